/*
 * Forwards the app's network requests to the NetworkDAO bound to one shared base endpoint, so
 * callers use a single object instead of reaching NetworkDAO themselves. getInstance creates the
 * one ServiceDelegate on first use and repoints it whenever a different endpoint is passed, which
 * changes the endpoint for every caller already holding it. Each request ends in a call to
 * NetworkDAO.getInstance(endpoint), made at call time with the arguments passed through in the
 * order they were given. Most methods return nothing; the search methods hand back whatever
 * NetworkDAO returns. Short overloads fill in fixed defaults and then call their fuller sibling.
 */
package com.zenneria.ssa.network;

import com.zenneria.ssa.models.ChangePasswordRequestParams;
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
import java.util.HashMap;

import retrofit.mime.TypedFile;

public class ServiceDelegate {

/**
 * Shared instance, null until the first getInstance call; nothing in this class clears it again.
 */
private static ServiceDelegate instance = null;
/**
 * Base endpoint read on every request. It is public and mutable, so assigning it directly or
 * calling getInstance with another value redirects all later calls, including those from code that
 * fetched the instance earlier.
 */
public String endpoint;

/**
 * Private, so getInstance is the only way to obtain an object.
 */
private ServiceDelegate(String endpoint) {
    this.endpoint = endpoint;
}

/**
 * Returns the shared delegate, creating it with the given endpoint on the first call. Later calls
 * never build a second object: getInstance(a) followed by getInstance(b) returns the same object,
 * whose endpoint is now b. A null endpoint on the first call throws NullPointerException at the
 * equals check, because the stored endpoint is then null as well.
 */
public static ServiceDelegate getInstance(String endpoint) {
    if(instance == null) {
        instance = new ServiceDelegate(endpoint);
    }
    // Compared with equals, so an equal string from another source leaves the field untouched.
    if (!instance.endpoint.equals(endpoint)) {
        instance.endpoint = endpoint;
    }
    return instance;
}

/**
 * Hands the login parameters to NetworkDAO unchanged; this method returns nothing, so the caller
 * gets no response from it directly.
 */
public void login(LoginRequestParams requestVO) {
    NetworkDAO.getInstance(endpoint).login(requestVO);
}

/**
 * One string is sent whether it holds an email or a mobile number, and no format check happens
 * here.
 */
public void requestResetPassword(String emailOrMobile) {
    NetworkDAO.getInstance(endpoint).requestResetPassword(emailOrMobile);
}

public void changePassword(ChangePasswordRequestParams pwdResetVo) {
    NetworkDAO.getInstance(endpoint).changePassword(pwdResetVo);
}

public void getCustomerStats(String salonId, String profileId) {
    NetworkDAO.getInstance(endpoint).getCustomerStats(salonId, profileId);
}

/**
 * grouped, sendBasicInfo and page are ints here, whereas getReviews takes its page as a String.
 */
public void getCustomerProfileData(String salonId, String profileId , int grouped ,String group , int sendBasicInfo,  int page) {
    NetworkDAO.getInstance(endpoint).getCustomerProfileData(salonId, profileId, grouped, group, sendBasicInfo, page);
}

/**
 * All five values, page included, are Strings and are forwarded by position.
 */
public void getReviews(String objectId, String objectType, String profileId, String page, String visibility) {
    NetworkDAO.getInstance(endpoint).getReviews(objectId, objectType,  profileId,  page,  visibility);
}


/**
 * The images map travels with the parameter object in one call; this method neither reads nor
 * copies it.
 */
public void addServiceNew(AddServiceParams addServiceParams, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).addServiceNew(addServiceParams,images);
}

public void editServiceNew(EditServiceParams editServiceParams, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).editServiceNew(editServiceParams,images);
}

public void deleteService(String salonId, String serviceId) {
    NetworkDAO.getInstance(endpoint).deleteService(salonId, serviceId);
}

public void listService(String salonId, String categoryId, String page, String stylistId) {
    NetworkDAO.getInstance(endpoint).listService(salonId, categoryId, page, stylistId);
}

public void categoryList(String salonId) {
    NetworkDAO.getInstance(endpoint).categoryList(salonId);
}

public void listStylist(String locationProviderId, int page) {
    NetworkDAO.getInstance(endpoint).listStylist(locationProviderId,page);
}

public void addStylist(String locationProviderId, StylistInformationVO stylistInformationVO, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).addStylist(locationProviderId, stylistInformationVO, images);
}

/**
 * Returns data, unlike most methods here: the StylistListData comes straight from
 * NetworkDAO.searchStylist, so what happens on an empty result or a failure is decided there.
 */
public StylistListData searchStylist(String salonId,String query,int page) {
    return NetworkDAO.getInstance(endpoint).searchStylist(salonId,query,page);
}

/**
 * Same argument shape as addStylist, with the stylist identified inside the StylistInformationVO
 * rather than by a separate id.
 */
public void editStylist(String locationProviderId, StylistInformationVO stylistInformationVO, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).editStylist(locationProviderId, stylistInformationVO, images);
}

public void getStylistProfile(String locationProviderId, String stylistId , int grouped ,String group , int sendBasicInfo,  int page) {
    NetworkDAO.getInstance(endpoint).getStylistProfile(locationProviderId, stylistId, grouped, group, sendBasicInfo, page);
}

/**
 * TypedFile is Retrofit's file body type and is forwarded unchanged along with the two ids.
 */
public void uploadStylistImage(String locationProviderId, String stylistId, TypedFile file) {
    NetworkDAO.getInstance(endpoint).uploadStylistImage( locationProviderId, stylistId, file);
}

public void listCustomers(String locationProviderId, int page) {
    NetworkDAO.getInstance(endpoint).listCustomers(locationProviderId, page);
}

/**
 * isMember is an int flag, and favouriteStylists is forwarded as the same list reference.
 */
public void addCustomer(String salonId, String email, String phone, String name,
                        String gender, int isMember, ArrayList<String> favouriteStylists,
                        String source, String comments, String dob, String anniversary) {
    NetworkDAO.getInstance(endpoint).addCustomer(salonId,email,phone,name,
            gender,isMember,favouriteStylists,
            source,comments,dob,anniversary);
}

/**
 * The parameter order differs from addCustomer: here profileId comes right after gender. Arguments
 * are passed by position, so swapped Strings still compile.
 */
public void editCustomer(String salonId, String email, String phone, String name,
                         String gender, String profileId, int isMember, ArrayList<String> favouriteStylists,
                         String source, String comments, String dob, String anniversary) {
    // Arguments reach NetworkDAO.editCustomer in the order this method declares them, with
    // profileId sixth.
    NetworkDAO.getInstance(endpoint).editCustomer(salonId,email,phone,name,
            gender,profileId,isMember, favouriteStylists,
            source,comments,dob,anniversary);
}

public void deleteCustomer(String salonId, String profileId) {
    NetworkDAO.getInstance(endpoint).deleteCustomer(salonId,profileId);
}

/**
 * Named uploadCustImage here, but it forwards to NetworkDAO.uploadCustPicture.
 */
public void uploadCustImage(String salonId, String profileId, TypedFile file) {
    NetworkDAO.getInstance(endpoint).uploadCustPicture(salonId,profileId,file);
}

/**
 * Short form that sends an empty appointment code, not null.
 */
public void getAppointmentSummary(String salonId, String profileId, long timeStamp, HashMap<String, String> tasks,String discount) {
    getAppointmentSummary(salonId, profileId, timeStamp, tasks, discount, "");
}

/**
 * Full form: appointmentCode is passed through as given, including the empty string supplied by
 * the short overload.
 */
public void getAppointmentSummary(String salonId, String profileId, long timeStamp, HashMap<String, String> tasks,String discount,String appointmentCode) {
    NetworkDAO.getInstance(endpoint).getAppointmentSummary(salonId, profileId, timeStamp, tasks, discount, appointmentCode);

}

/**
 * timeStamp is a boxed Long, so null compiles here and is forwarded as is, with considerTime
 * beside it.
 */
public void listAppointments(String salonId, int page, String stylistId, String group, Long timeStamp, boolean considerTime) {
    NetworkDAO.getInstance(endpoint).listAppointments(salonId,page,stylistId,group, timeStamp, considerTime);
}

/**
 * accept, markArrived, cancel, reject and markNoShow all take the same salonId, appointmentCode
 * and vertical triple.
 */
public void acceptAppointment(String salonId, String appointmentCode,String vertical) {
    NetworkDAO.getInstance(endpoint).acceptAppointment(salonId,appointmentCode,vertical);
}

public void markArrivedForAppointment(String salonId, String appointmentCode,String vertical) {
    NetworkDAO.getInstance(endpoint).markArrivedForAppointment(salonId,appointmentCode,vertical);
}

public void cancelAppointment(String salonId, String appointmentCode,String vertical) {
    NetworkDAO.getInstance(endpoint).cancelAppointment(salonId,appointmentCode,vertical);
}

/**
 * Short form that passes null for both the reason text and the reason type.
 */
public void rejectAppointment(String salonId, String appointmentCode,String vertical) {
    rejectAppointment(salonId, appointmentCode, vertical, null, null);
}

/**
 * Full form; reasonText and reasonType may both be null, which is what the short overload passes.
 */
public void rejectAppointment(String salonId, String appointmentCode,String vertical, String reasonText, String reasonType) {
    NetworkDAO.getInstance(endpoint).rejectAppointment(salonId,appointmentCode,vertical,reasonText,reasonType);
}

public void markNoShowForAppointment(String salonId, String appointmentCode,String vertical) {
    NetworkDAO.getInstance(endpoint).markNoShowForAppointment(salonId,appointmentCode,vertical);
}

public void deleteStylist(String salonId, String stylistId) {
    NetworkDAO.getInstance(endpoint).deleteStylist(salonId,stylistId);
}

/**
 * otcharges and paymentcode are Strings, and ignorePaymentCode is an int flag sent alongside them.
 */
public void markPaid(String vertical, String appointmentCode,String otcharges,String paymentcode,
        int ignorePaymentCode) {
    NetworkDAO.getInstance(endpoint).markPaid(vertical, appointmentCode, otcharges, paymentcode, ignorePaymentCode);
}

public void addReviewsReply(String review_txt, String link_id) {
    NetworkDAO.getInstance(endpoint).addReviewsReply(review_txt, link_id);
}

/**
 * Plural name here, singular voteReview on NetworkDAO; the vote is a String.
 */
public void voteReviews(String vote, String link_id) {
    NetworkDAO.getInstance(endpoint).voteReview(vote, link_id);
}

public void getReviewContext(String objectType) {
    NetworkDAO.getInstance(endpoint).getReviewContext(objectType);
}

public void addReview(AddReviewRequestParams addReviewRequestParams) {
    NetworkDAO.getInstance(endpoint).addReview(addReviewRequestParams);
}

public void getAllStylistCalendar(String locationProviderId, long date) {
    NetworkDAO.getInstance(endpoint).getAllStylistCalendar(locationProviderId, date);
}

/**
 * Spelled getStylistCalender here; it forwards to NetworkDAO.getStylistCalendar with the date as a
 * long.
 */
public void getStylistCalender(String locationProviderId, String stylistId, long date) {
    NetworkDAO.getInstance(endpoint).getStylistCalendar(locationProviderId, stylistId, date);
}

/**
 * Returns the CustomerResponse from NetworkDAO directly; filters is passed on as the same map.
 */
public CustomerResponse searchCustomer(String salonId, String query,HashMap<String,String> filters,int page) {
    return NetworkDAO.getInstance(endpoint).searchCustomer(salonId,query,filters,page);
}

/**
 * Returns NetworkDAO's ListingServiceCallback as is.
 */
public ListingServiceCallback searchServices(String salonId, String query,int page) {
    return NetworkDAO.getInstance(endpoint).searchServices(salonId,query,page);
}

/**
 * Returns NetworkDAO's AppointmentsListCallback as is.
 */
public AppointmentsListCallback searchAppointments(String salonId, String query,int page) {
    return NetworkDAO.getInstance(endpoint).searchAppointments(salonId,query,page);
}

public void getSalonProfile(String salonId) {
    NetworkDAO.getInstance(endpoint).getSalonProfile(salonId);
}

public void getStylistNextAvailableSlots(String locationProviderId) {
    NetworkDAO.getInstance(endpoint).getStylistNextAvailableSlots(locationProviderId);
}

/**
 * The statuses array is handed on as the same reference, not copied here.
 */
public void getAppointmentsCount(String salonId, long start, long end, String[] statuses) {
    NetworkDAO.getInstance(endpoint).getAppointmentsCount(salonId, start, end, statuses);
}

/**
 * tasks uses the same map type as getAppointmentSummary; appointmentCode and discount are Strings
 * in the last two positions.
 */
public void addAppointment(String locationProviderId, String customerId, long startTimeStamp, HashMap<String,String> tasks, String vertical, String appointmentCode, String discount) {
    NetworkDAO.getInstance(endpoint).addAppointment( locationProviderId,  customerId, startTimeStamp, tasks,  vertical, appointmentCode, discount);
}

public void getAppointmentInfo(String locationProviderId, String appointmentCode) {
    // Defaults removeDiscount to false.
    getAppointmentInfo(locationProviderId, appointmentCode, false);
}

/**
 * removeDiscount is a boxed Boolean; the short overload autoboxes false into it.
 */
public void getAppointmentInfo(String locationProviderId, String appointmentCode, Boolean removeDiscount) {
    NetworkDAO.getInstance(endpoint).getAppointmentInfo(locationProviderId, appointmentCode, removeDiscount);
}

public void viewStylist(String locationProviderId, String stylistId) {
    NetworkDAO.getInstance(endpoint).viewStylist(locationProviderId, stylistId);
}

/**
 * timestamp is a String here, while the calendar and appointment methods take long timestamps.
 */
public void validateDisplayDateTime(String locationProviderId, String timestamp) {
    NetworkDAO.getInstance(endpoint).validateDisplayDateTime(locationProviderId, timestamp);
}

public void editAppointment(String locationProviderId,String masterAppointmentCode, HashMap<String,String> task,String discountAmount,String vertical) {
    NetworkDAO.getInstance(endpoint).editAppointment(locationProviderId,masterAppointmentCode,task, discountAmount,vertical);
}

public void rescheduleAppointment(String locationProviderId, String masterAppointmentCode, long scheduledStartTimetamp, String vertical) {
    NetworkDAO.getInstance(endpoint).rescheduleAppointment(locationProviderId,masterAppointmentCode,scheduledStartTimetamp,vertical);
}

public void getAppointmentByAppointmentCode(String locationProviderId,String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).getAppointmentByAppointmentCode(locationProviderId,masterAppointmentCode);
}

/**
 * A third getAppointmentSummary overload taking only a location and a master code; it calls a
 * different NetworkDAO overload, not the six-argument path above.
 */
public void getAppointmentSummary(String locationProviderId, String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).getAppointmentSummary(locationProviderId,masterAppointmentCode);
}

public void inviteMember(String salonId, String phone) {
    NetworkDAO.getInstance(endpoint).inviteMember(salonId,phone);
}

public void searchNew(String locationProviderId, String mobile) {
    NetworkDAO.getInstance(endpoint).searchNew(locationProviderId,mobile);
}
public void getServicesCategory(String locationProviderId){
    NetworkDAO.getInstance(endpoint).getServicesCategory(locationProviderId);
}
public void getServicesCategoryDetails(String locationProviderId,String categoryId){
    NetworkDAO.getInstance(endpoint).getServicesCategoryDetails(locationProviderId,categoryId);
}
public void getSalonStylist(String locationProviderId){
    NetworkDAO.getInstance(endpoint).getSalonStylist(locationProviderId);
}

/**
 * Searches master tasks by query with an int page.
 */
public void getMasterTaskServices(String locationProviderId, String query ,int page){
    NetworkDAO.getInstance(endpoint).getMasterTaskServices(locationProviderId, query, page);
}

/**
 * discountAmount and taxApplicable are Strings; the tasks map is forwarded as the same reference.
 */
public  void getRedeemableCredit(String profileId, String locationProviderId, String discountAmount,String taxApplicable, HashMap<String,String> tasks){
    NetworkDAO.getInstance(endpoint).getRedeemableCredit(profileId, locationProviderId, discountAmount,taxApplicable, tasks);
}

/**
 * The third argument is an amount; requestAuth2 takes an appointment code in that slot instead,
 * with the other four the same.
 */
public void requestAuth(String profileId, String locationProviderId, String amount, String resend, String redeemMode) {
    NetworkDAO.getInstance(endpoint).requestAuth(profileId, locationProviderId, amount, resend, redeemMode);
}

public void requestAuth2(String profileId,String locationProviderId,String appointmentCode,String resend,String redeemMode){
    NetworkDAO.getInstance(endpoint).requestAuth2(profileId, locationProviderId, appointmentCode, resend, redeemMode);
}

/**
 * Variant with customCashBack. The overload below omits it and calls NetworkDAO's eight-argument
 * version directly rather than this one with a default.
 */
public void addOfflineAppointment(String appointmentSource,String customCashBack,String customerId,String discount,String locationProviderId,String redeemOtp,String taxApplied,String vertical, HashMap<String, String> completeServices){
    NetworkDAO.getInstance(endpoint).addOfflineAppointment(appointmentSource, customCashBack, customerId, discount, locationProviderId, redeemOtp, taxApplied, vertical, completeServices);
}

/**
 * Same order as above, minus customCashBack.
 */
public void addOfflineAppointment(String appointmentSource,String customerId,String discount,String locationProviderId,String redeemOtp,String taxApplied,String vertical, HashMap<String, String> completeServices) {
    NetworkDAO.getInstance(endpoint).addOfflineAppointment(appointmentSource, customerId, discount, locationProviderId, redeemOtp, taxApplied, vertical, completeServices);
}

public void offlineCheckout(String vertical,String appointmentCode,String locationProviderId) {
    NetworkDAO.getInstance(endpoint).offlineCheckout(vertical, appointmentCode, locationProviderId);
}

public void register(String name, String gender, String mobile, String providerId) {
    NetworkDAO.getInstance(endpoint).register(name,gender,mobile,providerId);
}

/**
 * amount is a String; the type, comments and appointmentCode go with it unchanged.
 */
public void addNonWalletTransactionHistory(String type,String amount,String comments,String appointmentCode) {
    NetworkDAO.getInstance(endpoint).addNonWalletTransactionHistory(type,amount,comments,appointmentCode);

}

/**
 * All six values, the otp included, are Strings forwarded by position.
 */
public void membershipAdd(String appointmentCode, String activationCode, String planId, String salonId, String userId, String otp) {
    NetworkDAO.getInstance(endpoint).membershipAdd(appointmentCode, activationCode, planId, salonId, userId, otp);
}

public void listLeads(String locationId) {
   NetworkDAO.getInstance(endpoint).listLeads(locationId);
}

/**
 * leadId, attended and status are ints, while followupTime is a String.
 */
public void leadsUpdated(String locationId, int leadId, String comments, int attended, int status, String followupTime) {
    NetworkDAO.getInstance(endpoint).leadsUpdated(locationId, leadId, comments, attended, status, followupTime);
}

/**
 * status is a String here, unlike the int status in leadsUpdated.
 */
public void leadsGets(String locationId, String status) {
    NetworkDAO.getInstance(endpoint).leadsGets(locationId, status);
}
}
