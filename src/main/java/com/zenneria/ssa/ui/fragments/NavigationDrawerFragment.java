/*
 * Builds the navigation drawer for the provider role currently selected in the User singleton. It
 * shows that role's image, name, locality and rating, plus a collapsible list of the user's other
 * provider roles that can be switched to. initialize wires every view and ends with setupAccounts,
 * so the User singleton must already hold the login data and a selected role when the view is
 * created. Header clicks toggle the account list. Any other click first notifies the
 * NavDrawerItemClickListener, then opens the matching activity unless it is already showing, and
 * most actions send an analytics event. An EventBusVo tagged OFFLINE_CUSTOMER shows or hides the
 * offline customer entry.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.ProviderRole;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.stylist.ImageResults;
import com.zenneria.ssa.ui.activities.AppointmentHistoryActivity;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerBillingActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.ui.activities.SalonProfileActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.activities.WebUIActivity;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.ZenneriaApplication;

import java.util.List;
import java.util.Map;

public class NavigationDrawerFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = NavigationDrawerFragment.class.getSimpleName();
    /**
     * Menu views keyed by string resource id. setSelectedItem and isItemSelected treat a null map
     * or a missing key as nothing selected.
     */
    Map<Integer, View> mMenuViews;
    private TextView mProviderHistory, mProviderFAQs, mProviderServices,
            mProviderName, mProviderBranchName, mProviderLogOut;
    private TextView tvAppVersion, tvOfflineCustomer;
    private ImageView ivOfflineCustomer;

    private RelativeLayout mProviderDetails;
    private ImageView mProviderImage;
    private ImageView mDropDown;

    private RatingBar mProviderRatings;
    private ImageView mRatings_1, mRatings_2, mRatings_3;
    private ImageView mRatings_4, mRatings_5;
    /**
     * Whether the account list is expanded. It starts collapsed and is flipped by each header
     * click.
     */
    private boolean mIsAccountDrawerOpen = false;

    /**
     * Optional. It is only called from onClick, and a null listener is skipped.
     */
    private NavDrawerItemClickListener mNavDrawerItemClickListener;
    private LinearLayout mLnrAccountsSection;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_fragment_new, container, false);
        initialize(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    private void initialize(View view) {

        mProviderName = (TextView) view.findViewById(R.id.tv_provider_name);
        mProviderBranchName = (TextView) view.findViewById(R.id.tv_provider_branch);
        mProviderHistory = (TextView) view.findViewById(R.id.tv_provider_history);
        mProviderServices = (TextView) view.findViewById(R.id.tv_provider_services);
        mProviderFAQs = (TextView) view.findViewById(R.id.tv_provider_faqs);
        mProviderLogOut = (TextView) view.findViewById(R.id.tv_provider_logout);
        mProviderDetails = (RelativeLayout) view.findViewById(R.id.rl_provider_details);

        tvAppVersion = (TextView) view.findViewById(R.id.tv_app_version);

        tvOfflineCustomer = (TextView) view.findViewById(R.id.tv_provider_offline_customer);


        ivOfflineCustomer = (ImageView) view.findViewById(R.id.iv_provider_offline_customer);

        // The label is "v" plus the version name, with " (d)" appended in debug mode; for example,
        // version 1.2 in a debug build reads "v1.2 (d)".
        tvAppVersion.setText("v" + ZenneriaApplication.getAppVersionName(ZenneriaApplication.getContext()) + (ZenneriaApplication.isDebugMode() ? " (d)" : ""));
        mProviderImage = ((ImageView) view.findViewById(R.id.iv_provider_image));
        mDropDown = ((ImageView) view.findViewById(R.id.iv_drop_down));

        mProviderRatings = ((RatingBar) view.findViewById(R.id.rb_provider_ratings));

        // The branch text, the arrow and the whole details row all toggle the account list; the
        // other entries go through the switch in onClick.
        mProviderBranchName.setOnClickListener(this);
        mDropDown.setOnClickListener(this);
        mProviderHistory.setOnClickListener(this);
        mProviderServices.setOnClickListener(this);
        mProviderFAQs.setOnClickListener(this);
        mProviderLogOut.setOnClickListener(this);
        mProviderDetails.setOnClickListener(this);
        tvOfflineCustomer.setOnClickListener(this);

        // A selected role is required here, since it is dereferenced directly. LoginFragment logs
        // out instead of continuing when no role is selected.
        final ProviderRole selectedProvider = User.getInstance().getSelectedProviderRole();
        final ImageView profileImage = (ImageView) view.findViewById(R.id.iv_provider_image);
        // Only the first provider image is loaded, with a placeholder shown until Picasso
        // finishes. With no images, the layout's own drawable stays.
        if (selectedProvider.getProviderImages() != null && !selectedProvider.getProviderImages().isEmpty()) {
            final ImageResults image = selectedProvider.getProviderImages().get(0);
            if (image != null)
                Picasso.with(getActivity())
                        .load(image.getNormalImage().getImageUrl())
                        .placeholder(getResources().getDrawable(R.drawable.image_holder_salon_profile))
                        .into(profileImage);
        }

        mProviderName.setText(selectedProvider.getName());
        mProviderBranchName.setText(selectedProvider.getLocality());

        // Empty or unparseable ratings leave 0. For example, "4.5" gives 4.5 stars, while "n/a"
        // throws NumberFormatException, is printed, and the bar shows 0.
        Float ratings = 0.0f;
        if (AppUtils.isStringDataValid(selectedProvider.getRating())) {
            try {
                ratings = Float.valueOf(selectedProvider.getRating());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mProviderRatings.setRating(ratings);
        mLnrAccountsSection = ((LinearLayout) view.findViewById(R.id.lnr_accounts_selection));

        // Must run after mLnrAccountsSection is looked up, because setupAccounts adds rows to it.
        setupAccounts();
    }

    /**
     * Reacts only to the OFFLINE_CUSTOMER tag, compared ignoring case. Its data is cast to
     * Boolean, so that tag's payload must be a Boolean; true shows both the label and the icon.
     */
    public void onEvent(EventBusVo eventBusVo) {
        if (eventBusVo != null && eventBusVo.getTag() != null && eventBusVo.getTag().equalsIgnoreCase("OFFLINE_CUSTOMER")) {
            Log.e("salonResponse", eventBusVo.getData().toString());
            boolean flag = (Boolean) eventBusVo.getData();
            showOfflineCustomer(flag);
        }

    }

    public void showOfflineCustomer(boolean flag) {
        if (flag) {
            tvOfflineCustomer.setVisibility(View.VISIBLE);
            ivOfflineCustomer.setVisibility(View.VISIBLE);
        } else {
            tvOfflineCustomer.setVisibility(View.GONE);
            ivOfflineCustomer.setVisibility(View.GONE);

        }
    }

    /**
     * Marks the view as selected but never clears the others, so several items can stay selected
     * at once.
     */
    public void setSelectedItem(int resourceId) {
        if (mMenuViews != null) {
            if (mMenuViews.containsKey(resourceId)) {
                mMenuViews.get(resourceId).setSelected(true);
            }
        }
    }

    /**
     * Lets onClick skip reopening the FAQ while it is marked selected.
     */
    public boolean isItemSelected(int resourceId) {
        return mMenuViews != null && mMenuViews.containsKey(resourceId) && mMenuViews.get(resourceId).isSelected();
    }

    public void setNavDrawerItemCLickListener(NavDrawerItemClickListener listener) {
        mNavDrawerItemClickListener = listener;
    }

    /**
     * Rebuilds the account list from scratch, so repeat calls do not duplicate rows, and saves the
     * current user id as the last logged user each time. Each provider role other than the
     * selected one, compared by id, gets a row that carries the role as its tag. With three roles,
     * for example, the list shows two rows. A null role list leaves the section empty.
     */
    private void setupAccounts() {
        final Context context = getActivity();
        mLnrAccountsSection.removeAllViews();
        PrefUtils.setLastLoggedUserId(getActivity(), User.getInstance().getId());
        List<ProviderRole> providerRoles = User.getInstance().getUserDataWrapper().getUserDataMessage().getUserData().getProviderRoles();
        final ProviderRole selectedProviderRole = User.getInstance().getSelectedProviderRole();

        if (providerRoles != null) {
            for (ProviderRole role : providerRoles) {
                if (!role.getId().equals(selectedProviderRole.getId())) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.list_item_account, mLnrAccountsSection, false);
                    view.setTag(role);

                    TextView txtAccountName = (TextView) view.findViewById(R.id.txt_account_name);
                    txtAccountName.setText(role.getName());
                    TextView txtAccountLocalityName = (TextView) view.findViewById(R.id.txt_account_locality_name);
                    txtAccountLocalityName.setText(role.getLocality());

                    // Switching branch saves the role id and updates the User singleton before
                    // restarting the screen. From LandingActivity the activity finishes and is
                    // relaunched with its own intent, so it rebuilds for the new role. From
                    // elsewhere, LandingActivity is started with FLAG_ACTIVITY_CLEAR_TOP.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ProviderRole selectedRole = (ProviderRole) view.getTag();
                            PrefUtils.setLastProviderRoleId(getActivity(), selectedRole.getId());
                            User.getInstance().setSelectedProviderRole(selectedRole);
                            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                                    .setCategory("Multiple Branch")
                                    .setAction("View")
                                    .setLabel("Change Branches");
                            sendEventDataToGA(TAG, builder);
                            final Activity activity = getActivity();
                            if (activity instanceof LandingActivity) {
                                activity.finish();
                                startActivity(activity.getIntent());
                            } else {
                                final Intent intent = new Intent(activity, LandingActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    });

                    mLnrAccountsSection.addView(view);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        Activity activity = getActivity();

        // Header clicks only toggle the account list, and the analytics event is sent when the
        // list opens, not when it closes.
        if (id == R.id.iv_drop_down || id == R.id.tv_provider_branch || id == R.id.rl_provider_details) {
            mIsAccountDrawerOpen = !mIsAccountDrawerOpen;
            if (mIsAccountDrawerOpen) {
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory("Multiple Branch")
                        .setAction("View")
                        .setLabel("View Only");
                sendEventDataToGA(TAG, builder);
            }
            mLnrAccountsSection.setVisibility(mIsAccountDrawerOpen ? View.VISIBLE : View.GONE);
        } else {
            // The listener is notified for every non-header click, before the switch and whether
            // or not navigation happens.
            if (mNavDrawerItemClickListener != null) {
                mNavDrawerItemClickListener.onNavDrawerItemClick();
            }
            // Each case skips starting its activity when that activity is already the host, so
            // tapping the current screen does not stack a copy.
            switch (id) {
                case R.id.txt_nav_profile:
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                            .setCategory("Profile")
                            .setAction("View")
                            .setLabel("View Profile");
                    sendEventDataToGA(TAG, builder);
                    if (!(activity instanceof SalonProfileActivity)) {
                        setSelectedItem(R.string.profile);
                        Intent profile = new Intent(getActivity(), SalonProfileActivity.class);
                        startActivity(profile);
                    }
                    break;

                case R.id.tv_provider_history:
                    if (!(activity instanceof AppointmentHistoryActivity)) {
                        setSelectedItem(R.string.history);
                        if (activity != null) {
                            final Intent intent = new Intent(activity, AppointmentHistoryActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;

                case R.id.tv_provider_services:
                    if (!(activity instanceof ServiceActivity)) {
                        setSelectedItem(R.string.services);
                        if (activity != null) {
                            final Intent intent = new Intent(activity, ServiceActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;

                case R.id.tv_provider_offline_customer:
                    // The offline customer flow spans three activities, and from any of them no
                    // new activity starts. On the service and billing screens, the drawer is
                    // closed through their dlLayout field instead.
                    if (!(activity instanceof OfflineCustomerActivity) && !(activity instanceof OfflineCustomerServiceActivity) && !(activity instanceof OfflineCustomerBillingActivity)) {
                        setSelectedItem(R.string.offlineCustomer);
                        Intent intentOffline = new Intent(activity, OfflineCustomerActivity.class);
                        startActivity(intentOffline);
                    }
                    if (activity instanceof OfflineCustomerServiceActivity) {
                        ((OfflineCustomerServiceActivity) activity).dlLayout.closeDrawer(Gravity.LEFT);
                    }
                    if (activity instanceof OfflineCustomerBillingActivity) {
                        ((OfflineCustomerBillingActivity) activity).dlLayout.closeDrawer(Gravity.LEFT);
                    }
                    break;


                case R.id.tv_provider_faqs:
                    // FAQ has no host activity type to check, so the selected flag guards against
                    // repeat opens. The page URL is the web endpoint plus the FAQ path, passed to
                    // WebUIActivity together with a title.
                    if (!isItemSelected(R.string.faq)) {
                        setSelectedItem(R.string.faq);
                        if (activity != null) {
                            HitBuilders.EventBuilder builder1 = new HitBuilders.EventBuilder()
                                    .setCategory("FAQ")
                                    .setAction("View")
                                    .setLabel("View FAQ");
                            sendEventDataToGA(TAG, builder1);
                            Intent intent = new Intent(activity, WebUIActivity.class);
                            intent.putExtra("URL", getWebEndpoint() + "/terms/faq_ssa/");
                            intent.putExtra("Title", getString(R.string.title_activity_faq));
                            startActivity(intent);
                        }
                    }
                    break;

                case R.id.tv_provider_logout:
                    // Logout needs the host to be a BaseActivity; the analytics event is sent
                    // before logging out.
                    activity = getActivity();
                    if (activity != null) {
                        HitBuilders.EventBuilder builder12 = new HitBuilders.EventBuilder()
                                .setCategory("LogOut")
                                .setAction("Logged Out");
                        sendEventDataToGA(TAG, builder12);
                        ((BaseActivity) activity).logout();
                    }
                    break;
            }
        }
    }

    /**
     * Callback set through setNavDrawerItemCLickListener and fired from onClick for every
     * non-header item.
     */
    public interface NavDrawerItemClickListener {
        void onNavDrawerItemClick();
    }
}
