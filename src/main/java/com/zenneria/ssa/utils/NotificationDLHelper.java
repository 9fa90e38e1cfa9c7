/*
 * Turns an incoming Intent into a screen to open. A push notification supplies a GCMDataHolder as
 * the "data_holder" extra; otherwise the Intent's data URI is wrapped as one-key JSON and parsed
 * into a holder by DeepLinkingDataParser. DLFragmentHelper maps the holder's data intent, action
 * and parameter map to a target class and a tagged fragment, falling back to AppointmentsActivity
 * with LandingFragment. resolveHolder then hands the accept-appointment service class to the
 * listener's runService and any other class to showScreen.
 */
package com.zenneria.ssa.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.ProviderRole;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.parsers.DeepLinkingDataParser;
import com.zenneria.ssa.services.AcceptAppointmentService;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.CampaignActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.ReviewsActivity;
import com.zenneria.ssa.ui.activities.SalonProfileActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.activities.StylistManagementActivity;
import com.zenneria.ssa.ui.activities.WebUIActivity;
import com.zenneria.ssa.ui.fragments.AddCustomerFragment;
import com.zenneria.ssa.ui.fragments.AddServiceFragment;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.CampaignFilterCustomer;
import com.zenneria.ssa.ui.fragments.CampaignMyCustomerList;
import com.zenneria.ssa.ui.fragments.HomeFragment;
import com.zenneria.ssa.ui.fragments.LandingFragment;
import com.zenneria.ssa.ui.fragments.ListCustomersFragment;
import com.zenneria.ssa.ui.fragments.ListReviewFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentDetailFragment;
import com.zenneria.ssa.ui.fragments.NewStylistFragment;
import com.zenneria.ssa.ui.fragments.PlannerFragment;
import com.zenneria.ssa.ui.fragments.SalonProfileFragment;
import com.zenneria.ssa.ui.fragments.ServiceListingFragment;
import com.zenneria.ssa.ui.fragments.StylistListingFragment;
import com.zenneria.ssa.ui.fragments.WebUIFragment;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDLHelper {
    /**
     * Fixed at construction; when null, checkNotificationToResolve returns false and resolve does
     * nothing.
     */
    private final Intent mIntent;
    /**
     * When null, resolveHolder still computes the mapping but calls nothing.
     */
    private DataResolverListener mListener;

    public NotificationDLHelper(Intent intent, DataResolverListener listener) {
        mIntent = intent;
        mListener = listener;
    }

    /**
     * True when either source exists; resolve prefers the extra and reads the URI only when the
     * extra is absent.
     */
    public boolean checkNotificationToResolve() {
        return mIntent != null && (mIntent.getParcelableExtra("data_holder") != null ||
                mIntent.getData() != null);
    }

    /**
     * A missing URI gives a null holder, which still reaches resolveHolder. DLFragmentHelper then
     * skips the mapping and falls back to AppointmentsActivity with LandingFragment, which goes to
     * showScreen with a null holder.
     */
    public void resolve() {
        if (mIntent != null) {
            GCMDataHolder gcmDataHolder = mIntent.getParcelableExtra("data_holder");
            if (gcmDataHolder == null) {
                // Is a DeepLink
                Uri data = mIntent.getData();
                gcmDataHolder = resolveData(data);
            }
            resolveHolder(gcmDataHolder);
        }
    }

    /**
     * Routing compares class identity, so only the exact AcceptAppointmentService class goes to
     * runService. Nothing is called when no class was chosen, as happens when the holder's data
     * intent is null.
     */
    public void resolveHolder(GCMDataHolder gcmDataHolder) {
        DLFragmentHelper dataHolder = new DLFragmentHelper(gcmDataHolder);
        if (mListener != null && dataHolder.getActivityClassName() != null) {
            if (dataHolder.getActivityClassName() == AcceptAppointmentService.class) {
                //accept appointment
                mListener.runService(dataHolder.activityClassName, dataHolder.getGcmDataHolder());
            } else {
                mListener.showScreen(dataHolder.getActivityClassName(), dataHolder.getGcmDataHolder());
            }
        }
    }

    /**
     * The URI text becomes JSON of the form {"uri":"<the uri>"} for the parser. A null URI or a
     * JSONException yields null; otherwise the parser's result is returned as is.
     */
    public GCMDataHolder resolveData(Uri data) {
        if (data != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject();
                String dataUri = data.toString();
                jsonObj.put("uri", dataUri);
                DeepLinkingDataParser parser = new DeepLinkingDataParser(jsonObj.toString());
                return parser.parse();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same wrapping as resolveData, but for callers that hold the link as text rather than a Uri.
     */
    public GCMDataHolder resolveStringData(String data) {
        if (data != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject();
                String dataUri = data;
                jsonObj.put("uri", dataUri);
                DeepLinkingDataParser parser = new DeepLinkingDataParser(jsonObj.toString());
                return parser.parse();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Computes the target once in its constructor, and the getters only read that result.
     * activityClassName can hold a service class instead of an activity, and fragment then stays
     * null.
     */
    public static class DLFragmentHelper {
        private BaseFragment fragment;
        private String fragmentName;
        private Class activityClassName;
        private GCMDataHolder gcmDataHolder;

        public DLFragmentHelper(GCMDataHolder gcmDataHolder) {
            this.gcmDataHolder = gcmDataHolder;
            resolve();
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public Class getActivityClassName() {
            return activityClassName;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public GCMDataHolder getGcmDataHolder() {
            return gcmDataHolder;
        }

        /**
         * The first matching branch wins. A null holder skips straight to the fallback, but a
         * holder whose data intent is null returns early with everything still null, so
         * resolveHolder calls nothing. Any exception thrown while mapping is printed, and the
         * fallback below still applies.
         */
        public void resolve() {
            try {
                if (gcmDataHolder != null || fragmentName != null) {
                    String dataIntent = gcmDataHolder.getDataIntent();
                    if (dataIntent == null) {
                        return;
                    }
                    String dataAction = gcmDataHolder.getDataAction();
                    String customerId = null;
                    HashMap<String, String> paramsMap = null;
                    if (gcmDataHolder != null) {
                        paramsMap = gcmDataHolder.getDataMap();
                    }
                    if (gcmDataHolder != null) {
                        customerId = gcmDataHolder.getCustomerId();
                    }

                    // A customerId that differs from the logged-in user's id opens the home screen
                    // whatever the data intent says; a null customerId falls through to the other
                    // checks.
                    if ((customerId != null && !customerId.equals(User.getInstance().getId()))
                            || Constants.ACTIVITY_LANDING.equals(dataIntent)) {
                        activityClassName = LandingActivity.class;
                        fragmentName = HomeFragment.TAG;
                        fragment = new HomeFragment();
                        fragment.setZenneriaTag(HomeFragment.TAG);
                    } else if (Constants.ACTIVITY_CUSTOMER_MANAGEMENT.equals(dataIntent)) {
                        activityClassName = CustomerManagementActivity.class;
                        // Only an action equal to the AddCustomerFragment tag opens the add form;
                        // any other action, or none, lists customers.
                        if (dataAction != null && dataAction.equals(AddCustomerFragment.TAG)) {
                            fragmentName = AddCustomerFragment.TAG;
                            fragment = AddCustomerFragment.newInstance(null, 1);
                            fragment.setZenneriaTag(AddCustomerFragment.TAG);
                        } else {
                            fragmentName = ListCustomersFragment.TAG;
                            fragment = ListCustomersFragment.newInstance(1);
                            fragment.setZenneriaTag(ListCustomersFragment.TAG);
                        }
                    } else if (Constants.ACTIVITY_APPOINTMENT_MANAGEMENT.equals(dataIntent)) {
                        activityClassName = LandingActivity.class;
                        // The code is read from "label_appointment_code" first and
                        // "appointment_code" second; without either, the home screen opens inside
                        // LandingActivity.
                        if (paramsMap != null &&
                                (paramsMap.containsKey("label_appointment_code") ||
                                        paramsMap.containsKey("appointment_code"))) {
                            fragmentName = NewAppointmentDetailFragment.TAG;
                            Bundle extras = new Bundle();
                            if (paramsMap.containsKey("label_appointment_code")) {
                                extras.putString("appointment_code", paramsMap.get("label_appointment_code"));
                            } else {
                                extras.putString("appointment_code", paramsMap.get("appointment_code"));
                            }
                            // Stores the current user id and selects the provider role whose id
                            // equals the "salon_id" parameter. With several matches the last one
                            // wins; with none, the current selection is kept and saved again. A
                            // null anywhere in the user-data chain throws, and the catch below
                            // turns that into the fallback screen.
                            PrefUtils.setLastLoggedUserId(ZenneriaApplication.getContext(), User.getInstance().getId());
                            List<ProviderRole> providersList = User.getInstance().getUserDataWrapper().getUserDataMessage().getUserData().getProviderRoles();
                            ProviderRole selectedProviderRole = User.getInstance().getSelectedProviderRole();
                            if (providersList != null) {
                                for (ProviderRole role :
                                        providersList) {
                                    if (role.getId().equals(paramsMap.get("salon_id"))) {
                                        selectedProviderRole = role;
                                    }
                                }
                            }
                            if (selectedProviderRole != null) {
                                PrefUtils.setLastProviderRoleId(ZenneriaApplication.getContext(), selectedProviderRole.getId());
                                User.getInstance().setSelectedProviderRole(selectedProviderRole);
                            }
                            extras.putString("salon_id", paramsMap.get("salon_id"));
                            extras.putString("screen_title", "Detail");
                            fragment = NewAppointmentDetailFragment.newInstance(extras);
                            fragment.setZenneriaTag(NewAppointmentDetailFragment.TAG);
                        } else {
                            fragmentName = HomeFragment.TAG;
                            fragment = HomeFragment.newInstance(null);
                            fragment.setZenneriaTag(HomeFragment.TAG);
                        }
                    } else if (Constants.ACTIVITY_REVIEWS.equals(dataIntent)) {
                        activityClassName = ReviewsActivity.class;
                        fragmentName = ListReviewFragment.TAG;
                        fragment = ListReviewFragment.newInstance();
                        fragment.setZenneriaTag(ListReviewFragment.TAG);
                    } else if (Constants.ACTIVITY_APPOINTMENTS.equals(dataIntent)) {
                        activityClassName = AppointmentsActivity.class;
                        fragmentName = PlannerFragment.TAG;
                        // Opens the planner at the current time.
                        fragment = PlannerFragment.newInstance(null, null,
                                2, System.currentTimeMillis(),
                                1, null);
                        fragment.setZenneriaTag(PlannerFragment.TAG);
                    } else if (Constants.ACTIVITY_SALON_PROFILE.equals(dataIntent)) {
                        activityClassName = SalonProfileActivity.class;
                        fragmentName = SalonProfileFragment.TAG;
                        fragment = new SalonProfileFragment();
                        fragment.setZenneriaTag(SalonProfileFragment.TAG);
                    } else if (Constants.ACTIVITY_SERVICE.equals(dataIntent)) {
                        activityClassName = ServiceActivity.class;
                        // Both "CallFromAppointmnet" and "SingleSelection" must be present.
                        // Boolean.parseBoolean returns true only for "true" in any letter case, so
                        // "TRUE" enables a flag while "yes" or "1" does not.
                        if (paramsMap != null && dataAction != null &&
                                dataAction.equals(ServiceListingFragment.TAG) && paramsMap.containsKey("CallFromAppointmnet") &&
                                paramsMap.containsKey("SingleSelection")) {
                            fragmentName = ServiceListingFragment.TAG;
                            fragment = ServiceListingFragment.newInstance(Boolean.parseBoolean(paramsMap.get("CallFromAppointmnet")),
                                    Boolean.parseBoolean(paramsMap.get("SingleSelection")));
                            fragment.setZenneriaTag(ServiceListingFragment.TAG);
                        } else if (dataAction != null && dataAction.equals(AddServiceFragment.TAG)) {
                            fragmentName = AddServiceFragment.TAG;
                            fragment = AddServiceFragment.newInstance(false);
                            fragment.setZenneriaTag(AddServiceFragment.TAG);
                        } else {
                            fragmentName = ServiceListingFragment.TAG;
                            fragment = ServiceListingFragment.newInstance(false, false);
                            fragment.setZenneriaTag(ServiceListingFragment.TAG);
                        }

                    } else if (Constants.ACCEPT_APPOINTMENT.equals(dataIntent)) {
                        // No fragment is built; the fallback below skips this class, so it
                        // survives and resolveHolder routes it to runService.
                        activityClassName = AcceptAppointmentService.class;

                    } else if (Constants.ACTIVITY_STYLIST_MANAGEMENT.equals(dataIntent)) {
                        activityClassName = StylistManagementActivity.class;
                        if (dataAction != null && dataAction.equals(NewStylistFragment.TAG)) {
                            fragmentName = NewStylistFragment.TAG;
                            fragment = NewStylistFragment.newInstance(null, null);
                            fragment.setZenneriaTag(NewStylistFragment.TAG);
                        } else {
                            fragmentName = StylistListingFragment.TAG;
                            fragment = new StylistListingFragment();
                            fragment.setZenneriaTag(StylistListingFragment.TAG);
                        }
                    } else if (Constants.ACTIVITY_WEB_UI.equals(dataIntent)) {
                        // Without this action and a "URL" parameter nothing is set, so the
                        // fallback opens the landing screen. A missing "Title" or "Subtitle" is
                        // passed as null.
                        if (paramsMap != null && dataAction != null
                                && dataAction.equals(WebUIFragment.TAG) &&
                                paramsMap.containsKey("URL")) {
                            activityClassName = WebUIActivity.class;
                            fragmentName = WebUIFragment.TAG;
                            fragment = WebUIFragment.newInstance(paramsMap.get("URL"), paramsMap.get("Title"),
                                    paramsMap.get("Subtitle"));
                            fragment.setZenneriaTag(WebUIFragment.TAG);
                        }
                    } else if (Constants.ACTIVITY_CAMPAIGN.equals(dataIntent)) {
                        activityClassName = CampaignActivity.class;
                        if (dataAction != null && dataAction.equals(CampaignFilterCustomer.TAG)) {
                            fragmentName = CampaignFilterCustomer.TAG;
                            fragment = CampaignFilterCustomer.newInstance();
                            fragment.setZenneriaTag(CampaignFilterCustomer.TAG);
                        } else {
                            fragmentName = CampaignMyCustomerList.TAG;
                            fragment = CampaignMyCustomerList.newInstance();
                            fragment.setZenneriaTag(CampaignMyCustomerList.TAG);
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A data intent that matches no branch, or a web link without "URL", leaves fragment
            // null and ends here. The class is overwritten too, so an exception thrown after
            // LandingActivity was chosen but before its fragment was built still ends at
            // AppointmentsActivity.
            if (fragment == null && activityClassName != AcceptAppointmentService.class) {
                activityClassName = AppointmentsActivity.class;
                fragmentName = LandingFragment.TAG;
                fragment = new LandingFragment();
                fragment.setZenneriaTag(LandingFragment.TAG);
            }
        }
    }

    /**
     * Receives the class chosen by DLFragmentHelper along with the original holder; runService
     * only ever gets the accept-appointment service class.
     */
    public interface DataResolverListener {
        void runService(Class activityClassName, GCMDataHolder mGcmDataHolder);

        void showScreen(Class activityClassName, GCMDataHolder mGcmDataHolder);
    }
}
