/*
 * Collects constants for network calls: custom request header names, fixed values such as
 * API_VERSION and BOOKING_SOURCE, a provider endpoint, and two pre-production credential fields.
 * Interface fields are implicitly public static final.
 */
package com.zenneria.ssa.network;

public interface NetworkConstants {
    String KEY_API_VERSION = "X-ZENNERIA-API-VERSION";
    int API_VERSION = 2;
    String KEY_BOOKING_SOURCE = "X-ZENNERIA-BOOKING-SOURCE";
    String BOOKING_SOURCE = "17";

    String KEY_DEVICE_COORDINATES = "X-ZENNERIA-DEVICE-COORDINATES";

    String KEY_REFERRER = "X-ZENNERIA-REFERRER";
    String KEY_APP_VERSION_NAME = "X-ZENNERIA-APP-VERSION";

    String KEY_GMS_REGISTRATION_ID = "X-ZENNERIA-DEVICE-REGISTRATION-ID";
    String KEY_DEVICE_ID = "X-ZENNERIA-DEVICE-ID";
    String KEY_DEVICE_TYPE = "X-ZENNERIA-DEVICE-TYPE";
    String KEY_DEVICE_OS = "X-ZENNERIA-DEVICE-OS";
    String KEY_LAST_SELECTED_CITY_ID = "X-ZENNERIA-LAST-SELECTED-CITY-ID";

    String KEY_VERTICAL = "X-ZENNERIA-VERTICAL";

    String PROVIDER_APP_ENDPOINT = "https://www.salon-provider.example/api";

    /**
     * Both credential constants are null, so any code that reads them must handle null.
     */
    String PRE_PROD_USERNAME = null;

    String PRE_PROD_PASSWORD = null;
}
