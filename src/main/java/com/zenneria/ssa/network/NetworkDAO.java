/*
 * Wraps a Retrofit 1 REST client for the salon-and-spa back end. It turns app-level calls about
 * logins, services, customers, stylists, reviews, appointments, payments, memberships and leads
 * into calls on the generated ZenneriaServices proxy. getInstance builds a single instance lazily,
 * and its constructor sets up Gson, OkHttp, logging and a request interceptor. The interceptor
 * stamps every outgoing request with device, app and vertical headers, read from the
 * CommonNetworkHeaders singleton at send time. Most methods are void and pass the shared
 * ZenneriaRequestListener as the callback, while the four search methods with return types hand
 * back the parsed response directly.
 */
package com.zenneria.ssa.network;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.zenneria.ssa.models.ChangePasswordRequestParams;
import com.zenneria.ssa.models.CommonNetworkHeaders;
import com.zenneria.ssa.models.LoginRequestParams;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.models.reviews.AddReviewRequestParams;
import com.zenneria.ssa.models.service.AddServiceParams;
import com.zenneria.ssa.models.service.EditServiceParams;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.models.stylist.StylistListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

/**
 * The NetworkDAO acts a proxy for the Api client which we use for the remote services.
 */
public class NetworkDAO {
    /**
     * This is the Retrofit-generated implementation of ZenneriaServices, and every public method
     * delegates to it. It is created once, in the constructor, and never reassigned.
     */
    private final ZenneriaServices services;
    /**
     * Holds the lazily created singleton. It stays null until the first getInstance call and is
     * then never replaced, so the base URL from that first call is used for every later request.
     */
    private static NetworkDAO instance;

    /**
     * Private, so instances come only from getInstance. Builds the whole client stack in one pass:
     * Gson converter, OkHttp transport, header interceptor and log level. It then has Retrofit
     * generate the ZenneriaServices proxy from the interface's annotations.
     */
    private NetworkDAO(String baseUrl) {
        Log.d("Zenneria", "server endpoint: " + baseUrl);
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // The log level is FULL only when the "Zenneria" tag is loggable at DEBUG, and NONE
        // otherwise. The check runs once, when the adapter is built, so changing the log property
        // later does not affect this adapter.
        final RestAdapter.Builder networkAdapterBuilder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(getRequestInterceptor())
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(Log.isLoggable("Zenneria", Log.DEBUG)
                        ? RestAdapter.LogLevel.FULL
                        : RestAdapter.LogLevel.NONE);
        RestAdapter restAdapter = networkAdapterBuilder.build();
        // The adapter stays a local variable. Only the generated proxy is stored, and every method
        // below goes through it.
        services = restAdapter.create(ZenneriaServices.class);
    }

    /**
     * Retrofit calls intercept on every request this adapter builds, before sending it. Any header
     * added here therefore goes on every call made by this class.
     */
    private static RequestInterceptor getRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Basic authentication is added only when both pre-prod credentials are non-null;
                // if either is null, the interceptor adds no Authorization header. The two values
                // are joined as user:password and Base64-encoded with NO_WRAP, which keeps the
                // header value on one line with no trailing newline.
                if (NetworkConstants.PRE_PROD_USERNAME != null
                        && NetworkConstants.PRE_PROD_PASSWORD != null) {
                    // This is a code to authorise pre-prod only
                    request.addHeader("Authorization", "Basic " + Base64.encodeToString((NetworkConstants.PRE_PROD_USERNAME + ":" + NetworkConstants.PRE_PROD_PASSWORD).getBytes(), Base64.NO_WRAP));
                }
                // The singleton is read on each request and not cached. Header values therefore
                // reflect whatever CommonNetworkHeaders holds at send time, such as a registration
                // id set after this client was built.
                CommonNetworkHeaders commonHeaders = CommonNetworkHeaders.getInstance();
                // The int API version becomes its decimal string, so 3 is sent as "3".
                request.addHeader("X-ZENNERIA-API-VERSION", Integer.toString(commonHeaders.getApiVersion()));
                request.addHeader("X-ZENNERIA-DEVICE-TYPE", commonHeaders.getDeviceType());
                request.addHeader("X-ZENNERIA-APP-VERSION", commonHeaders.getAppVersionName());
                request.addHeader("X-ZENNERIA-DEVICE-ID", commonHeaders.getDeviceId());
                request.addHeader("X-ZENNERIA-DEVICE-OS", commonHeaders.getDeviceOS());
                request.addHeader("X-ZENNERIA-DEVICE-REGISTRATION-ID", commonHeaders.getGcmRegistrationId());
                request.addHeader("X-ZENNERIA-BOOKING-SOURCE", commonHeaders.getBookingSource());
                // The vertical header is a fixed literal. It is the same value that
                // getAllStylistCalendar, getStylistCalendar and getStylistNextAvailableSlots pass
                // as their vertical argument.
                request.addHeader("X-ZENNERIA-VERTICAL", "salons-spas");
                // Logs the request facade at DEBUG on every request, separately from the adapter
                // log level chosen in the constructor.
                Log.d("Zenneria", "server request: " + request.toString());
            }
        };
    }

    /**
     * The URL is used only when no instance exists yet. On later calls endPointUrl is ignored and
     * the existing instance is returned, even when a different URL is given.
     */
    public static NetworkDAO getInstance(String endPointUrl) {
        if (instance == null) {
            instance = new NetworkDAO(endPointUrl);
        }
        return instance;
    }

    /**
     * The void methods return nothing to the caller. Their results are delivered to the shared
     * ZenneriaRequestListener instance. A null requestVO throws NullPointerException here, before any
     * request is made.
     */
    public void login(final LoginRequestParams requestVO) {
        // The params object's fields are read directly and passed in this order: user name,
        // password, access token, access provider.
        services.loginUser(requestVO.userName, requestVO.password, requestVO.accessToken, requestVO.accessProvider, ZenneriaRequestListener.getInstance());
    }

    public void requestResetPassword(final String phone) {
        // Only the phone string is sent, handed to the proxy unchanged.
        services.requestResetPassword(phone, ZenneriaRequestListener.getInstance());
    }

    public void changePassword(ChangePasswordRequestParams pwdResetVo) {
        // Both password fields are forwarded separately, getPassword then getPassword2. This
        // method does not compare them.
        services.changePassword(pwdResetVo.getUserId(), pwdResetVo.getCode(), pwdResetVo.getPassword(), pwdResetVo.getPassword2(), ZenneriaRequestListener.getInstance());
    }

    public void addServiceNew(AddServiceParams addServiceVo, HashMap<String, String> catPricePair) {
        // catPricePair is passed as given, after the four scalar fields taken from the params
        // object.
        services.addServiceNew(addServiceVo.salonId, addServiceVo.name, addServiceVo.subcategoryId, addServiceVo.description, catPricePair, ZenneriaRequestListener.getInstance());
    }

    public void editServiceNew(EditServiceParams aServiceVo, HashMap<String, String> catPricePair) {
        // Same shape as addServiceNew, plus serviceId to pick the service to change. The name
        // comes from the VO's serviceName field here, not from a name field.
        services.editServiceNew(aServiceVo.salonId, aServiceVo.serviceName, aServiceVo.subcategoryId, aServiceVo.serviceId, aServiceVo.description, catPricePair, ZenneriaRequestListener.getInstance());
    }

    public void deleteService(String providerId, String serviceId) {
        services.deleteService(providerId, serviceId, ZenneriaRequestListener.getInstance());
    }

    /**
     * The page is given as the string pageNo here, while listCustomers and listStylist take an int
     * page.
     */
    public void listService(String providerId, String categoryId, String pageNo, String stylistId) {
        services.listService(providerId, categoryId, pageNo, stylistId, ZenneriaRequestListener.getInstance());
    }

    public void categoryList(String locationProviderId) {
        services.categoryList(locationProviderId, ZenneriaRequestListener.getInstance());
    }
    public void listCustomers(String locationProviderId, int pageNo) {
        services.listCustomers(locationProviderId, pageNo, ZenneriaRequestListener.getInstance());
    }

    public void addCustomer(String locationProviderId, String email, String phone, String name, String gender, int isMember, ArrayList<String> stylists, String source, String comments, String dob, String anniversary) {
        // isMember is an int flag and stylists is a list of ids. dob and anniversary are sent as
        // strings, so their format is whatever the caller supplies.
        services.addCustomer(locationProviderId, email, phone, name, gender, isMember, stylists, source, comments, dob, anniversary, ZenneriaRequestListener.getInstance());
    }

    public void editCustomer(String locationProviderId, String email, String phone, String name, String gender, String customerId, int isMember, ArrayList<String> stylists, String source, String comments, String dob, String anniversary) {
        // Takes the same fields as addCustomer plus customerId. customerId sits between gender and
        // isMember, both in this signature and in the proxy call.
        services.editCustomer(locationProviderId, email, phone, name, gender, customerId, isMember, stylists, source, comments, dob, anniversary, ZenneriaRequestListener.getInstance());
    }

    public void deleteCustomer(String locationProviderId, String customerId) {
        services.deleteCustomer(locationProviderId, customerId, ZenneriaRequestListener.getInstance());
    }

    public void listStylist(String locationProviderId, int pageNo) {
        services.listStylist(locationProviderId, pageNo, ZenneriaRequestListener.getInstance());
    }

    public void addStylist(String locationProviderId, StylistInformationVO stylistInformation, HashMap<String, String> slots) {
        // The StylistInformationVO is flattened into its getters in a fixed order, which the proxy
        // signature must match position by position. slots travels as a separate map after the VO
        // fields.
        services.addStylist(locationProviderId, stylistInformation.getName(), stylistInformation.getGender(), stylistInformation.getGenderPreferred(), stylistInformation.getDesignation(), stylistInformation.getEmail(), stylistInformation.getCategory(), stylistInformation.getMobile(), stylistInformation.getCertificates(), stylistInformation.getInterests(), stylistInformation.getCelebrities(), slots, ZenneriaRequestListener.getInstance());
    }

    public void editStylist(String locationProviderId, StylistInformationVO stylistInformation, HashMap<String, String> slots) {
        // The only difference from addStylist is getStylistId, inserted right after the location
        // id.
        services.editStylist(locationProviderId, stylistInformation.getStylistId(), stylistInformation.getName(), stylistInformation.getGender(), stylistInformation.getGenderPreferred(), stylistInformation.getDesignation(), stylistInformation.getEmail(), stylistInformation.getCategory(), stylistInformation.getMobile(), stylistInformation.getCertificates(), stylistInformation.getInterests(), stylistInformation.getCelebrities(), slots, ZenneriaRequestListener.getInstance());
    }

    public void uploadCustPicture(String locationProviderId, String pid, TypedFile typedFile) {
        // TypedFile carries both the file and its MIME type, so the proxy can send it as a
        // multipart part.
        services.uploadCustPicture(locationProviderId, pid, typedFile, ZenneriaRequestListener.getInstance());
    }

    public void getCustomerStats(String locationProviderId, String pid) {
        services.getCustomerStats(locationProviderId, pid, ZenneriaRequestListener.getInstance());
    }

    public void getCustomerProfileData(String locationProviderId, String pid, int grouped, String group, int sendBasicInfo, int page) {
        // grouped and sendBasicInfo are int flags passed without conversion. listAppointments, by
        // contrast, turns a boolean into 1 or 0 itself.
        services.getCustomerProfileData(locationProviderId, pid, grouped, group, sendBasicInfo, page, ZenneriaRequestListener.getInstance());
    }

    public void getReviews(String objectId, String objectType, String profileId, String pageNo, String visibility) {
        // All five arguments go through as strings, including the page number, and they are sent
        // to the proxy's getCustomerReviews.
        services.getCustomerReviews(objectId, objectType, profileId, pageNo, visibility, ZenneriaRequestListener.getInstance());
    }

    public void addReviewsReply(String replyText, String reviewLinkId) {
        services.addReviewsReply(replyText, reviewLinkId, ZenneriaRequestListener.getInstance());
    }

    public void voteReview(String voteType, String reviewLinkId) {
        services.voteReview(voteType, reviewLinkId, ZenneriaRequestListener.getInstance());
    }

    public void getReviewContext(String objectType) {
        services.getReviewContext(objectType, ZenneriaRequestListener.getInstance());
    }

    public void addReview(AddReviewRequestParams addReviewRequestParams) {
        // The request object's public fields are read directly. addReviewMap is passed as given
        // after the appointment id, object id and object type.
        services.addReview(addReviewRequestParams.appointment_id, addReviewRequestParams.object_id, addReviewRequestParams.object_type, addReviewRequestParams.addReviewMap, ZenneriaRequestListener.getInstance());
    }


    public void getStylistProfile(String locationID, String pid, int grouped, String group, int sendBasicInfo, int page) {
        services.getStylistProfile(locationID, pid, grouped, group, sendBasicInfo, page, ZenneriaRequestListener.getInstance());
    }

    public StylistListData searchStylist(String locationProviderId, String q, int page) {
        // Returns the parsed StylistListData synchronously. Because the call has no Callback,
        // Retrofit 1 runs it on the calling thread and blocks until the response is parsed. On
        // network or HTTP failure it throws RetrofitError instead of notifying the listener, and
        // it must not run on the Android main thread.
        return services.searchStylist(locationProviderId, q, page);
    }

    public void getAllStylistCalendar(String locationProviderId, long startTime) {
        // The vertical is fixed to salons-spas here instead of being a parameter. startTime is a
        // long timestamp passed through unchanged.
        services.getAllStylistCalendar("salons-spas", locationProviderId, startTime, ZenneriaRequestListener.getInstance());
    }


    public void getStylistCalendar(String locationProviderId, String pid, long startTime) {
        // The proxy order is vertical, then pid, then location id, which differs from this
        // method's own parameter order.
        services.getStylistCalendar("salons-spas", pid, locationProviderId, startTime, ZenneriaRequestListener.getInstance());
    }

    public void getAppointmentSummary(String locationProviderId, String userId, long appointmentTimestamp, HashMap<String, String> servicesToApply, String discount, String appointmentCode) {
        // servicesToApply is forwarded as given, with discount and appointmentCode as strings.
        // This is the six-argument overload; a two-argument one appears further down.
        services.getAppointmentSummary(locationProviderId, userId, appointmentTimestamp, servicesToApply, discount, appointmentCode, ZenneriaRequestListener.getInstance());
    }

    public void uploadStylistImage(String locationProviderId, String pid, TypedFile typedFile) {
        services.uploadStylistImage(locationProviderId, pid, typedFile, ZenneriaRequestListener.getInstance());

    }

    public void deleteStylist(String locationProviderId, String stylistId) {
        services.deleteStylist(locationProviderId, stylistId, ZenneriaRequestListener.getInstance());
    }


    public void markPaid(String vertical, String appointmentCode, String otherCharges, String paymentCode, int ignorePaymentCode) {
        // ignorePaymentCode is an int flag, and the caller supplies the vertical here.
        services.markPaid(vertical, appointmentCode, otherCharges, paymentCode, ignorePaymentCode, ZenneriaRequestListener.getInstance());

    }

    /**
     * considerTime is sent as the integer 1 or 0, not as a boolean.
     */
    public void listAppointments(String locationProviderId, int page, String stylistId, String group, Long startTime, boolean considerTime) {
        // startTime is a boxed Long and may be null. It is passed through without unboxing, so a
        // null causes no exception in this method.
        services.listAppointments(locationProviderId, page, stylistId, group, startTime, considerTime ? 1 : 0, ZenneriaRequestListener.getInstance());
    }

    /**
     * The salon id comes first and the appointment code second, as in cancelAppointment,
     * rejectAppointment, markArrivedForAppointment and markNoShowForAppointment.
     */
    public void acceptAppointment(String salonId, String appointmentCode, String vertical) {
        services.acceptAppointment(salonId, appointmentCode, vertical, ZenneriaRequestListener.getInstance());
    }

    public void markArrivedForAppointment(String salonId, String appointmentCode, String vertical) {
        services.markArrivedForAppointment(salonId, appointmentCode, vertical, ZenneriaRequestListener.getInstance());
    }

    public void cancelAppointment(String salonId, String appointmentCode, String vertical) {
        services.cancelAppointment(salonId, appointmentCode, vertical, ZenneriaRequestListener.getInstance());
    }

    public void markNoShowForAppointment(String salonId, String appointmentCode, String vertical) {
        services.markNoShowForAppointment(salonId, appointmentCode, vertical, ZenneriaRequestListener.getInstance());
    }

    public void rejectAppointment(String salonId, String appointmentCode, String vertical, String reasonText, String reasonType) {
        // reasonText and reasonType follow the three arguments shared with the other appointment
        // state methods.
        services.rejectAppointment(salonId, appointmentCode, vertical, reasonText, reasonType, ZenneriaRequestListener.getInstance());
    }

    public CustomerResponse searchCustomer(String locationProviderId, String q, HashMap<String, String> filterParams, int page) {
        // Synchronous in the same way as searchStylist. filterParams is sent next to the query
        // text q, and page selects the result page.
        return services.searchCustomer(locationProviderId, q, filterParams, page);
    }

    public ListingServiceCallback searchServices(String locationProviderId, String q, int page) {
        // Synchronous. The returned ListingServiceCallback is the parsed response body of this
        // call, not a callback invoked later.
        return services.searchService(locationProviderId, q, page);
    }

    public AppointmentsListCallback searchAppointments(String locationProviderId, String q, int page) {
        // Synchronous. It returns the parsed appointment list or throws RetrofitError; the shared
        // listener is not involved.
        return services.searchAppointments(locationProviderId, q, page);
    }

    public void getSalonProfile(String salonId) {
        services.getSalonProfile(salonId, ZenneriaRequestListener.getInstance());
    }

    public void getStylistNextAvailableSlots(String salonId) {
        // The vertical is fixed to salons-spas and passed after the salon id.
        services.getStylistNextAvailableSlots(salonId, "salons-spas", ZenneriaRequestListener.getInstance());
    }

    public void getAppointmentsCount(String salonId, long startTime, long endTime, String[] status) {
        // The status array is wrapped with Arrays.asList, which gives a fixed-size list view of
        // it. A null array throws NullPointerException before any request, and an empty array
        // yields an empty list.
        services.getAppointmentsCount(salonId, startTime, endTime, Arrays.asList(status), ZenneriaRequestListener.getInstance());
    }

    public void addAppointment(String locationProviderId, String userId, long bookingTime, HashMap<String, String> serviceIds, String vertical, String appointmentCode, String discountedRupees) {
        // bookingTime is a long timestamp and serviceIds is forwarded as given. The discount
        // travels as the string discountedRupees, placed after the appointment code.
        services.addAppointment(locationProviderId, userId, bookingTime, serviceIds, vertical, appointmentCode, discountedRupees, ZenneriaRequestListener.getInstance());
    }
    public void getAppointmentInfo(String locationProviderId, String appointmentCode, Boolean removeDiscount) {
        // removeDiscount is a boxed Boolean, so a null is passed on as null and does not default
        // to false.
        services.getAppointmentInfo(locationProviderId, appointmentCode, removeDiscount, ZenneriaRequestListener.getInstance());
    }
    public void viewStylist(String locationProviderId, String employeeId) {
        services.viewStylist(locationProviderId, employeeId, ZenneriaRequestListener.getInstance());
    }

    public void validateDisplayDateTime(String locationProviderId, String timestamp) {
        // The timestamp arrives here as a String, while rescheduleAppointment takes a long.
        services.validateDisplayDateTime(locationProviderId, timestamp, ZenneriaRequestListener.getInstance());
    }
    public void editAppointment(String locationProviderId, String appointmentCode, HashMap<String, String> serviceIds, String discountAmount, String vertical) {
        // The service map is followed by the discount string and the vertical, in that order.
        services.editAppointment(locationProviderId, appointmentCode, serviceIds, discountAmount,vertical, ZenneriaRequestListener.getInstance());
    }

    public void rescheduleAppointment(String locationProviderId, String appointmentCode, long appointmentTimestamp, String vertical) {
        services.rescheduleAppointment(locationProviderId, appointmentCode, appointmentTimestamp,vertical, ZenneriaRequestListener.getInstance());
    }

    public void getAppointmentByAppointmentCode(String locationProviderId, String appointmentCode) {
        services.getAppointmentByAppointmentCode(locationProviderId, appointmentCode,  ZenneriaRequestListener.getInstance());
    }

    public void getAppointmentSummary(String locationProviderId, String appointmentCode) {
        // This two-argument overload always sends true as the third argument, after the location
        // id and appointment code. The six-argument getAppointmentSummary above works differently.
        services.getAppointmentSummary(locationProviderId, appointmentCode, true, ZenneriaRequestListener.getInstance());
    }

    public void inviteMember(String providerId, String memberPhone) {
        services.inviteMember(providerId, memberPhone, ZenneriaRequestListener.getInstance());
    }

    public void searchNew(String locationProviderId, String phone) {
        services.searchNew(locationProviderId, phone, ZenneriaRequestListener.getInstance());
    }

    public void getServicesCategory(final String locationProviderId) {
        services.getServicesCategory(locationProviderId, ZenneriaRequestListener.getInstance());
    }

    public void getServicesCategoryDetails(final String locationProviderId, final String categoryId) {
        services.getServicesCategoryDetails(locationProviderId, categoryId, ZenneriaRequestListener.getInstance());
    }

    public void getSalonStylist(final String locationProviderId) {
        services.getSalonStylist(locationProviderId, ZenneriaRequestListener.getInstance());
    }

    public void getMasterTaskServices(final String locationProviderId, final String qTerm, int pageNumber) {
        services.getMasterTaskServices(locationProviderId, locationProviderId, qTerm, pageNumber, ZenneriaRequestListener.getInstance());
    }

    public void getRedeemableCredit(String memberId, String locationProviderId, String discountedRupees, String taxApplicable, HashMap<String, String> serviceIds) {
        // Amounts and flags such as discountedRupees and taxApplicable are strings, so their
        // formatting is up to the caller. serviceIds is passed last, before the listener.
        services.getRedeemableCredit(memberId, locationProviderId, discountedRupees, taxApplicable, serviceIds, ZenneriaRequestListener.getInstance());
    }

    public void requestAuth(String userId, String locationProviderId, String amount, String resend, String type) {
        services.requestAuth(userId, locationProviderId, amount, resend, type, ZenneriaRequestListener.getInstance());
    }

    /**
     * Matches requestAuth except that appointmentCode takes the place of amount; resend and type
     * keep the same trailing positions.
     */
    public void requestAuth2(String userId, String locationProviderId,  String appointmentCode, String resend, String type) {
        services.requestAuth2(userId, locationProviderId, appointmentCode,resend, type, ZenneriaRequestListener.getInstance());
    }

    public void addOfflineAppointment(String appointmentSource, String customCashbackPercentage, String memberId, String discountedRupees, String locationProviderId, String redeemOtp, String taxApplicable, String  vertical, HashMap<String, String> serviceDetails) {
        // All nine values are forwarded in their declared order, appointmentSource first and the
        // service map last.
        services.addOfflineAppointment(appointmentSource,customCashbackPercentage,memberId,discountedRupees,locationProviderId,redeemOtp,taxApplicable,vertical,serviceDetails, ZenneriaRequestListener.getInstance());
    }

    /**
     * This overload has no customCashbackPercentage and calls the shorter service overload. The remaining
     * arguments keep the same relative order.
     */
    public void addOfflineAppointment(String appointmentSource, String memberId, String discountedRupees, String locationProviderId, String redeemOtp, String taxApplicable, String  vertical, HashMap<String, String> serviceDetails) {
        services.addOfflineAppointment(appointmentSource,memberId,discountedRupees,locationProviderId,redeemOtp,taxApplicable,vertical,serviceDetails, ZenneriaRequestListener.getInstance());
    }

    public void offlineCheckout(String vertical, String appointmentCode, String locationProviderId) {
        // Here the vertical comes first, then the appointment code, then the location id. The
        // appointment state methods above put the salon id first.
        services.offlineCheckout(vertical, appointmentCode,locationProviderId, ZenneriaRequestListener.getInstance());
    }

    public void register(String firstName, String gender, String memPhone, String locationProviderId) {
        services.register(firstName, gender, memPhone, locationProviderId, ZenneriaRequestListener.getInstance());
    }

    public void addNonWalletTransactionHistory(String type, String amount, String comments, String appointmentCode){
        // Every value, including amount, is a string, and the appointment code goes last.
        services.addNonWalletTransactionHistory(type, amount, comments, appointmentCode, ZenneriaRequestListener.getInstance());
    }

    public void membershipAdd(String appointmentCode,String activationCode,String planId,String salonId,String userId,String otp){
        // The six string arguments go through in their declared order, with the otp last.
        services.membershipAdd(appointmentCode,activationCode,planId,salonId,userId,otp, ZenneriaRequestListener.getInstance());
    }

    public void listLeads(String locationProviderId){
        services.listLeads(locationProviderId, ZenneriaRequestListener.getInstance());
    }
    public void leadsUpdated(String providerId,int id,String comments,int attended, int status, String followupAt){
        // id, attended and status are ints and followupAt is a string, with the provider id first
        // as in the other lead calls.
        services.leadsUpdated(providerId, id, comments, attended, status, followupAt, ZenneriaRequestListener.getInstance());
    }
    public void leadsGets(String locationProviderId,String status){
        // status is a string passed through unchanged beside the location id.
        services.leadsGets(locationProviderId, status, ZenneriaRequestListener.getInstance());
    }
}
