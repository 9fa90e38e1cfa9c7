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

/**
 * Thin facade over NetworkDAO. Each method passes its arguments on in the same order. Each call
 * looks up the DAO with the current endpoint, so an endpoint change applies from the next request
 * on. Apart from the endpoint it holds no state.
 */
public class ServiceDelegate {

/**
 * One shared instance for the process, so every holder sees the same endpoint.
 */
private static ServiceDelegate instance = null;
/**
 * Read on every request. getInstance overwrites it, so the endpoint from the most recent
 * getInstance call applies to every holder.
 */
public String endpoint;

private ServiceDelegate(String endpoint) {
    this.endpoint = endpoint;
}

/**
 * Returns the single instance, created lazily with the first endpoint given. A later call with a
 * different endpoint does not create a new instance. It repoints the existing one instead. The
 * endpoint must not be null, or the equals check throws NullPointerException.
 */
public static ServiceDelegate getInstance(String endpoint) {
    if(instance == null) {
        instance = new ServiceDelegate(endpoint);
    }
    // Only the first call reaches the constructor, so this step is what makes later endpoints take
    // effect.
    if (!instance.endpoint.equals(endpoint)) {
        instance.endpoint = endpoint;
    }
    return instance;
}

public void login(LoginRequestParams requestVO) {
    NetworkDAO.getInstance(endpoint).login(requestVO);
}

public void requestResetPassword(String emailOrMobile) {
    NetworkDAO.getInstance(endpoint).requestResetPassword(emailOrMobile);
}

public void changePassword(ChangePasswordRequestParams pwdResetVo) {
    NetworkDAO.getInstance(endpoint).changePassword(pwdResetVo);
}

public void getCustomerStats(String salonId, String profileId) {
    NetworkDAO.getInstance(endpoint).getCustomerStats(salonId, profileId);
}

public void getCustomerProfileData(String salonId, String userId , int groupBy ,String page , int consolidate,  int type) {
    NetworkDAO.getInstance(endpoint).getCustomerProfileData(salonId, userId, groupBy, page, consolidate, type);
}

public void getReviews(String providerId, String reviewType, String reviewContextLinkId, String page, String maxPages) {
    NetworkDAO.getInstance(endpoint).getReviews(providerId, reviewType,  reviewContextLinkId,  page,  maxPages);
}


public void addServiceNew(AddServiceParams addServiceParams, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).addServiceNew(addServiceParams,images);
}

public void editServiceNew(EditServiceParams editServiceParams, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).editServiceNew(editServiceParams,images);
}

public void deleteService(String salonId, String serviceId) {
    NetworkDAO.getInstance(endpoint).deleteService(salonId, serviceId);
}

public void listService(String salonId, String category, String page, String isEmployeedAlsoEvent) {
    NetworkDAO.getInstance(endpoint).listService(salonId, category, page, isEmployeedAlsoEvent);
}

public void categoryList(String vertical) {
    NetworkDAO.getInstance(endpoint).categoryList(vertical);
}

public void listStylist(String locationProviderId, int page) {
    NetworkDAO.getInstance(endpoint).listStylist(locationProviderId,page);
}

public void addStylist(String locationProviderId, StylistInformationVO stylistInformationVO, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).addStylist(locationProviderId, stylistInformationVO, images);
}

/**
 * Unlike most methods here, this returns the DAO's result straight to the caller.
 */
public StylistListData searchStylist(String vertical,String query,int page) {
    return NetworkDAO.getInstance(endpoint).searchStylist(vertical,query,page);
}

public void editStylist(String locationProviderId, StylistInformationVO stylistInformationVO, HashMap<String, String> images) {
    NetworkDAO.getInstance(endpoint).editStylist(locationProviderId, stylistInformationVO, images);
}

public void getStylistProfile(String locationProviderId, String stylistId , int groupBy ,String page , int consolidate,  int type) {
    NetworkDAO.getInstance(endpoint).getStylistProfile(locationProviderId, stylistId, groupBy, page, consolidate, type);
}

public void uploadStylistImage(String locationProviderId, String stylistId, TypedFile file) {
    NetworkDAO.getInstance(endpoint).uploadStylistImage( locationProviderId, stylistId, file);
}

public void listCustomers(String locationProviderId, int page) {
    NetworkDAO.getInstance(endpoint).listCustomers(locationProviderId, page);
}

public void addCustomer(String vertical, String mobile, String emailId, String name,
                        String gender, int isMembership, ArrayList<String> reference,
                        String searchable, String relationship, String userId, String customerId) {
    NetworkDAO.getInstance(endpoint).addCustomer(vertical,mobile,emailId,name,
            gender,isMembership,reference,
            searchable,relationship,userId,customerId);
}

/**
 * The parameter order differs from addCustomer: here userId comes right after gender. Arguments
 * are passed by position, so swapped Strings still compile.
 */
public void editCustomer(String vertical, String mobile, String emailId, String name,
                         String gender, String userId, int isMembership, ArrayList<String> reference,
                         String searchable, String relationship, String customerId, String birthdayStr) {
    NetworkDAO.getInstance(endpoint).editCustomer(vertical,mobile,emailId,name,
            gender,userId,isMembership, reference,
            searchable,relationship,customerId,birthdayStr);
}

public void deleteCustomer(String vertical, String id) {
    NetworkDAO.getInstance(endpoint).deleteCustomer(vertical,id);
}

/**
 * Forwards to the DAO method named uploadCustPicture.
 */
public void uploadCustImage(String vertical, String completeUserId, TypedFile file) {
    NetworkDAO.getInstance(endpoint).uploadCustPicture(vertical,completeUserId,file);
}

/**
 * Short form that sends an empty voucher redemption code, not null.
 */
public void getAppointmentSummary(String vertical, String completeUserId, long timeStamp, HashMap<String, String> tasks,String discount) {
    getAppointmentSummary(vertical, completeUserId, timeStamp, tasks, discount, "");
}

public void getAppointmentSummary(String vertical, String completeUserId, long timeStamp, HashMap<String, String> tasks,String discount,String voucherRedemptionCode) {
    NetworkDAO.getInstance(endpoint).getAppointmentSummary(vertical, completeUserId, timeStamp, tasks, discount, voucherRedemptionCode);

}

/**
 * timeStamp is a boxed Long, so null is passed through unchanged.
 */
public void listAppointments(String vertical, int page, String isEmployee, String type, Long timeStamp, boolean isBoard) {
    NetworkDAO.getInstance(endpoint).listAppointments(vertical,page,isEmployee,type, timeStamp, isBoard);
}

public void acceptAppointment(String vertical, String appointmentCode,String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).acceptAppointment(vertical,appointmentCode,masterAppointmentCode);
}

public void markArrivedForAppointment(String vertical, String appointmentCode,String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).markArrivedForAppointment(vertical,appointmentCode,masterAppointmentCode);
}

public void cancelAppointment(String vertical, String appointmentCode,String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).cancelAppointment(vertical,appointmentCode,masterAppointmentCode);
}

/**
 * Short form that passes null for both the comment and the notification action code.
 */
public void rejectAppointment(String vertical, String appointmentCode,String masterAppointmentCode) {
    rejectAppointment(vertical, appointmentCode, masterAppointmentCode, null, null);
}

public void rejectAppointment(String vertical, String appointmentCode,String masterAppointmentCode, String comment, String notificationActionCode) {
    NetworkDAO.getInstance(endpoint).rejectAppointment(vertical,appointmentCode,masterAppointmentCode,comment,notificationActionCode);
}

public void markNoShowForAppointment(String vertical, String appointmentCode,String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).markNoShowForAppointment(vertical,appointmentCode,masterAppointmentCode);
}

public void deleteStylist(String vertical, String locationProviderId) {
    NetworkDAO.getInstance(endpoint).deleteStylist(vertical,locationProviderId);
}

public void markPaid(String vertical, String appointmentCode,String otcharges,String paymentcode,
        int isCustomer) {
    NetworkDAO.getInstance(endpoint).markPaid(vertical, appointmentCode, otcharges, paymentcode, isCustomer);
}

public void addReviewsReply(String review_txt, String link_id) {
    NetworkDAO.getInstance(endpoint).addReviewsReply(review_txt, link_id);
}

/**
 * Forwards to the DAO method named voteReview (singular).
 */
public void voteReviews(String vote, String link_id) {
    NetworkDAO.getInstance(endpoint).voteReview(vote, link_id);
}

public void getReviewContext(String vertical) {
    NetworkDAO.getInstance(endpoint).getReviewContext(vertical);
}

public void addReview(AddReviewRequestParams addReviewRequestParams) {
    NetworkDAO.getInstance(endpoint).addReview(addReviewRequestParams);
}

public void getAllStylistCalendar(String vertical, long date) {
    NetworkDAO.getInstance(endpoint).getAllStylistCalendar(vertical, date);
}

/**
 * Forwards to getStylistCalendar, whose spelling differs from this method's name.
 */
public void getStylistCalender(String vertical, String stylistId, long date) {
    NetworkDAO.getInstance(endpoint).getStylistCalendar(vertical, stylistId, date);
}

/**
 * Returns the DAO's result directly, and the filters map is passed through unchanged.
 */
public CustomerResponse searchCustomer(String vertical, String query,HashMap<String,String> filters,int page) {
    return NetworkDAO.getInstance(endpoint).searchCustomer(vertical,query,filters,page);
}

public ListingServiceCallback searchServices(String vertical, String query,int page) {
    return NetworkDAO.getInstance(endpoint).searchServices(vertical,query,page);
}

public AppointmentsListCallback searchAppointments(String vertical, String query,int page) {
    return NetworkDAO.getInstance(endpoint).searchAppointments(vertical,query,page);
}

public void getSalonProfile(String salonId) {
    NetworkDAO.getInstance(endpoint).getSalonProfile(salonId);
}

public void getStylistNextAvailableSlots(String locationProviderId) {
    NetworkDAO.getInstance(endpoint).getStylistNextAvailableSlots(locationProviderId);
}

/**
 * The type array is handed on as the same reference, not copied here.
 */
public void getAppointmentsCount(String salonId, long start, long end, String[] type) {
    NetworkDAO.getInstance(endpoint).getAppointmentsCount(salonId, start, end, type);
}

public void addAppointment(String locationProviderId, String mobile, long startTimeStamp, HashMap<String,String> tasks, String category, String customerCode, String discount) {
    NetworkDAO.getInstance(endpoint).addAppointment( locationProviderId,  mobile, startTimeStamp, tasks,  category, customerCode, discount);
}

public void getAppointmentInfo(String locationProviderId, String appointmentCode) {
    // Defaults isEmployeeApp to false.
    getAppointmentInfo(locationProviderId, appointmentCode, false);
}

/**
 * Boxed Boolean, so a null value reaches the DAO as is.
 */
public void getAppointmentInfo(String locationProviderId, String appointmentCode, Boolean isEmployeeApp) {
    NetworkDAO.getInstance(endpoint).getAppointmentInfo(locationProviderId, appointmentCode, isEmployeeApp);
}

public void viewStylist(String locationProviderId, String stylistId) {
    NetworkDAO.getInstance(endpoint).viewStylist(locationProviderId, stylistId);
}

public void validateDisplayDateTime(String locationProviderId, String appointmentCode) {
    NetworkDAO.getInstance(endpoint).validateDisplayDateTime(locationProviderId, appointmentCode);
}

public void editAppointment(String locationProviderId,String masterAppointmentCode, HashMap<String,String> task,String couponCode,String userId) {
    NetworkDAO.getInstance(endpoint).editAppointment(locationProviderId,masterAppointmentCode,task, couponCode,userId);
}

public void rescheduleAppointment(String locationProviderId, String masterAppointmentCode, long scheduledStartTimetamp, String userId) {
    NetworkDAO.getInstance(endpoint).rescheduleAppointment(locationProviderId,masterAppointmentCode,scheduledStartTimetamp,userId);
}

public void getAppointmentByAppointmentCode(String locationProviderId,String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).getAppointmentByAppointmentCode(locationProviderId,masterAppointmentCode);
}

/**
 * Not the same request as the other getAppointmentSummary overloads. This one is keyed by location
 * provider and master appointment code, not by vertical, user, time stamp and tasks.
 */
public void getAppointmentSummary(String locationProviderId, String masterAppointmentCode) {
    NetworkDAO.getInstance(endpoint).getAppointmentSummary(locationProviderId,masterAppointmentCode);
}

public void inviteMember(String vertical, String profileCode) {
    NetworkDAO.getInstance(endpoint).inviteMember(vertical,profileCode);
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

public void getMasterTaskServices(String vertical, String userId ,int page){
    NetworkDAO.getInstance(endpoint).getMasterTaskServices(vertical, userId, page);
}

public  void getRedeemableCredit(String profileId, String locationProviderId, String discountAmount,String taxApplicable, HashMap<String,String> tasks){
    NetworkDAO.getInstance(endpoint).getRedeemableCredit(profileId, locationProviderId, discountAmount,taxApplicable, tasks);
}

public void requestAuth(String profileId, String locationProviderId, String amount, String resend, String redeemMode) {
    NetworkDAO.getInstance(endpoint).requestAuth(profileId, locationProviderId, amount, resend, redeemMode);
}

/**
 * Same arguments as requestAuth, except that an appointment code takes the place of the amount.
 */
public void requestAuth2(String profileId,String locationProviderId,String appointmentCode,String resend,String redeemMode){
    NetworkDAO.getInstance(endpoint).requestAuth2(profileId, locationProviderId, appointmentCode, resend, redeemMode);
}

/**
 * Takes customCashBack. The overload below leaves it out and calls the matching DAO overload
 * without it.
 */
public void addOfflineAppointment(String action,String customCashBack,String customerId,String discount,String locationProviderId,String namespace,String taxApplied,String type, HashMap<String, String> completeServices){
    NetworkDAO.getInstance(endpoint).addOfflineAppointment(action, customCashBack, customerId, discount, locationProviderId, namespace, taxApplied, type, completeServices);
}

public void addOfflineAppointment(String action,String customerId,String discount,String locationProviderId,String namespace,String taxApplied,String type, HashMap<String, String> completeServices) {
    NetworkDAO.getInstance(endpoint).addOfflineAppointment(action, customerId, discount, locationProviderId, namespace, taxApplied, type, completeServices);
}

public void offlineCheckout(String otp,String provider_id,String type) {
    NetworkDAO.getInstance(endpoint).offlineCheckout(otp, provider_id, type);
}

public void register(String name, String gender, String mobile, String providerId) {
    NetworkDAO.getInstance(endpoint).register(name,gender,mobile,providerId);
}

public void addNonWalletTransactionHistory(String SalonId,String customerId,String amount,String appointmentCode) {
    NetworkDAO.getInstance(endpoint).addNonWalletTransactionHistory(SalonId,customerId,amount,appointmentCode);

}

public void membershipAdd(String bonusPoints, String planCode, String cashLoadValue, String customerId, String locationId, String profileId) {
    NetworkDAO.getInstance(endpoint).membershipAdd(bonusPoints, planCode, cashLoadValue, customerId, locationId, profileId);
}

public void listLeads(String locationId) {
   NetworkDAO.getInstance(endpoint).listLeads(locationId);
}

public void leadsUpdated(String locationId, int leadId, String comments, int status, int attended, String followupTime) {
    NetworkDAO.getInstance(endpoint).leadsUpdated(locationId, leadId, comments, status, attended, followupTime);
}

public void leadsGets(String locationId, String phoneNumber) {
    NetworkDAO.getInstance(endpoint).leadsGets(locationId, phoneNumber);
}
}
