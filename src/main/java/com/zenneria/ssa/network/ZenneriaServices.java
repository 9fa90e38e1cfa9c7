/*
 * Declares the HTTP contract that Retrofit turns into calls to the salon back end. Every method is
 * a POST whose body is built either form-encoded from @Field and @FieldMap parameters or multipart
 * from @Part parameters. The string constants hold the wire keys and relative paths, and the
 * annotations read them at compile time, so changing a constant's value changes what every method
 * using it sends. Methods whose last parameter is a Callback run asynchronously and report through
 * it. The four search methods that return a response object instead block the calling thread until
 * the reply is parsed, and throw a RetrofitError on failure. Several paths are shared by more than
 * one method, which differ only in the fields they send.
 */
package com.zenneria.ssa.network;

import com.zenneria.ssa.models.AddTransactionHistoryResponse;
import com.zenneria.ssa.models.ChangePassword;
import com.zenneria.ssa.models.ForgotPassword;
import com.zenneria.ssa.models.InviteMemberResponse;
import com.zenneria.ssa.models.MarkPaidCallback;
import com.zenneria.ssa.models.MasterTaskServiceResponse;
import com.zenneria.ssa.models.MembershipAddResponse;
import com.zenneria.ssa.models.OfflineRegisterResponse;
import com.zenneria.ssa.models.RedeemableCreditResponse;
import com.zenneria.ssa.models.RequestAuthResponse;
import com.zenneria.ssa.models.SalonProfileCallback;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.SelectedSalonResponse;
import com.zenneria.ssa.models.ServiceCategories;
import com.zenneria.ssa.models.ServiceCategoryDetails;
import com.zenneria.ssa.models.UserDataWrapper;
import com.zenneria.ssa.models.appointmentSummary.ApptPostbookSummaryCallback;
import com.zenneria.ssa.models.appointmentSummary.ApptPrebookSummaryCallback;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.models.appointments.AppointmentCountWrapper;
import com.zenneria.ssa.models.appointments.AppointmentDataWrapper;
import com.zenneria.ssa.models.appointments.AppointmentSummaryResponseVO;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.EditAppointmentCallback;
import com.zenneria.ssa.models.appointments.RescheduleAppointmentCallback;
import com.zenneria.ssa.models.appointments.ValidateDisplayDateTimeCallback;
import com.zenneria.ssa.models.customer_appointments.CustomerProfileCallback;
import com.zenneria.ssa.models.customer_stats.CustomerStatsCallback;
import com.zenneria.ssa.models.customers.AddCustomerCallback;
import com.zenneria.ssa.models.customers.CustImageUploadCallback;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.models.customers.DeleteCustomerCallback;
import com.zenneria.ssa.models.customers.EditCustomerCallBack;
import com.zenneria.ssa.models.landing_page_stylist.StylistNextAvailableSlotWrapper;
import com.zenneria.ssa.models.leads.BaseVOLeads;
import com.zenneria.ssa.models.leads.LeadsResponse;
import com.zenneria.ssa.models.reviews.AddReviewCallback;
import com.zenneria.ssa.models.reviews.GetReviewsCallback;
import com.zenneria.ssa.models.reviews.ReplyReviewsCallback;
import com.zenneria.ssa.models.reviews.ReviewsContextCallback;
import com.zenneria.ssa.models.service.AddServiceCallback;
import com.zenneria.ssa.models.service.CategoryListCallback;
import com.zenneria.ssa.models.service.DeleteServiceCallback;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.stylist.AddStylistCallBack;
import com.zenneria.ssa.models.stylist.DeleteStylistCallback;
import com.zenneria.ssa.models.stylist.StylistImageUploadCallback;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.models.stylist.StylistProfileCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface ZenneriaServices {
    /**
     * A value rather than a key. It is hyphenated, unlike the underscored salons_spas segment in
     * the paths below, so the two spellings must not be swapped when a caller fills a vertical
     * argument.
     */
    public final static String VALUE_VERTICAL_SALON = "salons-spas";

    /**
     * Sent only by rejectAppointment, which posts the free text and its type as separate keys.
     */
    public final static String FIELD_REJECT_REASON_TEXT = "reason";
    public final static String FIELD_REJECT_REASON_TYPE = "reason_type";
    /**
     * Both keys are sent by markPaid. Its ignore_payment_code argument is a primitive int, so it
     * is always present, even when payment_code is null and so dropped.
     */
    public final static String FIELD_IGNORE_PAYMENT_CODE = "ignore_payment_code";
    public final static String FIELD_PAYMENT_CODE = "payment_code";
    /**
     * otp is sent by membershipAdd. redeem_otp is a separate key, sent by both
     * addOfflineAppointment overloads.
     */
    public final static String FIELD_OTP = "otp";
    public final static String FIELD_OTHER_CHARGES = "other_charges";
    public final static String FIELD_REDEEM_OTP = "redeem_otp";
    public final static String FIELD_BOOKING_SOURCE = "booking_source";
    public static final String FIELD_API_VERSION = "api_version";
    /**
     * The search text key used by searchService, searchCustomer, searchStylist, searchAppointments
     * and getMasterTaskServices.
     */
    public final static String FIELD_Q = "q";
    /**
     * Sent as a String by validateDisplayDateTime and as a primitive long by the two calendar
     * methods, so only the calendar calls always include it.
     */
    public final static String FIELD_TIMESTAMP = "ts";
    public final static String FIELD_NAME = "name";
    public final static String FIELD_COMMENTS = "comments";
    public final static String FIELD_FEES = "fees";
    public final static String FIELD_SUBCATEGORY_ID = "subcategory_id";
    public final static String FIELD_CATEGORY_ID = "category_id";
    public final static String FIELD_PARENT_ID = "parent_id";
    public final static String FIELD_VERTICAL = "vertical";
    public final static String FIELD_VOTE_TYPE = "vote_type";
    public final static String FIELD_REVIEW_ID = "review_id";
    public final static String FIELD_SOURCE = "source";
    /**
     * The brackets are part of the key. A list argument sent under it becomes one pair per
     * element, for example two stylist ids give favourite_stylists[]=a&favourite_stylists[]=b,
     * with the brackets percent-encoded. An empty list adds no pair.
     */
    public final static String FIELD_FAVOURITE_STYLISTS = "favourite_stylists[]";
    public final static String FIELD_GENDER = "gender";
    /**
     * changePassword sends pass and pass2 side by side. Nothing in this interface compares them,
     * so both go out exactly as given.
     */
    public final static String FIELD_PASS2 = "pass2";
    public final static String FIELD_PASS = "pass";
    public final static String FIELD_CODE = "code";
    public final static String FIELD_ID = "id";
    public final static String FIELD_SALON_ID = "salon_id";
    public final static String FIELD_EMAIL = "email";
    /**
     * The single-valued phone key, used by register, addCustomer, editCustomer, searchNew and
     * inviteMember. The bracketed key on the next line is the list form, used only by addStylist
     * and editStylist.
     */
    public final static String FIELD_PHONE2 = "phone";
    public final static String FIELD_PHONE = "phone[]";
    public final static String FIELD_FOLLOWUP_AT = "followup_at";
    public final static String FIELD_SOURCE_TYPE = "source_type";
    public final static String FIELD_REVIEW_TEXT = "review_txt";
    public final static String FIELD_APPOINTMENT_CODE = "appointment_code";
    public final static String FIELD_PROFILE_ID = "profile_id";
    public final static String FIELD_APPOINTMENT_ID = "appointment_id";
    public final static String FIELD_PAGE = "page";
    public final static String FIELD_OBJECT_ID = "object_id";
    public final static String FIELD_OBJECT_TYPE = "object_type";
    public final static String FIELD_VISBILITY = "visibility";
    /**
     * Used as a multipart part name, not a form key. It names the part that carries the uploaded
     * image file in uploadCustPicture and uploadStylistImage.
     */
    public final static String FIELD_DS_IAMGE_RAW = "ds_image_raw";
    public final static String FIELD_USER_ID = "user_id";
    public final static String FIELD_LOCATION_PROVIDER_ID = "location_provider_id";
    public final static String FIELD_AMOUNT = "amount";
    public final static String FIELD_RESEND = "resend";
    public final static String FIELD_TYPE = "type";
    public final static String FIELD_STYLIST_ID = "stylist_id";
    public final static String FIELD_STATUS = "status";
    public final static String FIELD_GROUP = "group";
    public final static String FIELD_APPOINTMENT_SOURCE = "appointment_source";
    public final static String FIELD_TIMESTAMP_TO = "ts_to";
    public final static String FIELD_TIMESTAMP_FROM = "ts_from";
    /**
     * Unlike the bracketed list keys, this one has no brackets. getAppointmentsCount still repeats
     * it once per list element, for example statuses=a&statuses=b.
     */
    public final static String FIELD_STATUSES = "statuses";
    public final static String FIELD_DISCOUNT_AMOUNT = "discount_amount";
    public final static String FIELD_TAX_APPLICABLE = "tax_applicable";
    public final static String FIELD_APPOINTMENT_DATE = "appointment_date";
    public final static String FIELD_APPOINTMENT_TIME = "appointment_time";
    public final static String FIELD_CUSTOMER_ID = "customer_id";
    public final static String FIELD_APPOINTMENT_TS = "appointment_ts";
    public final static String FIELD_DOB = "dob";
    public final static String FIELD_ANNIVERSARY = "anniversary";
    public final static String FIELD_IS_MEMBER = "is_member";
    public final static String FIELD_FIRST_NAME = "first_name";
    public final static String FIELD_REMOVE_DISCOUNT = "remove_discount";
    public final static String FIELD_SEND_BASIC_INFO = "send_basic_info";
    public final static String FIELD_GROUPED = "grouped";
    /**
     * Every key from here to celebrities[] is a bracketed list key, and addStylist and editStylist
     * expand each ArrayList into repeated pairs.
     */
    public final static String FIELD_SPECIALITY_CATEGORY = "speciality_category[]";
    public final static String FIELD_DESIGNATION = "designation";
    public final static String FIELD_GENDER_PREFERRED = "gender_preferred";
    public final static String FIELD_DEGREES = "degrees[]";
    public final static String FIELD_INTERESTS = "interests[]";
    public final static String FIELD_CELEBRITIES = "celebrities[]";
    public final static String FIELD_ACTIVATION_CODE = "activation_code";
    public final static String FIELD_SERVICE_TIME = "service_time";
    public final static String FIELD_ATTENDED = "attended";
    public final static String FIELD_PLAN_ID = "plan_id";
    public final static String FIELD_CUSTOM_CASHBACK_PERCENTAGE = "custom_cashback_percentage";
    public final static String FIELD_CONSIDER_TIME = "consider_time";
    /**
     * Sent by listAppointments, listService and getStylistCalendar. It is a different key from
     * location_provider_id; getStylistCalendar sends both.
     */
    public final static String FIELD_LOCATION_PROVIDER_PROVIDER_ID = "location_provider_provider_id";

    /**
     * Sent by loginUser beside email and pass. Null values are dropped, so a caller can send
     * either the password pair or the token pair by passing null for the other.
     */
    public final static String FIELD_ACCESS_TOKEN = "access_token";
    public final static String FIELD_ACCESS_PROVIDER = "access_provider";

    /**
     * Relative paths, each with a leading slash. A trailing slash, as on REQUEST_AUTH or the leads
     * paths, is kept in the request URL exactly as written.
     */
    public final static String LOGIN = "/login";
    public final static String REGISTER = "/register";
    public final static String RESET_PASSWORD = "/login/resetpassword";
    public final static String SET_PASSWORD = "/login/setpassword";
    public final static String REQUEST_AUTH = "/users/request_auth/";
    public final static String CHANGE_SELECTED_SALON = "/business/change_selected_salon";
    /**
     * Shared by markPaid and offlineCheckout, which reach the same checkout path with different
     * field sets.
     */
    public final static String MARK_PAID = "/appointments/checkout";
    public final static String APPOINTMENTS_ARRIVED = "/appointments/arrived";
    public final static String APPOINTMENTS_NO_SHOW = "/appointments/no_show";
    public final static String APPOINTMENTS_CANCEL = "/appointments/cancel";
    public final static String APPOINTMENTS_ACCEPT = "/appointments/accept";
    public final static String APPOINTMENTS_REJECT = "/appointments/reject";
    public final static String POST_BOOK_SUMMARY = "/appointments/post_book_summary";
    public final static String PRE_BOOK_SUMMARY = "/appointments/pre_book_summary";
    public final static String APPOINTMENTS_EDIT = "/appointments/edit_appointment";
    public final static String RESCHEDULE_APPOINTMENT = "/appointments/reschedule";
    /**
     * Shared by four methods: listAppointments, getAppointmentByAppointmentCode, the two-field
     * getAppointmentSummary and searchAppointments. Each selects a different result by the keys it
     * sends, and each parses the reply into its own response type.
     */
    public final static String GET_APPOINTMENTS = "/appointments/get_appointments";
    public final static String GET_APPOINTMENTS_COUNT = "/appointments/get_appointments_count";
    public final static String CATEGORIES = "/salons_spas/categories";
    public final static String GET_CATEGORIES = "/providerlocation/get_categories";
    public final static String GET_CATEGORIES_DETAILS = "/providerlocation/get_category_details_limited";
    /**
     * Shared by listService, which is asynchronous and pages with a String, and searchService,
     * which is synchronous and pages with an int.
     */
    public final static String SERVICES_LIST = "/salons_spas/services/list";
    public final static String SERVICES_ADD = "/salons_spas/services/add";
    public final static String SERVICES_EDIT = "/salons_spas/services/edit";
    public final static String SERVICES_DELETE = "/salons_spas/services/delete";
    public final static String USERS_ADD = "/users/add";
    public final static String USERS_EDIT = "/users/edit";
    public final static String USERS_DELETE = "/users/delete";
    /**
     * Shared by listCustomers and the synchronous searchCustomer.
     */
    public final static String USERS_SEARCH = "/users/search";
    public final static String USERS_PICTURES = "/users/pictures";
    public final static String STYLISTS_PICTURES = "/stylists/pictures";
    public final static String STYLISTS_ADD = "/stylists/add";
    public final static String STYLISTS_EDIT = "/stylists/edit";
    public final static String STYLISTS_VIEW = "/stylists/view";
    public final static String STYLISTS_DELETE = "/stylists/delete";
    /**
     * Shared by addAppointment and both addOfflineAppointment overloads.
     */
    public final static String APPOINTMENTS_ADD = "/appointments/add_appointment";
    public final static String REVIEWS_ADD = "/reviews/add";
    public final static String GET_REVIEW_CONTEXT = "/reviews/get_review_contexts";
    public final static String REVIEWS_REPLY = "/reviews/reply";
    public final static String REVIEWS_VOTE = "/reviews/vote";
    public final static String GET_REVIEWS = "/reviews/get";
    /**
     * Shared by listStylist and the synchronous searchStylist.
     */
    public final static String SEARCH_STYLIST = "/stylists/search";
    public final static String VALIDATE_DISPLAY_DATE_TIME = "/appointments/validate_display_date_time";
    public final static String GET_REDEEMABLE_CREDIT = "/appointments/get_redeemable_credits";
    public final static String ADD_NON_WALLET_TRANSACTION_HISTORY = "/appointments/add_non_wallet_transactions_history/";
    public final static String FAQ = "/terms/faq_ssa/";
    public final static String TNC = "/terms/ssa/";
    public final static String MEMBERSHIP_ADD = "/membership/add/";
    public final static String INVITE_MEMBER = "/membership/send_activation_link";
    public final static String GET_MASTERTASK_DETAILS = "/salons_spas/get_master_task_details";
    public final static String GET_SALON_PROFILE = "/salons_spas/get_salon_profile";
    public final static String GET_STYLIST_PROFILE = "/stylists/get_stylist_profile";
    public final static String GET_CUSTOMER_PROFILE_DATA = "/appointments/get_customer_profile_data";
    public final static String GET_CUSTOMER_STATS = "/appointments/get_customer_stats";
    public final static String GET_STYLIST_CALENDAR = "/appointments/get_stylist_calendar";
    public final static String GET_ALL_STYLIST_CALENDAR = "/appointments/get_all_stylist_calendar";
    public final static String GET_LEADS = "/providerlocation/queries/";
    /**
     * Shared by leadsUpdated, which writes a lead's follow-up fields, and leadsGets, which sends
     * only a status.
     */
    public final static String LEADS_STATUS = "/providerlocation/pendingqa/";
    public final static String SEARCH_NEW = "/users/search_new";
    public final static String GET_STYLIST_NEXT_AVAILABILITY = "/appointments/get_stylist_next_availability";

    /**
     * All four fields are Strings, so any null one is left out of the body. The reply is parsed
     * into UserDataWrapper and handed to the callback.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    void loginUser(@Field(FIELD_EMAIL) String email, @Field(FIELD_PASS) String pass, @Field(FIELD_ACCESS_TOKEN) String accessToken, @Field(FIELD_ACCESS_PROVIDER) String accessProvider,
                   Callback<UserDataWrapper> responseCallback);

    /**
     * Only source_type is sent, with no email or id, so the request body depends entirely on that
     * one value.
     */
    @FormUrlEncoded
    @POST(RESET_PASSWORD)
    void requestResetPassword(@Field(FIELD_SOURCE_TYPE) String sourceType, Callback<ForgotPassword> responseCallback);

    /**
     * All five fields are Strings. Passing null for resend or type removes that key from the body
     * instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST(REQUEST_AUTH)
    void requestAuth(@Field(FIELD_USER_ID) String userId, @Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_AMOUNT) String amount,
                     @Field(FIELD_RESEND) String resend, @Field(FIELD_TYPE) String type,
                     Callback<RequestAuthResponse> responseCallback);

    /**
     * Posts to the same path with the same five keys in the same order as requestAuth. Any
     * difference between the two requests comes only from the arguments the caller passes.
     */
    @FormUrlEncoded
    @POST(REQUEST_AUTH)
    void requestAuth2(@Field(FIELD_USER_ID) String userId, @Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_AMOUNT) String amount,
                      @Field(FIELD_RESEND) String resend, @Field(FIELD_TYPE) String type,
                      Callback<RequestAuthResponse> responseCallback);

    @FormUrlEncoded
    @POST(SET_PASSWORD)
    void changePassword(@Field(FIELD_ID) String id, @Field(FIELD_CODE) String code, @Field(FIELD_PASS) String pass, @Field(FIELD_PASS2) String pass2,
                        Callback<ChangePassword> responseCallback);

    /**
     * The phone goes out under the single key phone, not phone[]. locationProviderId ties the new
     * registration to a location.
     */
    @FormUrlEncoded
    @POST(REGISTER)
    void register(@Field(FIELD_FIRST_NAME) String firstName, @Field(FIELD_GENDER) String gender, @Field(FIELD_PHONE2) String phone,
                  @Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, Callback<OfflineRegisterResponse> responseCallback);

    /**
     * page and considerTime are primitives and always sent. appointmentTS is a boxed Long, so
     * passing null drops appointment_ts. For example, page 2, considerTime 0 and a null timestamp
     * send salon_id, page=2, the provider id, group and consider_time=0.
     */
    @FormUrlEncoded
    @POST(GET_APPOINTMENTS)
    void listAppointments(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PAGE) int page, @Field(FIELD_LOCATION_PROVIDER_PROVIDER_ID) String location_provider_provider_id, @Field(FIELD_GROUP) String group, @Field(FIELD_APPOINTMENT_TS) Long appointmentTS, @Field(FIELD_CONSIDER_TIME) int considerTime,
                          Callback<AppointmentsListCallback> responseCallback);

    /**
     * Sends salon_id, appointment_code and vertical. The arrived, no-show and cancel methods below
     * send the same three keys and differ only in path.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_ACCEPT)
    void acceptAppointment(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_VERTICAL) String vertical,
                           Callback<AppointmentUpdateCallback> responseCallback);

    /**
     * Adds the free-text reason and its type to the three keys that accept uses.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_REJECT)
    void rejectAppointment(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_VERTICAL) String vertical, @Field(FIELD_REJECT_REASON_TEXT) String reasonText, @Field(FIELD_REJECT_REASON_TYPE) String reasonType,
                           Callback<AppointmentUpdateCallback> responseCallback);

    /**
     * Same three keys as acceptAppointment, posted to the arrived path.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_ARRIVED)
    void markArrivedForAppointment(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_VERTICAL) String vertical,
                                   Callback<AppointmentUpdateCallback> responseCallback);

    /**
     * Same three keys as acceptAppointment, posted to the no-show path.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_NO_SHOW)
    void markNoShowForAppointment(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_VERTICAL) String vertical,
                                  Callback<AppointmentUpdateCallback> responseCallback);

    /**
     * Same three keys as acceptAppointment, posted to the cancel path.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_CANCEL)
    void cancelAppointment(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_VERTICAL) String vertical,
                           Callback<AppointmentUpdateCallback> responseCallback);

    /**
     * Uses the listing path but sends appointment_code in place of page and the filters, so the
     * reply is still parsed as an AppointmentsListCallback.
     */
    @FormUrlEncoded
    @POST(GET_APPOINTMENTS)
    void getAppointmentByAppointmentCode(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode,
                                         Callback<AppointmentsListCallback> responseCallback);

    /**
     * remove_discount is a primitive boolean, so it is always sent, as true or false.
     */
    @FormUrlEncoded
    @POST(POST_BOOK_SUMMARY)
    void getAppointmentInfo(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_REMOVE_DISCOUNT) boolean removeDiscount,
                            Callback<ApptPostbookSummaryCallback> responseCallback);

    @FormUrlEncoded
    @POST(PRE_BOOK_SUMMARY)
    void getAppointmentSummary(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PROFILE_ID) String profileId, @Field(FIELD_APPOINTMENT_TS) long timeStamp,
                               @FieldMap HashMap<String, String> otherDetails, @Field(FIELD_DISCOUNT_AMOUNT) String discountAmount, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode,
                               Callback<ApptPrebookSummaryCallback> responseCallback);

    /**
     * Posts to GET_APPOINTMENTS, not PRE_BOOK_SUMMARY. get_zenneria_payable is sent as the text true
     * or false, and always, since the boolean is primitive.
     */
    @FormUrlEncoded
    @POST(GET_APPOINTMENTS)
    void getAppointmentSummary(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field("get_zenneria_payable") boolean getZenneriaPayable,
                               Callback<AppointmentSummaryResponseVO> responseCallback);

    /**
     * Both timestamps are primitive longs and always sent. Each list element becomes its own
     * statuses pair, so an empty list sends no status filter at all.
     */
    @FormUrlEncoded
    @POST(GET_APPOINTMENTS_COUNT)
    void getAppointmentsCount(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_TIMESTAMP_FROM) long startTimestamp, @Field(FIELD_TIMESTAMP_TO) long endTimestamp, @Field(FIELD_STATUSES) List<String> appointmentStatuses,
                              Callback<AppointmentCountWrapper> responseCallback);

    /**
     * The map supplies the edited values under whatever keys it holds. discount_amount and
     * vertical follow it as explicit fields, so a map entry with either key is sent twice.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_EDIT)
    void editAppointment(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @FieldMap HashMap<String, String> editFields, @Field(FIELD_DISCOUNT_AMOUNT) String discountAmount, @Field(FIELD_VERTICAL) String vertical,
                         Callback<EditAppointmentCallback> responseCallback);

    /**
     * Identifies the location by location_provider_id where the other appointment actions use
     * salon_id. The new time goes as a primitive long appointment_ts.
     */
    @FormUrlEncoded
    @POST(RESCHEDULE_APPOINTMENT)
    void rescheduleAppointment(@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_APPOINTMENT_TS) long timeStamp, @Field(FIELD_VERTICAL) String vertical,
                               Callback<RescheduleAppointmentCallback> responseCallback);


    /**
     * Posts to the change-selected-salon path with a single id field, and the reply is parsed into
     * SelectedSalonResponse.
     */
    @FormUrlEncoded
    @POST(CHANGE_SELECTED_SALON)
    void getSalonStylist(@Field(FIELD_ID) String keyOrId,
                         Callback<SelectedSalonResponse> responseCallback);

    /**
     * other_charges and payment_code are Strings and drop out when null. ignore_payment_code is
     * always sent.
     */
    @FormUrlEncoded
    @POST(MARK_PAID)
    void markPaid(@Field(FIELD_VERTICAL) String vertical, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_OTHER_CHARGES) String otherCharges, @Field(FIELD_PAYMENT_CODE) String paymentCode, @Field(FIELD_IGNORE_PAYMENT_CODE) int ignorePaymentCode,
                  Callback<MarkPaidCallback> responseCallback);

    /**
     * Posts to the same checkout path as markPaid but sends location_provider_id in place of the
     * charge and payment-code fields.
     */
    @FormUrlEncoded
    @POST(MARK_PAID)
    void offlineCheckout(@Field(FIELD_VERTICAL) String vertical, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId,
                  Callback<MarkPaidCallback> responseCallback);

    /**
     * Posts to the salons_spas categories path with only salon_id.
     */
    @FormUrlEncoded
    @POST(CATEGORIES)
    void categoryList(@Field(FIELD_SALON_ID) String salonId,
                      Callback<CategoryListCallback> responseCallback);

    /**
     * Posts to the provider-location categories path with only salon_id, and the reply is parsed
     * into ServiceCategories.
     */
    @FormUrlEncoded
    @POST(GET_CATEGORIES)
    void getServicesCategory(@Field(FIELD_SALON_ID) String salonId,
                             Callback<ServiceCategories> responseCallback);

    /**
     * The salonId argument is sent under location_provider_id, not salon_id.
     */
    @FormUrlEncoded
    @POST(GET_CATEGORIES_DETAILS)
    void getServicesCategoryDetails(@Field(FIELD_LOCATION_PROVIDER_ID) String salonId, @Field(FIELD_CATEGORY_ID) String categoryId,
                                    Callback<ServiceCategoryDetails> responseCallback);

    /**
     * page is a String here, so a null page is omitted. searchService below takes an int page that
     * is always sent.
     */
    @FormUrlEncoded
    @POST(SERVICES_LIST)
    void listService(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_CATEGORY_ID) String categoryId, @Field(FIELD_PAGE) String page,@Field(FIELD_LOCATION_PROVIDER_PROVIDER_ID) String location_provider_provider_id,
                     Callback<ListingServiceCallback> responseCallback);

    /**
     * Synchronous: the result is returned directly instead of through a callback, so the calling
     * thread waits for the network round trip.
     */
    @FormUrlEncoded
    @POST(SERVICES_LIST)
    ListingServiceCallback searchService(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_Q) String searchText, @Field(FIELD_PAGE) int page);

    /**
     * The locationProviderId argument goes out under salon_id. service_id is a literal key with no
     * constant. The map's entries follow comments in the body.
     */
    @FormUrlEncoded
    @POST(SERVICES_ADD)
    void addServiceNew(@Field(FIELD_SALON_ID) String locationProviderId, @Field(FIELD_NAME) String serviceName, @Field("service_id") String serviceId, @Field(FIELD_COMMENTS) String comments, @FieldMap HashMap<String, String> otherDetails,
                       Callback<AddServiceCallback> responseCallback);

    /**
     * Same fields as addServiceNew plus a literal task_id key, and the reply uses the same
     * AddServiceCallback type.
     */
    @FormUrlEncoded
    @POST(SERVICES_EDIT)
    void editServiceNew(@Field(FIELD_SALON_ID) String locationProviderId, @Field(FIELD_NAME) String serviceName, @Field("service_id") String serviceId, @Field("task_id") String taskId, @Field(FIELD_COMMENTS) String comments,
                        @FieldMap HashMap<String, String> otherDetails, Callback<AddServiceCallback> responseCallback);

    /**
     * The service is identified by the generic id key.
     */
    @FormUrlEncoded
    @POST(SERVICES_DELETE)
    void deleteService(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_ID) String serviceId,
                       Callback<DeleteServiceCallback> responseCallback);

    /**
     * is_member is a primitive int and always sent. A null favoriteStylists list sends no
     * favourite_stylists[] pair, and so does an empty one.
     */
    @FormUrlEncoded
    @POST(USERS_ADD)
    void addCustomer(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_EMAIL) String email, @Field(FIELD_PHONE2) String phone, @Field(FIELD_NAME) String name,
                     @Field(FIELD_GENDER) String gender, @Field(FIELD_IS_MEMBER) int isMember, @Field(FIELD_FAVOURITE_STYLISTS) ArrayList<String> favoriteStylists, @Field(FIELD_SOURCE) String source, @Field(FIELD_COMMENTS) String comment, @Field(FIELD_DOB) String userDoB,
                     @Field(FIELD_ANNIVERSARY) String userAnniversary,
                     Callback<AddCustomerCallback> responseCallback);

    /**
     * Same keys as addCustomer plus profile_id, which carries the id argument.
     */
    @FormUrlEncoded
    @POST(USERS_EDIT)
    void editCustomer(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_EMAIL) String email, @Field(FIELD_PHONE2) String phone, @Field(FIELD_NAME) String name,
                      @Field(FIELD_GENDER) String gender, @Field(FIELD_PROFILE_ID) String id, @Field(FIELD_IS_MEMBER) int isMember, @Field(FIELD_FAVOURITE_STYLISTS) ArrayList<String> favoriteStylists, @Field(FIELD_SOURCE) String source,
                      @Field(FIELD_COMMENTS) String comment, @Field(FIELD_DOB) String userDoB, @Field(FIELD_ANNIVERSARY) String userAnniversary,
                      Callback<EditCustomerCallBack> responseCallback);

    /**
     * The customer to remove is named by profile_id.
     */
    @FormUrlEncoded
    @POST(USERS_DELETE)
    void deleteCustomer(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PROFILE_ID) String id,
                        Callback<DeleteCustomerCallback> responseCallback);

    /**
     * The asynchronous, unfiltered page of customers. The synchronous searchCustomer below adds q
     * and a field map on the same path.
     */
    @FormUrlEncoded
    @POST(USERS_SEARCH)
    void listCustomers(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PAGE) int page,
                       Callback<CustomerResponse> responseCallback);

    /**
     * Synchronous, like searchService. Filters from the map are appended after q and before page.
     */
    @FormUrlEncoded
    @POST(USERS_SEARCH)
    CustomerResponse searchCustomer(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_Q) String searchText, @FieldMap HashMap<String, String> searchFields, @Field(FIELD_PAGE) int page);

    /**
     * The searchText argument is sent under the phone key, not q.
     */
    @FormUrlEncoded
    @POST(SEARCH_NEW)
    void searchNew(@Field(FIELD_LOCATION_PROVIDER_ID) String salonId, @Field(FIELD_PHONE2) String searchText, Callback<SearchByPhoneResponse> responseCallback);

    @Multipart
    @POST(USERS_PICTURES)
    public void uploadCustPicture(@Part(FIELD_SALON_ID) String salonId, @Part(FIELD_PROFILE_ID) String id, @Part(FIELD_DS_IAMGE_RAW) TypedFile photo,
                                  Callback<CustImageUploadCallback> responseCallback);

    /**
     * Same multipart layout as uploadCustPicture, with stylist_id in place of profile_id.
     */
    @Multipart
    @POST(STYLISTS_PICTURES)
    public void uploadStylistImage(@Part(FIELD_SALON_ID) String salonId, @Part(FIELD_STYLIST_ID) String id, @Part(FIELD_DS_IAMGE_RAW) TypedFile photo,
                                   Callback<StylistImageUploadCallback> responseCallback);

    /**
     * Each ArrayList is expanded into repeated bracketed pairs. Here the phone list uses phone[],
     * while the customer methods send a single phone. The map's entries are appended last.
     */
    @FormUrlEncoded
    @POST(STYLISTS_ADD)
    void addStylist(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_NAME) String name, @Field(FIELD_GENDER) String gender, @Field(FIELD_GENDER_PREFERRED) String genderPreferred,
                    @Field(FIELD_DESIGNATION) String designation, @Field(FIELD_EMAIL) String email, @Field(FIELD_SPECIALITY_CATEGORY) ArrayList<String> specialityCategory,
                    @Field(FIELD_PHONE) ArrayList<String> phone, @Field(FIELD_DEGREES) ArrayList<String> degrees, @Field(FIELD_INTERESTS) ArrayList<String> interests,
                    @Field(FIELD_CELEBRITIES) ArrayList<String> celebrity, @FieldMap HashMap<String, String> basicInfoFields,
                    Callback<AddStylistCallBack> responseCallback);

    /**
     * Identical to addStylist apart from the extra stylist_id, and it parses into the same
     * AddStylistCallBack type.
     */
    @FormUrlEncoded
    @POST(STYLISTS_EDIT)
    void editStylist(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_STYLIST_ID) String stylistId, @Field(FIELD_NAME) String name, @Field(FIELD_GENDER) String gender, @Field(FIELD_GENDER_PREFERRED) String genderPreferred,
                     @Field(FIELD_DESIGNATION) String designation, @Field(FIELD_EMAIL) String email, @Field(FIELD_SPECIALITY_CATEGORY) ArrayList<String> specialityCategory,
                     @Field(FIELD_PHONE) ArrayList<String> phone, @Field(FIELD_DEGREES) ArrayList<String> degrees, @Field(FIELD_INTERESTS) ArrayList<String> interests,
                     @Field(FIELD_CELEBRITIES) ArrayList<String> celebrity, @FieldMap HashMap<String, String> basicInfoFields,
                     Callback<AddStylistCallBack> responseCallback);


    /**
     * The reply is parsed into the same type that addStylist and editStylist use.
     */
    @FormUrlEncoded
    @POST(STYLISTS_VIEW)
    void viewStylist(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_STYLIST_ID) String stylistId,
                     Callback<AddStylistCallBack> responseCallback);

    /**
     * The stylist to remove is named by stylist_id.
     */
    @FormUrlEncoded
    @POST(STYLISTS_DELETE)
    void deleteStylist(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_STYLIST_ID) String id,
                       Callback<DeleteStylistCallback> responseCallback);

    /**
     * salonId is sent under location_provider_id and profileId under customer_id. The map's
     * entries sit between appointment_ts and vertical.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_ADD)
    void addAppointment(@Field(FIELD_LOCATION_PROVIDER_ID) String salonId, @Field(FIELD_CUSTOMER_ID) String profileId, @Field(FIELD_APPOINTMENT_TS) long timeStamp,
                        @FieldMap HashMap<String, String> otherDetails, @Field(FIELD_VERTICAL) String vertical,@Field(FIELD_APPOINTMENT_CODE) String appointmentCode,@Field(FIELD_DISCOUNT_AMOUNT) String discountAmount,
                        Callback<AddAppointmentCallBack> responseCallback);

    /**
     * This overload takes ten parameters and sends custom_cashback_percentage. The nine-parameter
     * overload below omits that key, and Java chooses between them by argument count.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_ADD)
    void addOfflineAppointment(@Field(FIELD_APPOINTMENT_SOURCE) String appointmentSource,@Field(FIELD_CUSTOM_CASHBACK_PERCENTAGE) String customCashbackPercentage,@Field(FIELD_CUSTOMER_ID) String profileId,@Field(FIELD_DISCOUNT_AMOUNT) String discountAmount,@Field(FIELD_LOCATION_PROVIDER_ID) String salonId,@Field(FIELD_REDEEM_OTP) String redeemOTP,@Field(FIELD_TAX_APPLICABLE) String taxApplicable,@Field(FIELD_VERTICAL) String vertical, @FieldMap HashMap<String, String> otherDetails,
                               Callback<AddAppointmentCallBack> responseCallback);

    /**
     * The same request as the overload above without the cashback key. A null String in either
     * overload also drops its key.
     */
    @FormUrlEncoded
    @POST(APPOINTMENTS_ADD)
    void addOfflineAppointment(@Field(FIELD_APPOINTMENT_SOURCE) String appointmentSource,@Field(FIELD_CUSTOMER_ID) String profileId,@Field(FIELD_DISCOUNT_AMOUNT) String discountAmount,@Field(FIELD_LOCATION_PROVIDER_ID) String salonId,@Field(FIELD_REDEEM_OTP) String redeemOTP,@Field(FIELD_TAX_APPLICABLE) String taxApplicable,@Field(FIELD_VERTICAL) String vertical, @FieldMap HashMap<String, String> otherDetails,
                               Callback<AddAppointmentCallBack> responseCallback);

    /**
     * otherDetails is a LinkedHashMap, so its entries are sent in insertion order, unlike the
     * HashMap parameters elsewhere.
     */
    @FormUrlEncoded
    @POST(REVIEWS_ADD)
    void addReview(@Field(FIELD_APPOINTMENT_ID) String apptId, @Field(FIELD_OBJECT_ID) String ojbectId, @Field(FIELD_OBJECT_TYPE) String objectType, @FieldMap LinkedHashMap<String, String> otherDetails,
                   Callback<AddReviewCallback> responseCallback);

    /**
     * The keyOrId argument is sent under object_type.
     */
    @FormUrlEncoded
    @POST(GET_REVIEW_CONTEXT)
    void getReviewContext(@Field(FIELD_OBJECT_TYPE) String keyOrId,
                          Callback<ReviewsContextCallback> responseCallback);

    /**
     * The reply text is sent under review_txt and the review it answers under parent_id.
     */
    @FormUrlEncoded
    @POST(REVIEWS_REPLY)
    void addReviewsReply(@Field(FIELD_REVIEW_TEXT) String reviewTxt, @Field(FIELD_PARENT_ID) String parentId,
                         Callback<ReplyReviewsCallback> responseCallback);

    /**
     * Parses into ReplyReviewsCallback, the same type that addReviewsReply uses.
     */
    @FormUrlEncoded
    @POST(REVIEWS_VOTE)
    void voteReview(@Field(FIELD_VOTE_TYPE) String voteTxt, @Field(FIELD_REVIEW_ID) String reviewId,
                    Callback<ReplyReviewsCallback> responseCallback);

    /**
     * Wire keys follow the annotations, not the parameter names. objectId goes out as object_id,
     * objectType as object_type, profileId as profile_id, page as page and visibility as visibility.
     */
    @FormUrlEncoded
    @POST(GET_REVIEWS)
    void getCustomerReviews(@Field(FIELD_OBJECT_ID) String objectId, @Field(FIELD_OBJECT_TYPE) String objectType, @Field(FIELD_PROFILE_ID) String profileId, @Field(FIELD_PAGE) String page, @Field(FIELD_VISBILITY) String visibility,
                            Callback<GetReviewsCallback> callback);

    /**
     * The asynchronous page of stylists on the shared stylist search path.
     */
    @FormUrlEncoded
    @POST(SEARCH_STYLIST)
    void listStylist(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PAGE) int page,
                     Callback<StylistListData> responseCallback);

    /**
     * Synchronous: it blocks like the other returning search methods and throws a RetrofitError
     * instead of reporting through a callback.
     */
    @FormUrlEncoded
    @POST(SEARCH_STYLIST)
    StylistListData searchStylist(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_Q) String searchStylist, @Field(FIELD_PAGE) int page);

    /**
     * The timestamp is passed as a String under ts, so a null value sends no ts key.
     */
    @FormUrlEncoded
    @POST(VALIDATE_DISPLAY_DATE_TIME)
    void validateDisplayDateTime(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_TIMESTAMP) String timestamp,
                                 Callback<ValidateDisplayDateTimeCallback> callback);

    /**
     * profileId is sent under user_id and salonId under location_provider_id. The appointment's
     * services follow as raw map entries.
     */
    @FormUrlEncoded
    @POST(GET_REDEEMABLE_CREDIT)
    void getRedeemableCredit(@Field(FIELD_USER_ID) String profileId, @Field(FIELD_LOCATION_PROVIDER_ID) String salonId, @Field(FIELD_DISCOUNT_AMOUNT) String discountAmount, @Field(FIELD_TAX_APPLICABLE) String taxApplicable, @FieldMap HashMap<String, String> appointmentServices,
                             Callback<RedeemableCreditResponse> callback);

    /**
     * The path ends with a slash, which is kept in the request URL.
     */
    @FormUrlEncoded
    @POST(ADD_NON_WALLET_TRANSACTION_HISTORY)
    void addNonWalletTransactionHistory(@Field(FIELD_TYPE) String type, @Field(FIELD_AMOUNT) String amount, @Field(FIELD_COMMENTS) String comments, @Field(FIELD_APPOINTMENT_CODE) String appointmentCode,
                                        Callback<AddTransactionHistoryResponse> callback);

    /**
     * The salonId argument is sent under salon_id.
     */
    @FormUrlEncoded
    @POST(MEMBERSHIP_ADD)
    void membershipAdd(@Field(FIELD_APPOINTMENT_CODE) String appointmentCode, @Field(FIELD_ACTIVATION_CODE) String activationCode, @Field(FIELD_PLAN_ID) String planId, @Field(FIELD_SALON_ID) String salonId, @Field(FIELD_USER_ID) String userId, @Field(FIELD_OTP) String otp,
                       Callback<MembershipAddResponse> callback);

    /**
     * salonId is sent under location_provider_id and the phone under the single phone key.
     */
    @FormUrlEncoded
    @POST(INVITE_MEMBER)
    void inviteMember(@Field(FIELD_LOCATION_PROVIDER_ID) String salonId, @Field(FIELD_PHONE2) String phone,
                      Callback<InviteMemberResponse> callback);

    /**
     * The first argument, named locationProviderId, is sent as location_provider_id. salonId goes as
     * salon_id and query as q.
     */
    @FormUrlEncoded
    @POST(GET_MASTERTASK_DETAILS)
    void getMasterTaskServices(@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_SALON_ID) String salonId, @Field(FIELD_Q) String query,
                               @Field(FIELD_PAGE) int page,
                               Callback<MasterTaskServiceResponse> responseCallback);

    /**
     * Sends only salon_id and parses the reply into SalonProfileCallback.
     */
    @FormUrlEncoded
    @POST(GET_SALON_PROFILE)
    void getSalonProfile(@Field(FIELD_SALON_ID) String salonId,
                         Callback<SalonProfileCallback> callback);

    /**
     * grouped, sendBasicInfo and page are primitive ints and always sent. group is a String and is
     * dropped when null.
     */
    @FormUrlEncoded
    @POST(GET_STYLIST_PROFILE)
    void getStylistProfile(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_STYLIST_ID) String stylistId, @Field(FIELD_GROUPED) int grouped,
                           @Field(FIELD_GROUP) String group, @Field(FIELD_SEND_BASIC_INFO) int sendBasicInfo, @Field(FIELD_PAGE) int page,
                           Callback<StylistProfileCallback> responseCallback);

    /**
     * Same shape as getStylistProfile, with profile_id in place of stylist_id.
     */
    @FormUrlEncoded
    @POST(GET_CUSTOMER_PROFILE_DATA)
    void getCustomerProfileData(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PROFILE_ID) String profileId, @Field(FIELD_GROUPED) int grouped,
                                @Field(FIELD_GROUP) String group, @Field(FIELD_SEND_BASIC_INFO) int sendBasicInfo, @Field(FIELD_PAGE) int page,
                                Callback<CustomerProfileCallback> responseCallback);

    /**
     * Sends only salon_id and profile_id.
     */
    @FormUrlEncoded
    @POST(GET_CUSTOMER_STATS)
    void getCustomerStats(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_PROFILE_ID) String profileId,
                          Callback<CustomerStatsCallback> responseCallback);

    /**
     * Synchronous search over the shared appointments path, sending q and an int page that is
     * always present.
     */
    @FormUrlEncoded
    @POST(GET_APPOINTMENTS)
    AppointmentsListCallback searchAppointments(@Field(FIELD_SALON_ID) String salonId, @Field(FIELD_Q) String q,
                                                @Field(FIELD_PAGE) int page);

    /**
     * Sends both location_provider_provider_id and location_provider_id. The timestamp is a
     * primitive long under ts, so it is always present.
     */
    @FormUrlEncoded
    @POST(GET_STYLIST_CALENDAR)
    void getStylistCalendar(@Field(FIELD_VERTICAL) String vertical, @Field(FIELD_LOCATION_PROVIDER_PROVIDER_ID) String location_provider_provider_id,@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_TIMESTAMP) long timestamp,
                            Callback<AppointmentDataWrapper> responseCallback);

    /**
     * Same as getStylistCalendar without location_provider_provider_id, and it posts to the
     * all-stylists path.
     */
    @FormUrlEncoded
    @POST(GET_ALL_STYLIST_CALENDAR)
    void getAllStylistCalendar(@Field(FIELD_VERTICAL) String vertical,@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_TIMESTAMP) long timestamp,
                            Callback<AppointmentDataWrapper> responseCallback);

    /**
     * The leads path ends with a slash, and only location_provider_id is sent.
     */
    @FormUrlEncoded
    @POST(GET_LEADS)
    void listLeads(@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId,
                          Callback<LeadsResponse> responseCallback);

    /**
     * id, attended and status are primitive ints and always sent. comments and followup_at are
     * Strings and drop out when null.
     */
    @FormUrlEncoded
    @POST(LEADS_STATUS)
    void leadsUpdated(@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_ID) int leadsId,@Field(FIELD_COMMENTS) String comments,@Field(FIELD_ATTENDED) int attended,@Field(FIELD_STATUS) int status,@Field(FIELD_FOLLOWUP_AT) String followUpAt,
                   Callback<BaseVOLeads> responseCallback);

    /**
     * Shares the path with leadsUpdated but sends status as a String, so a null status leaves only
     * location_provider_id in the body.
     */
    @FormUrlEncoded
    @POST(LEADS_STATUS)
    void leadsGets(@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId, @Field(FIELD_STATUS) String status,
                          Callback<BaseVOLeads> responseCallback);

    /**
     * Sends the location and vertical and parses the reply into StylistNextAvailableSlotWrapper.
     */
    @FormUrlEncoded
    @POST(GET_STYLIST_NEXT_AVAILABILITY)
    void getStylistNextAvailableSlots(@Field(FIELD_LOCATION_PROVIDER_ID) String locationProviderId,@Field(FIELD_VERTICAL) String vertical,
                                      Callback<StylistNextAvailableSlotWrapper> responseCallback);
}
