/*
 * Shows the provider's service categories as scrollable tabs over a ViewPager. The category list
 * is fetched once per fragment instance through a registered command, received in onEvent and
 * cached, and each later start rebuilds the tabs from the cache. Every rebuild hands the
 * categories to the host's DataListener and reapplies the ServiceActivity selection through
 * updateSelectedServices. That method fills a bottom bar with the selected count and summed price.
 * When opened from the appointment flow, tapping the bar returns the selection to the calling
 * activity.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.CategoryListCallback;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.ServiceListingAdapter;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Service Listing Fragment
 * Shows the service categories as tabs of a ViewPager, one service page per category
 */
public class ServiceListingFragment extends BaseFragment {

    public static final String TAG = ServiceListingFragment.class.getSimpleName();
    private static final int RESULTCODE = 1;
    /**
     * Argument key for the appointment-flow flag; newInstance writes it and onCreate reads it
     * back.
     */
    public static final String BOOLEANLABEL = "CallFromAppointmnet";
    public static final String SINGLECLICKBOOLEANLABEL = "SingleSelection";
    /**
     * Extra key under which the bar's click handler returns clickedServices.
     */
    public static final String MESSAGEFORAPPT = "send data to Add customer to Appt Page ";
    ServiceListingAdapter serviceListingAdapter;
    ViewPager serviceListPager;
    TabLayout tabLayout;
    ZenneriaFloatingActionButton addServiceFAB;
    /**
     * Stays null until the first CategoryListCallback arrives; onStart uses null to decide whether
     * to fetch or reuse.
     */
    List<Category> categoryList;
    /**
     * This fragment's own copy of the selection, refilled by updateSelectedServices; the bar hands
     * this list back as the result.
     */
    ArrayList<ServiceField> clickedServices = new ArrayList<>();
    private TextView txtSelectedServices;
    private TextView txtSelectedServicesPrice;
    private boolean isCallFromAppointment;
    private RelativeLayout layout;

    DataListener dataListener;
    private boolean isSingleSelection;

    /**
     * Both flags go into the arguments Bundle, which survives fragment recreation; onCreate reads
     * them from there rather than from fields.
     */
    public static ServiceListingFragment newInstance(boolean callToAddCustomer, boolean isSingleSelection) {
        Bundle args = new Bundle();
        args.putBoolean(BOOLEANLABEL, callToAddCustomer);
        args.putBoolean(SINGLECLICKBOOLEANLABEL, isSingleSelection);

        ServiceListingFragment serviceListing = new ServiceListingFragment();
        serviceListing.setArguments(args);
        return serviceListing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments returns null and
        // the next line throws.
        Bundle arguments = getArguments();
        isCallFromAppointment = arguments.getBoolean(BOOLEANLABEL);
        isSingleSelection = arguments.getBoolean(SINGLECLICKBOOLEANLABEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_listing_fragment, container, false);

        serviceListPager = (ViewPager) view.findViewById(R.id.service_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.service_tabLayout);
        // The first color is for unselected tabs, the second for the selected one.
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal_state),
                getResources().getColor(R.color.tabs_Select_state));

        layout = (RelativeLayout) view.findViewById(R.id.service_select_view);
        // Booking via a service: the bar returns the selection to the planner that asked for it.
        if (isCallFromAppointment) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RESULT_OK with the list is set before finish so the caller receives it in
                    // its result callback.
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(MESSAGEFORAPPT, clickedServices));
                    getActivity().finish();
                }
            });
        }
        // The add button opens the add-service form over the listing; saving pops back to it.
        addServiceFAB = (ZenneriaFloatingActionButton) view.findViewById(R.id.fab_add_service);
        addServiceFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes whatever sits in R.id.container; the back stack entry is what
                // lets Back or a save restore this listing.
                getFragmentManager().beginTransaction().replace(R.id.container, AddServiceFragment.newInstance(isSingleSelection),
                        AddServiceFragment.TAG).addToBackStack(null).commit();
            }
        });
        txtSelectedServices = (TextView) view.findViewById(R.id.txt_select_service_no);
        txtSelectedServicesPrice = (TextView) view.findViewById(R.id.txt_total_price);
        //Rupee icon drawn before the total price
        txtSelectedServicesPrice.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(view.getContext(), Icon.ic_rupee).sizeDp(14).color(Color.WHITE), null, null, null);

        return view;
    }

    @Override
    public void onStart() {
        // Runs on every start, including the return from AddServiceFragment, so the toolbar and
        // title are reapplied each time.
        super.onStart();
        customizeToolbar(getActivity());
        setScreenTitle(getActivity().getString(R.string.action_title_services_list));

        // Shown on both branches; updateListingAdapter is what hides it again.
        showFragmentProgressBar();

        if (categoryList == null) {
            // The reply arrives later as a CategoryListCallback and is handled by onEvent below.
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).categoryList(
                            User.getInstance().getSelectedProviderRole().getId());
                }
            }).execute();
        } else {
            updateListingAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(ServiceListingFragment.TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time if the host can't receive the category list.
        try {
            dataListener = (ServiceListingFragment.DataListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DataListener");
        }
    }

    /**
     * Caches the categories so that later onStart calls skip the network fetch.
     */
    public void onEvent(CategoryListCallback categoryListCallback) {
        categoryList = categoryListCallback.getResult().getCategoryLists();
        updateListingAdapter();
    }

    /**
     * Update adapter once the categories are fetched.
     */
    void updateListingAdapter() {
        hideFragmentProgressBar();
        // The host receives the categories on every rebuild, not only after the first fetch.
        dataListener.sendData(categoryList);
        // A new adapter is built on each call; the child fragment manager keeps the page fragments
        // nested inside this fragment.
        serviceListingAdapter = new ServiceListingAdapter(getChildFragmentManager(), categoryList,
                isCallFromAppointment, isSingleSelection);
        serviceListPager.setAdapter(serviceListingAdapter);
        tabLayout.setupWithViewPager(serviceListPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Only done for index 1 or higher, to bring the tab strip in line with the pager's current
        // page after setupWithViewPager.
        if (serviceListPager.getCurrentItem() >= 1) {
            tabLayout.getTabAt(serviceListPager.getCurrentItem()).select();
        }

        // Only a ServiceActivity host holds a selection; reapplying it here keeps the bar and
        // pages in step with the new adapter.
        if (getActivity() instanceof ServiceActivity) {
            updateSelectedServices(((ServiceActivity) getActivity()).getClickedServices());
        }
    }

    /**
     * Customize the Toolbar with Back button
     *
     * @param activity Activity instance
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            // The cast requires an AppCompatActivity host.
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Services");
            }
        }
    }

    /**
     * Requires updateListingAdapter to have run first, because the last step notifies
     * serviceListingAdapter. Each service's price is its first stylist's price string. For
     * example, "120.5" and " 79.5 " trim and sum to 200.0, showing "2 services selected" and
     * "200.00". A service with no stylists or a non-numeric price throws.
     */
    public void updateSelectedServices(ArrayList<ServiceField> clickedServices) {
        // Clear then addAll keeps the same list object that the bar's click handler returns.
        this.clickedServices.clear();
        this.clickedServices.addAll(clickedServices);

        if (clickedServices.size() > 0) {

            if (clickedServices.size() == 1) {
                txtSelectedServices.setText(clickedServices.size() + " service selected");
            } else {
                txtSelectedServices.setText(clickedServices.size() + " services selected");
            }

            float price = 0;

            for (int i = 0; i < clickedServices.size(); i++) {
                price = price + Float.parseFloat(clickedServices.get(i).getStylist().get(0).getPrice().trim());
            }

            // Rounds to two places with AppUtils.round, then "0.00" forces exactly two decimals,
            // so 7.5 shows as "7.50".
            txtSelectedServicesPrice.setText(new DecimalFormat("0.00").format(AppUtils.round(price, 2)));
            layout.setVisibility(View.VISIBLE);
        } else {
            // An empty selection hides the bar entirely, so it can't return an empty result.
            layout.setVisibility(View.GONE);
        }

        serviceListingAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface DataListener {
        void sendData(List<Category> data);
    }

}
