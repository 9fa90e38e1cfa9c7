/*
 * A lazily created singleton of mutable header values: getInstance builds the one shared object on
 * first use, setters store values and getters return them. Since getters only return what was last
 * set, a request made before the setters run sees null strings and an apiVersion of 0.
 */
package com.zenneria.ssa.models;

/**
 * Process-wide values of the X-ZENNERIA-* headers. ZenneriaApplication fills them at start-up and
 * NetworkDAO's interceptor reads them for every request.
 */
public class CommonNetworkHeaders {

    /**
     * Set only by getInstance; the private constructor below stops any other code from making a
     * second object that would hold different header values.
     */
    private static CommonNetworkHeaders instance;

    private int apiVersion;
    private String deviceType;
    private String appVersionName;
    private String deviceId;
    private String deviceOS;
    private String gcmRegistrationId;
    private String bookingSource;

    private CommonNetworkHeaders() {
    }

    /**
     * This is synchronized so that two threads calling it first at the same moment cannot both see
     * null and each create an object, which would split the header values between two instances.
     */
    public static synchronized CommonNetworkHeaders getInstance() {
        if (instance == null) {
            instance = new CommonNetworkHeaders();
        }
        return instance;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getGcmRegistrationId() {
        return gcmRegistrationId;
    }

    public void setGcmRegistrationId(String gcmRegistrationId) {
        this.gcmRegistrationId = gcmRegistrationId;
    }

    public String getBookingSource() {
        return bookingSource;
    }

    public void setBookingSource(String bookingSource) {
        this.bookingSource = bookingSource;
    }
}
