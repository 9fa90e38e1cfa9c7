/*
 * Shows the offline cart as a bottom sheet that lists the services stored in Realm, lets the user
 * remove or duplicate entries, and then move on with Next. setupDialog inflates the layout, hooks
 * up the sheet behaviour and binds the views through init. onStart then calls setupRealm, which
 * reads the stored rows and either shows the empty state or fills the list through setRealmAdapter
 * and setupServicesList. Adapter callbacks change Realm first and then refresh the list;
 * isNextActive follows the customer name and gender static fields on
 * OfflineCustomerServiceActivity. If anything was edited, onStop posts an EventBus event and
 * updates the activity's cart count label.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.Realm.RealmController;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.ui.adapters.OfflineRealmServicesListAdapter;
import com.zenneria.ssa.utils.AppUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class OfflineServicesCartBS extends BottomSheetDialogFragment
        implements OfflineRealmServicesListAdapter.RealmServiceListener, View.OnClickListener {

    public static final String TAG = OfflineServicesCartBS.class.getSimpleName();
    TextView tvNext;
    TextView tvCart;
    TextView tvNoteText;
    RecyclerView rvServicesList;
    /**
     * Plain list copied from the Realm results; the adapter is built over this same list, so
     * removals have to update it as well as Realm.
     */
    List<RealmService> realmServiceList = new ArrayList<>();
    LinearLayoutManager llManager;
    OfflineRealmServicesListAdapter realmServicesListAdapter;
    /**
     * Set by either adapter callback and read in onStop to decide whether the activity must be
     * told about cart changes.
     */
    boolean isServiceEdited = false;
    LinearLayout llEmptyCart;
    ImageView ivClose;
    /**
     * Result of the last removeFromRealm call: true when no row with that price id is left after
     * the delete.
     */
    boolean isDeletedAll;
    private Realm realm;

    CoordinatorLayout.Behavior behavior;
    int fullHeight = 1000;

    public static OfflineServicesCartBS newInstance(Bundle arguments) {
        OfflineServicesCartBS fragment = new OfflineServicesCartBS();
        // A null bundle leaves the fragment without arguments instead of setting null.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.offline_services_cart_bs_fragment, null);
        dialog.setContentView(contentView);
        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // so its layout params carry the sheet behaviour; the cast relies on that parent.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bsBehaviorCallback);
            // Peek height is the integer density times 500; for example, density 3 gives 1500 px.
            int screenDensity = AppUtils.getScreenDensity(getActivity());
            ((BottomSheetBehavior) behavior).setPeekHeight(screenDensity * 500);
        }
        // Binds the views here, because setupRealm in onStart uses them and onStart runs after the
        // dialog is set up.
        init(contentView);
    }

    public void init(View v) {
        tvNext = (TextView) v.findViewById(R.id.tv_next);
        tvNoteText = (TextView) v.findViewById(R.id.tv_note_text);
        rvServicesList = (RecyclerView) v.findViewById(R.id.rv_services_list);
        llEmptyCart = (LinearLayout) v.findViewById(R.id.ll_empty_cart);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        tvCart = (TextView) v.findViewById(R.id.tv_cart_text);


        ivClose.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the sheet becomes visible, so the list is read again from Realm every
        // time.
        setupRealm();
    }

    public void setupRealm() {
        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }
        // With no stored rows, only the empty state is shown and no adapter is created.
        if (!RealmController.with(this).hasRealmService()) {
            setupServicesList(false);
        } else {
            // Refreshes before reading so the results include rows committed elsewhere.
            RealmController.with(this).refresh();
            setRealmAdapter(RealmController.with(this).getRealmServices());
        }
    }

    public void setRealmAdapter(RealmResults<RealmService> realmServices) {
        // Clears before copying so repeated calls don't duplicate rows; for example, 3 stored rows
        // give 3 list items and "Cart ( 3 )".
        realmServiceList.clear();
        for (int i = 0; i < realmServices.size(); i++) {
            realmServiceList.add(realmServices.get(i));
        }
        tvCart.setText("Cart ( " + realmServiceList.size() + " )");
        setupServicesList(true);
    }

    private void setupServicesList(boolean isAnyServiceAvailable) {
        if (!isAnyServiceAvailable) {
            rvServicesList.setVisibility(View.GONE);
            llEmptyCart.setVisibility(View.VISIBLE);
            tvNext.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_20_percent));
            tvNoteText.setVisibility(View.INVISIBLE);
            // Next stays enabled in every branch so its click can show a toast saying what is
            // missing; isNextActive holds the real state.
            tvNext.setEnabled(true);
            isNextActive = false;
        } else {
            rvServicesList.setVisibility(View.VISIBLE);
            llEmptyCart.setVisibility(View.GONE);
            // Next becomes active only when there are services and both customer name and gender
            // are valid.
            if ((AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerName))
                    && (AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerGender))) {
                tvNext.setBackgroundResource(R.drawable.bg_grey_btn_selector);
                tvNoteText.setVisibility(View.VISIBLE);
                tvNext.setEnabled(true);
                isNextActive = true;
            } else {
                tvNext.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_20_percent));
                tvNoteText.setVisibility(View.INVISIBLE);
                tvNext.setEnabled(true);
                isNextActive = false;
            }
            // A fresh layout manager and adapter are created on each call, both backed by
            // realmServiceList.
            llManager = new LinearLayoutManager(getActivity());
            realmServicesListAdapter = new OfflineRealmServicesListAdapter(realmServiceList, getActivity(), this);
            rvServicesList.setLayoutManager(llManager);
            rvServicesList.setAdapter(realmServicesListAdapter);
        }
    }

    @Override
    public void realmServiceClick(int position, RealmService realmService) {

        // Ids are read before removeFromRealm, because the object passed in may be the row deleted
        // there.
        String locationProviderTaskPriceId = realmService.getLocationProviderTaskPriceId();
        String masterTaskId = realmService.getMasterTaskId();

        // True means the last copy of this price id is gone, so it is cleared from the AppUtils
        // cart and from the list row by row. Otherwise duplicates remain, and the whole list is
        // reloaded from Realm.
        if (removeFromRealm(realmService)) {
            AppUtils.removeServiceFromCart(locationProviderTaskPriceId, getActivity());
            AppUtils.removeMasterTaskFromCart(masterTaskId, getActivity());

            removeFromAdapterDataSet(position);
        } else {
            setupRealm();
        }

        isServiceEdited = true;

    }

    @Override
    public void realAddMultipleServiceClick(int position, RealmService service) {
        // The new copy lands in Realm; setupRealm then clears and reloads realmServiceList,
        // replacing the add on the next line.
        addToRealm(service);
        realmServiceList.add(service);

        setupRealm();
        isServiceEdited = true;
    }

    /**
     * Copies every field into a new managed object in one transaction, so the stored duplicate
     * shares the original's price id.
     */
    private void addToRealm(RealmService service) {

        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }
        realm.beginTransaction();

        RealmService realmService = realm.createObject(RealmService.class);
        realmService.setMasterTaskName(service.getMasterTaskName());
        realmService.setMasterTaskId(service.getMasterTaskId());
        realmService.setCategoryId(service.getCategoryId());
        realmService.setLocationProviderTaskId(service.getLocationProviderTaskId());
        realmService.setLocationProviderTaskPriceId(service.getLocationProviderTaskPriceId());
        realmService.setPackageDiscountId(service.getPackageDiscountId());
        realmService.setPackage(service.isPackage());
        realmService.setServiceName(service.getServiceName());
        realmService.setVerified(service.getVerified());
        realmService.setGender(service.getGender());
        realmService.setOriginalPrice(service.getOriginalPrice());
        realmService.setDiscountedPrice(service.getDiscountedPrice());
        realmService.setPriceWithoutTax(service.getPriceWithoutTax());
        realmService.setTaxApplicable(service.getTaxApplicable());
        realmService.setIsFeePublic(service.getIsFeePublic());
        realmService.setServiceTime(service.getServiceTime());
        realmService.setServiceTimeText(service.getServiceTimeText());
        realmService.setWaitingTime(service.getWaitingTime());
        realmService.setHomeVisit(service.getHomeVisit());
        realmService.setTagId(service.getTagId());
        realmService.setTagName(service.getTagName());
        realmService.setGalleryId(service.getGalleryId());
        realmService.setServiceDiscounted(service.isServiceDiscounted());
        realmService.setStylistMissing(service.isStylistMissing());
        realmService.setStylists(service.getStylists());
        realmService.setProduct(service.isProduct());
        realmService.setProductData(service.getProductData());

        realm.commitTransaction();

    }

    // Removes one matching row; returns true once no rows with that price id remain
    private boolean removeFromRealm(RealmService deleteService) {
        // Reset first so a result from an earlier call never leaks into this one.
        isDeletedAll = false;
        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }
        realm.beginTransaction();
        // The query runs inside the transaction so the delete below happens in the same write.
        RealmResults<RealmService> rows =
                realm.where(RealmService.class).equalTo(
                        "locationProviderTaskPriceId", deleteService.getLocationProviderTaskPriceId()).findAll();

        if (rows.size() > 0) {
            // Deletes the first match from Realm. The results are live, so the size drops: 2
            // matches leave 1 and return false, while 1 match leaves 0 and returns true.
            rows.remove(0);

        }
        // This also holds when nothing matched, so an unknown id reports everything as deleted.
        if (rows.size() == 0) {
            isDeletedAll = true;
        }

        realm.commitTransaction();
        return isDeletedAll;

    }

    private void removeFromAdapterDataSet(int position) {
        // position comes from the adapter and must be a valid index into realmServiceList.
        RealmService deletedService = realmServiceList.get(position);

        // Posts the deleted service before it leaves the list so listeners get the object itself.
        EventBusVo eventBusVo = new EventBusVo("searched_selected_service_deleted", deletedService);
        EventBus.getDefault().post(eventBusVo);

        realmServiceList.remove(position);
        // Only the removed row is animated out; the rest of the adapter is not rebuilt.
        realmServicesListAdapter.notifyItemRemoved(position);
        tvCart.setText("Cart ( " + realmServiceList.size() + " )");

        // Empty state is decided from Realm, not from the list size, matching setupRealm.
        if (!RealmController.with(this).hasRealmService()) {
            rvServicesList.setVisibility(View.GONE);
            llEmptyCart.setVisibility(View.VISIBLE);
            tvNext.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_20_percent));
            tvNoteText.setVisibility(View.INVISIBLE);
            tvNext.setEnabled(true);
            isNextActive = false;
        } else {
            rvServicesList.setVisibility(View.VISIBLE);
            llEmptyCart.setVisibility(View.GONE);
            if ((AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerName))
                    && (AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerGender))) {
                // Unlike setupServicesList, this branch uses a flat colour rather than the
                // selector drawable.
                tvNext.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_primary_dark_color));
                tvNoteText.setVisibility(View.VISIBLE);
                tvNext.setEnabled(true);
                isNextActive = true;
            } else {
                tvNext.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_20_percent));
                tvNoteText.setVisibility(View.INVISIBLE);
                tvNext.setEnabled(true);
                isNextActive = false;
            }
        }

        // Lets the activity recheck its own inputs after the cart shrank.
        OfflineCustomerServiceActivity.checkValidation(getActivity());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_next:
                // When active, the activity's static nextClicked handles the step. Otherwise the
                // toast names the missing piece.
                if (isNextActive) {
                    OfflineCustomerServiceActivity.nextClicked(getActivity());
                } else {
                    // General message kept only if name and gender are valid and Realm still has
                    // services, a case that happens if the flag is out of date.
                    String errorMsg = "Customer name, gender and atleast 1 service is required";
                    if ((AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerName))
                            && (AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerGender))) {
                        if (!RealmController.with(this).hasRealmService()) {
                            errorMsg = "Service is missing";
                        }
                    } else {
                        errorMsg = "Customer name or gender is missing";
                    }

                    Toast.makeText(getActivity(),
                            errorMsg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_close:
                ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            default:
                break;
        }

    }

    /**
     * Written by setupServicesList and removeFromAdapterDataSet, and read by the Next click.
     */
    public boolean isNextActive = false;

    private BottomSheetBehavior.BottomSheetCallback bsBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Both a swipe down and the close icon end in this dismiss.
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onStop() {
        super.onStop();

        // The activity is told only when this sheet changed the cart.
        if (isServiceEdited) {
            EventBusVo eb = new EventBusVo("service_deleted", null);
            EventBus.getDefault().post(eb);

            // Singular for counts below 2: 0 gives "(0 Service)", 1 gives "(1 Service)", and 3
            // gives "(3 Services)".
            int realmServicesCount = RealmController.with(this).getRealmServices().size();
            if (realmServicesCount < 2) {
                OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + realmServicesCount + " Service)");
            } else {
                OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + realmServicesCount + " Services)");
            }
        }
    }
}
