/*
 * Groups String keys and labels and int codes used across the app. As interface fields they are
 * implicitly public static final compile-time constants, so classes read them by name or by
 * implementing the interface. Values within each int group are compared by number, so changing one
 * changes what every stored or passed code means.
 */
package com.zenneria.ssa.utils;

public interface Constants {

    String KEY_ACTION = "action";
    String KEY_LOGGED_IN_USER_ID = "logged_in_user_id";
    String KEY_STYLIST_ID = "stylist_id";
    String KEY_APPOINTMENT_ID = "appointment_id";
    String KEY_APPOINTMENT_CODE = "appointment_code";
    String KEY_PAYMENT_CODE = "payment_code";
    String KEY_TAB_NAME = "tab_name";
    String KEY_INTENT = "intent";
    String KEY_URI = "uri";
    String KEY_SLOT = "slot";
    String KEY_OTHER_CHARGES = "other_charges";
    String KEY_SALON_ID = "salon_id";

    String ZENNERIA = "Zenneria";
    String GENERIC_ERROR = "Something went wrong";

    int IMAGE_HEIGHT = 1024;
    int IMAGE_WIDTH = 1024;

    /** Days of week */
    String sunday = "Sunday";
    String monday = "Monday";
    String tuesday = "Tuesday";
    String wednesday = "Wednesday";
    String thursday = "Thursday";
    String friday = "Friday";
    String saturday = "Saturday";

    String CUSTOMER_RESPONSE_LABEL = "customer_data";

    String SCREEN_TITLE = "screen_title";
    String FRAGMENT_TO_DISPLAY = "displayFragment";
    String CALLED_FROM_NAV_DRAWER = "calledFromNavDrawer";

    String EVENT_SERVICE_DELETED = "service_deleted";

    /**
     * Result codes 3 and 4 differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so a
     * receiver can tell them apart from the platform's own codes.
     */
    int RESULT_CODE_SUCCESS = 3;
    int RESULT_CODE_FAILURE = 4;

    String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    String SEARCH_BY_PHONE_RESPONSE = "search_by_phone";

    /**
     * Comparison strings
     */
    String VERTICAL_SALONS_SPAS = "salons-spas";

    /**
     * Constants used in extracting result from stylist/ list screen in booking customers
     */

    String STYLIST_KEY_ARRAY_NAME = "stylists";
    /**
     * Field names read from each entry of the stylists array; STYLIST_KEY_STYLIST_ID has the same
     * value as KEY_STYLIST_ID.
     */
    String STYLIST_KEY_STYLIST_ID = "stylist_id";
    String STYLIST_KEY_GENDER = "gender";
    String STYLIST_KEY_PRICE_WITHOUT_TAX = "price_without_tax";
    String STYLIST_KEY_SERVICE_TIME = "service_time";
    String STYLIST_KEY_IS_FEE_PUBLIC = "is_fee_public";
    String STYLIST_KEY_PAY_TO_BOOK = "pay_to_book";
    String STYLIST_KEY_WAITING_TIME = "waiting_time";

    /**
     * Constants for appointment booking through UI
     */
    String CART_SERVICES = "cart_services";
    String CART_MASTER_TASK = "cart_master_task";

    /**
     * These keys are wrapped in square brackets, unlike the plain keys above; the brackets are
     * part of the string and must be kept when reading or writing.
     */
    String APPOINTMENT_KEY_STYLIST_ID = "[location_provider_provider_id]";
    String APPOINTMENT_KEY_TASK_ID = "[location_provider_task_id]";
    String APPOINTMENT_KEY_PRICE = "[price_without_tax]";
    String APPOINTMENT_KEY_PRICE_WITH_TAX = "[price]";
    String APPOINTMENT_KEY_PACKAGE_DISCOUNT_ID = "[package_discount_id]";
    String APPOINTMENT_KEY_TASK_PRICE_ID = "[location_provider_task_price_id]";

    String APPOINTMENT_KEY_TASKS = "tasks";

    /***
     * Constants for reviews
     */

    String REVIEW_RATING = "[rating]";
    String REVIEW_CONTEXT_ID = "[review_context_id]";
    String REVIEW_TEXT = "[review_txt]";
    String REVIEW_INFO = "review_info";
    String REVIEW_HELPFUL = "upvote";
    String REVIEW_NOT_HELPFUL = "downvote";
    String REVIEW_REPLY =  "reply";
    String REVIEW_REPORT_ABUSE = "abuse";

    /** Tag prefix for payment option radio buttons */
    String PAYMENT_OPTION_RADIO_TAG_PREFIX = "PaymentOption-";

    /**
     * CALLER_ID is the key, and the ints below are caller codes from 1 to 5.
     */
    String CALLER_ID =  "callerId";
    int CALLER_CUSTOMER_MANAGEMENT = 1;
    int CALLER_APPOINTMENTS_MANAGEMENT = 2;
    int CALLER_APPOINTMENT_CHECKOUT = 3;
    int CALLER_SEARCH_APPOINTMENT = 4;
    int CALLER_NAV_DRAWER = 1;
    int CALLER_CAMPAIGN_MY_CUSTOMERS = 5;

    int CALL_CUSTOMER = 1;
    int SMS_CUSTOMER = 2;
    int EMAIL_CUSTOMER = 3;

    // Connection id`s
    int ID_ZENNERIA = 1;
    int ID_FB = 2;
    int ID_GPLUS = 3;

    /**
     * BOOKING_INTENT and BOOKING_CUSTOMER_ID are keys. The BOOK_VIA ints 1 to 4 are separate from
     * GADataHelper's String constants of the same names.
     */
    String BOOKING_INTENT = "bookingIntent";
    String BOOKING_CUSTOMER_ID = "customerId";
    int BOOK_VIA_SERVICE = 1;
    int BOOK_VIA_STYLIST = 2;
    int BOOK_VIA_HOMEPAGE = 3;
    int BOOK_VIA_CUSTOMER = 4;

    String ACCEPT_APPOINTMENT = "accept_appointment"; //Appointment approve
    String REJECT_REASONS = "reject_reasons"; //list of reject reasons

    // Web UI names
    String ACTIVITY_WEB_UI = "web";
    String ACTIVITY_LANDING = "landing";
    String ACTIVITY_REVIEWS = "reviews";
    String ACTIVITY_APPOINTMENT_MANAGEMENT = "appointments";
    String ACTIVITY_CUSTOMER_MANAGEMENT = "customers";
    String ACTIVITY_SALON_PROFILE = "profile";
    String ACTIVITY_CAMPAIGN = "campaign";
    String ACTIVITY_STYLIST_MANAGEMENT = "stylists";
    String ACTIVITY_SERVICE = "services";
    String ACTIVITY_APPOINTMENTS = "planner";

    String VALUE_STAKEHOLDERS = "stakeholders";

    /**
     * Keys for Mark Paid
     */
    String KEY_MARKPAID_DATA = "mark_paid_data";

    String SALON_SPA = "salon_spa";

    // Id`s for payment option type
    int PAYMENT_OPTION_CARD = 2;
    int PAYMENT_OPTION_CASH = 4;
    int PAYMENT_OPTION_NONE = 0;
    int PAYMENT_OPTION_WALLET = 6;
}
