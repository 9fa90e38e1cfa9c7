/*
 * Shows a bottom sheet listing the services of one master task, read from the "master_task_data"
 * parcelable argument, and lets the user toggle each service in or out of an offline cart. Each
 * tap from the list adapter reaches listClicked. It writes or deletes matching RealmService rows
 * and updates the cart records kept through AppUtils. These are keyed by the package discount id
 * for packages and by the location provider task price id otherwise. When the sheet stops, it
 * pushes the outcome into views it does not own: the static master-task label handed to
 * newInstance, plus the cart count label and validation on OfflineCustomerServiceActivity.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.Realm.RealmController;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.models.RealmServiceStylist;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTask;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTaskService;
import com.zenneria.ssa.models.stylist.ServiceCategoryDDRMTServiceStylist;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.ui.adapters.OfflineServicesDetailListAdapter;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.utils.AppUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

/**
 * Implements ServiceListListener so the adapter built in setupUI can report each tapped row, with
 * its service data and checkbox, back to listClicked.
 */
public class OfflineServicesBottomSheetDialogFragment extends BottomSheetDialogFragment
        implements OfflineServicesDetailListAdapter.ServiceListListener {

    ImageView ivClose;
    /**
     * Behavior of the sheet's container, captured in setupDialog; the close button and the hide
     * callback depend on it, and it stays null if the container's layout params carry no behavior.
     */
    CoordinatorLayout.Behavior behavior;
    /**
     * Re-read from the arguments on every onStart and used again in onStop to decide how to style
     * the master-task label.
     */
    ServiceCategoryDetailsDataResultMasterTask masterTask;
    private TextView tvMasterTask;
    /**
     * Static, so every instance shares one reference and the most recent newInstance call decides
     * which label onStop restyles.
     */
    public static TextView tvMasterTaskName;
    private SpeedyLinearLayoutManager sllManager;
    private RecyclerView rvServicesListContainer;
    OfflineServicesDetailListAdapter servicesDetailListAdapter;
    /**
     * Fetched lazily on the first add or remove, then reused for later taps while the fragment
     * lives.
     */
    private Realm realm;

    /**
     * With null arguments nothing is set, so onStart finds no master task and skips building the
     * list; the label is stored whether or not arguments are given.
     */
    public static OfflineServicesBottomSheetDialogFragment newInstance(Bundle arguments, TextView tvMTName) {
        OfflineServicesBottomSheetDialogFragment fragment = new OfflineServicesBottomSheetDialogFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        tvMasterTaskName = tvMTName;
        return fragment;
    }

    /**
     * Reads the layout params from the content view's parent, which exists only after
     * setContentView, and casts them to CoordinatorLayout params, so the content must sit inside a
     * CoordinatorLayout.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.offline_service_bottom_sheet_dialog_fragment, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();
        // Only a BottomSheetBehavior receives the hide callback and a peek height of 1000 pixels,
        // which opens the sheet tall; the instanceof test alone already rules out null.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bsBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(1000);
        }
        // Runs after the content is attached so the view lookups in init find the inflated views.
        init(contentView);
    }

    /**
     * Dismisses the dialog once the sheet reaches the hidden state, whether it was dragged away or
     * hidden by the close button; slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback bsBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };

    /**
     * Binds the title and list views and wires the close icon, which hides the sheet through its
     * behavior rather than dismissing directly, so dismissal always passes through
     * bsBehaviorCallback; when no behavior was captured the tap does nothing.
     */
    public void init(View view) {
        tvMasterTask = view.findViewById(R.id.tv_mastertask_name);
        rvServicesListContainer = view.findViewById(R.id.rv_services_list);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (behavior != null)
                    ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    /**
     * Reads the master task on each start, so the layout manager and adapter are rebuilt every
     * time the sheet becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            masterTask = getArguments().getParcelable("master_task_data");
        }
        if (masterTask != null) {
            setupUI();
        }
    }

    /**
     * Requires init to have bound the views and masterTask to be non-null; passes this fragment to
     * the adapter as its click listener.
     */
    public void setupUI() {
        tvMasterTask.setText(masterTask.getMasterTaskName());
        sllManager = new SpeedyLinearLayoutManager(getActivity());
        sllManager.setScrollEnabled(true);
        servicesDetailListAdapter = new OfflineServicesDetailListAdapter(masterTask, getActivity(), OfflineServicesBottomSheetDialogFragment.this);
        rvServicesListContainer.setLayoutManager(sllManager);
        rvServicesListContainer.setAdapter(servicesDetailListAdapter);
    }

    /**
     * Restyles the caller's master-task label to turquoise bold while any of that master task
     * remains in the cart, otherwise to 87 percent black at normal weight.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (AppUtils.checkMasterTaskIfIsInCart(masterTask.getMasterTaskId(), getActivity())) {
            tvMasterTaskName.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquoise));
            tvMasterTaskName.setTypeface(null, Typeface.BOLD);
        } else {
            tvMasterTaskName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
            tvMasterTaskName.setTypeface(null, Typeface.NORMAL);
        }
        // Counts every stored RealmService row, not only those of this master task; the singular
        // suffix is used below 2, so 0 gives "(0 Service)", 1 gives "(1 Service)" and 3 gives "(3
        // Services)".
        int realmServicesCount = RealmController.with(OfflineServicesBottomSheetDialogFragment.this).getRealmServices().size();
        if (realmServicesCount < 2) {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + realmServicesCount + " Service)");
        } else {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + realmServicesCount + " Services)");
        }
        // Lets the activity re-check its own state after the cart count has changed.
        OfflineCustomerServiceActivity.checkValidation(getActivity());
    }

    /**
     * Toggles one service by one key: packages use the package discount id, other services the
     * location provider task price id, and the same key drives the cart check, the Realm delete
     * query and the cart update so they stay in step. For example, a non-package service whose
     * price id 42 is already in the cart has its Realm rows with price id 42 deleted, 42 and its
     * master task id removed from the cart, and its checkbox unchecked.
     */
    @Override
    public void listClicked(int position, ServiceCategoryDetailsDataResultMasterTaskService clickedServiceData, CheckBox checkBox) {

        if (clickedServiceData.isPackage()) {
            if (AppUtils.checkServiceIfIsInCart(clickedServiceData.getPackageDiscountId(), getActivity())) {
                removeFromRealm(clickedServiceData);
                AppUtils.removeServiceFromCart(clickedServiceData.getPackageDiscountId(), getActivity());
                AppUtils.removeMasterTaskFromCart(clickedServiceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(false);
            } else {
                addToRealm(clickedServiceData);
                AppUtils.addServiceToCart(clickedServiceData.getPackageDiscountId(), getActivity());
                AppUtils.addMasterTaskToCart(clickedServiceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(true);
            }
        } else {
            if (AppUtils.checkServiceIfIsInCart(clickedServiceData.getLocationProviderTaskPriceId(), getActivity())) {
                removeFromRealm(clickedServiceData);
                AppUtils.removeServiceFromCart(clickedServiceData.getLocationProviderTaskPriceId(), getActivity());
                AppUtils.removeMasterTaskFromCart(clickedServiceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(false);
            } else {
                addToRealm(clickedServiceData);
                AppUtils.addServiceToCart(clickedServiceData.getLocationProviderTaskPriceId(), getActivity());
                AppUtils.addMasterTaskToCart(clickedServiceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(true);
            }
        }

        // Posts the "first_service_selected" event after any tap, add or remove, while the
        // activity's static flag is still false.
        if (!OfflineCustomerServiceActivity.firstServiceSelected) {
            EventBusVo busVo = new EventBusVo("first_service_selected", true);
            EventBus.getDefault().post(busVo);
        }
    }


    /**
     * Looks up the Realm instance on first use and builds a RealmService copy of the tapped
     * service before deleting its stored rows.
     */
    private void removeFromRealm(final ServiceCategoryDetailsDataResultMasterTaskService clickedServiceData) {
        if (realm == null) {
            realm = RealmController.with(getActivity()).getRealm();
        }

        RealmService realmService = new RealmService();
        realmService.setMasterTaskName(clickedServiceData.getMasterTaskName());
        realmService.setMasterTaskId(clickedServiceData.getMasterTaskId());
        realmService.setCategoryId(clickedServiceData.getCategoryId());
        realmService.setLocationProviderTaskId(clickedServiceData.getLocationProviderTaskId());
        realmService.setLocationProviderTaskPriceId(clickedServiceData.getLocationProviderTaskPriceId());
        realmService.setPackageDiscountId(clickedServiceData.getPackageDiscountId());
        realmService.setPackage(clickedServiceData.isPackage());
        realmService.setServiceName(clickedServiceData.getServiceName());
        realmService.setVerified(clickedServiceData.getVerified());
        realmService.setGender(clickedServiceData.getGender());
        realmService.setOriginalPrice(clickedServiceData.getOriginalPrice());
        realmService.setDiscountedPrice(clickedServiceData.getDiscountedPrice());
        realmService.setPriceWithoutTax(clickedServiceData.getPriceWithoutTax());
        realmService.setTaxApplicable(clickedServiceData.getTaxApplicable());
        realmService.setIsFeePublic(clickedServiceData.getIsFeePublic());
        realmService.setServiceTime(clickedServiceData.getServiceTime());
        realmService.setServiceTimeText(clickedServiceData.getServiceTimeText());
        realmService.setWaitingTime(clickedServiceData.getWaitingTime());
        realmService.setHomeVisit(clickedServiceData.getHomeVisit());
        realmService.setTagId(clickedServiceData.getTagId());
        realmService.setTagName(clickedServiceData.getTagName());
        realmService.setGalleryId(clickedServiceData.getGalleryId());
        realmService.setServiceDiscounted(clickedServiceData.isServiceDiscounted());
        realmService.setStylistMissing(clickedServiceData.isStylistMissing());

        // Stylist conversion yields null when the service has no stylist list, and that null is
        // stored as is.
        RealmList<RealmServiceStylist> realmServiceStylistList = convertStylistTORealmStylist(clickedServiceData.getStylists());
        realmService.setStylists(realmServiceStylistList);

        // Deletes inside executeTransaction, which opens and commits the write; clearing the query
        // results removes every row with the matching id, so duplicates of one service are all
        // deleted together.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (clickedServiceData.isPackage()) {
                    RealmResults<RealmService> rows = realm.where(RealmService.class)
                            .equalTo("packageDiscountId", clickedServiceData.getPackageDiscountId()).findAll();
                    rows.clear();
                } else {
                    RealmResults<RealmService> rows = realm.where(RealmService.class)
                            .equalTo("locationProviderTaskPriceId", clickedServiceData.getLocationProviderTaskPriceId()).findAll();
                    rows.clear();
                }
            }
        });
    }

    /**
     * Builds an unmanaged RealmService with the same fields as removeFromRealm, plus the product
     * flag and a product description, then stores it as a new row on each call; listClicked only
     * calls it when the key is not already in the cart.
     */
    private void addToRealm(ServiceCategoryDetailsDataResultMasterTaskService clickedServiceData) {
        if (realm == null) {
            realm = RealmController.with(getActivity()).getRealm();
        }

        RealmService realmService = new RealmService();
        realmService.setMasterTaskName(clickedServiceData.getMasterTaskName());
        realmService.setMasterTaskId(clickedServiceData.getMasterTaskId());
        realmService.setCategoryId(clickedServiceData.getCategoryId());
        realmService.setLocationProviderTaskId(clickedServiceData.getLocationProviderTaskId());
        realmService.setLocationProviderTaskPriceId(clickedServiceData.getLocationProviderTaskPriceId());
        realmService.setPackageDiscountId(clickedServiceData.getPackageDiscountId());
        realmService.setPackage(clickedServiceData.isPackage());
        realmService.setServiceName(clickedServiceData.getServiceName());
        realmService.setVerified(clickedServiceData.getVerified());
        realmService.setGender(clickedServiceData.getGender());
        realmService.setOriginalPrice(clickedServiceData.getOriginalPrice());
        realmService.setDiscountedPrice(clickedServiceData.getDiscountedPrice());
        realmService.setPriceWithoutTax(clickedServiceData.getPriceWithoutTax());
        realmService.setTaxApplicable(clickedServiceData.getTaxApplicable());
        realmService.setIsFeePublic(clickedServiceData.getIsFeePublic());
        realmService.setServiceTime(clickedServiceData.getServiceTime());
        realmService.setServiceTimeText(clickedServiceData.getServiceTimeText());
        realmService.setWaitingTime(clickedServiceData.getWaitingTime());
        realmService.setHomeVisit(clickedServiceData.getHomeVisit());
        realmService.setTagId(clickedServiceData.getTagId());
        realmService.setTagName(clickedServiceData.getTagName());
        realmService.setGalleryId(clickedServiceData.getGalleryId());
        realmService.setServiceDiscounted(clickedServiceData.isServiceDiscounted());
        realmService.setStylistMissing(clickedServiceData.isStylistMissing());

        RealmList<RealmServiceStylist> realmServiceStylistList = convertStylistTORealmStylist(clickedServiceData.getStylists());
        realmService.setStylists(realmServiceStylistList);
        realmService.setProduct(clickedServiceData.isProduct());
        // Product data is stored as size and unit joined by a space, so size 250 with unit ml
        // becomes "250 ml"; a service without product data stores an empty string.
        if (clickedServiceData.getProductData() != null) {
            realmService.setProductData(clickedServiceData.getProductData().getMetadata().getSize() + " "
                    + clickedServiceData.getProductData().getMetadata().getUnit());
        } else {
            realmService.setProductData("");
        }

        // The manual begin and commit must bracket the copy, because Realm allows writes only
        // inside a transaction.
        realm.beginTransaction();
        realm.copyToRealm(realmService);
        realm.commitTransaction();
    }

    /**
     * Maps each stylist field by field into a new unmanaged RealmList in the same order; a null
     * input returns null and an empty input returns an empty list.
     */
    private RealmList<RealmServiceStylist> convertStylistTORealmStylist(List<ServiceCategoryDDRMTServiceStylist> stylistList) {
        RealmList<RealmServiceStylist> realmStylistList = null;
        if (stylistList != null) {
            realmStylistList = new RealmList<>();
            for (int i = 0; i < stylistList.size(); i++) {
                RealmServiceStylist realmServiceStylist = new RealmServiceStylist();
                realmServiceStylist.setMasterTaskName(stylistList.get(i).getMasterTaskName());
                realmServiceStylist.setMasterTaskId(stylistList.get(i).getMasterTaskId());
                realmServiceStylist.setCategoryId(stylistList.get(i).getCategoryId());
                realmServiceStylist.setLocationProviderTaskId(stylistList.get(i).getLocationProviderTaskId());
                realmServiceStylist.setLocationProviderTaskPriceId(stylistList.get(i).getLocationProviderTaskPriceId());
                realmServiceStylist.setStylistName(stylistList.get(i).getStylistName());
                realmServiceStylist.setStylistReal(stylistList.get(i).isStylistReal());
                realmServiceStylist.setStylistId(stylistList.get(i).getStylistId());
                realmServiceStylist.setProviderId(stylistList.get(i).getProviderId());
                realmServiceStylist.setGender(stylistList.get(i).getGender());
                realmServiceStylist.setOriginalPrice(stylistList.get(i).getOriginalPrice());
                // The getter here is isDiscountedPrice while the setter is setDiscountedPrice, so
                // the stylist's discounted price travels through a boolean-style accessor.
                realmServiceStylist.setDiscountedPrice(stylistList.get(i).isDiscountedPrice());
                realmServiceStylist.setPriceWithoutTax(stylistList.get(i).getPriceWithoutTax());
                realmServiceStylist.setTaxApplicable(stylistList.get(i).getTaxApplicable());
                realmServiceStylist.setIsFeePublic(stylistList.get(i).getIsFeePublic());
                realmServiceStylist.setServiceName(stylistList.get(i).getServiceName());
                realmServiceStylist.setServiceTimeText(stylistList.get(i).getServiceTimeText());
                realmServiceStylist.setServiceTime(stylistList.get(i).getServiceTime());
                realmServiceStylist.setWaitingTime(stylistList.get(i).getWaitingTime());
                realmServiceStylist.setHomeVisit(stylistList.get(i).getHomeVisit());
                realmServiceStylist.setPayToBook(stylistList.get(i).getPayToBook());
                realmServiceStylist.setTagId(stylistList.get(i).getTagId());
                realmServiceStylist.setTagName(stylistList.get(i).getTagName());
                realmServiceStylist.setGalleryId(stylistList.get(i).getGalleryId());
                realmServiceStylist.setServiceDiscounted(stylistList.get(i).isServiceDiscounted());
                // Items are appended in source order, so the stored stylist order matches the
                // order the adapter's data supplied.
                realmStylistList.add(realmServiceStylist);
            }
        }
        return realmStylistList;
    }
}
