/*
 * A bottom sheet dialog that shows one lead's name and date and offers three status choices.
 * setupDialog inflates the layout, hooks the sheet's behavior and reads the lead from the
 * arguments; onStart then fills in the title. Each choice passes a status constant and the lead to
 * the static listener set in newInstance, then hides the sheet, and the behavior callback turns
 * that hidden state into a dismiss. The class also handles service list clicks: each click toggles
 * a service in the cart kept by AppUtils and in the local Realm store, using the package discount
 * id for packages and the location provider task price id otherwise.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.Realm.RealmController;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.models.RealmServiceStylist;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTaskService;
import com.zenneria.ssa.models.leads.LeadsDetails;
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

public class LeadsMenuBottomSheetDialogFragment extends BottomSheetDialogFragment
        implements OfflineServicesDetailListAdapter.ServiceListListener,
        View.OnClickListener{

    /**
     * Taken from the layout params of the sheet's container in setupDialog; every close path hides
     * the sheet through it instead of calling dismiss directly.
     */
    private CoordinatorLayout.Behavior behavior;
    private ImageView ivClose;
    private TextView tvName;
    private SpeedyLinearLayoutManager sllManager;
    /**
     * Fetched from RealmController the first time a service is added or removed, then reused for
     * later writes.
     */
    private Realm realm;
    /**
     * The lead read from the arguments under LeadsListFragment.LEADS_DATA. If no arguments were
     * given it stays null, onStart skips setupUI, and the status options pass null to the
     * listener.
     */
    private LeadsDetails leadsDetails;
    /**
     * Static, so every newInstance call replaces the listener for all instances at once. It is
     * cleared when the fragment that picked it up is destroyed, and onClick skips it when null.
     */
    private static BottomSheetDialogListener mListener;
    /**
     * The value mListener held when this instance was created, kept so onDestroy can tell whether
     * a later newInstance call has replaced it.
     */
    private BottomSheetDialogListener createdListener;

    /**
     * With null arguments nothing is set on the fragment, so no lead is shown. The listener goes
     * into the static field rather than the bundle.
     */
    public static LeadsMenuBottomSheetDialogFragment newInstance(Bundle arguments,
                                                                 BottomSheetDialogListener listener){
        LeadsMenuBottomSheetDialogFragment fragment = new LeadsMenuBottomSheetDialogFragment();
        if (arguments != null)
            fragment.setArguments(arguments);
        mListener = listener;
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The view is inflated with no parent because setContentView on the next line places it
        // inside the dialog.
        View contentView = View.inflate(getContext(), R.layout.leads_menu_bottom_sheet_dialog_fragment, null);
        dialog.setContentView(contentView);

        // The content view only gets its bottom sheet parent after setContentView, so these params
        // must be read after that call and not before.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                ((View)contentView.getParent()).getLayoutParams();
        behavior = params.getBehavior();
        // The callback and a fixed peek height of 1000 pixels are set only when the behavior
        // really is a BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bsBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(1000);
        }
        if (getArguments() != null) {
            leadsDetails = getArguments().getParcelable(LeadsListFragment.LEADS_DATA);
        }
        init(contentView);
    }


    public void init(View view){

        tvName = (TextView) view.findViewById(R.id.tv_mastertask_name);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the sheet fires bsBehaviorCallback, which dismisses the dialog, so this
                // button closes it the same way as a swipe down.
                if (behavior != null)
                    ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        view.findViewById(R.id.rl_convert).setOnClickListener(this);
        view.findViewById(R.id.rl_not_interested).setOnClickListener(this);
        view.findViewById(R.id.rl_followup).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By the time onStart runs, setupDialog has already read the arguments, so leadsDetails is
        // set whenever the bundle carried a lead.
        if (leadsDetails != null){
            setupUI();
        }

    }

    public void setupUI(){

        // The name and date are joined with no space, so a name "A" and date "B" give the title
        // "A(B)".
        tvName.setText(leadsDetails.getUserName() + "(" + leadsDetails.getDatePretty() + ")");

        sllManager = new SpeedyLinearLayoutManager(getActivity());
        sllManager.setScrollEnabled(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static listener is captured here so that onDestroy clears it only if no newer
        // instance has taken its place.
        createdListener = mListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragment A is created with listener L1, then newInstance is called with L2. When A is
        // destroyed, mListener is L2 and not L1, so L2 is kept for the newer sheet. It is cleared
        // only when it is still the one this instance started with.
        if (mListener == createdListener)
            mListener = null;
        createdListener = null;
    }

    /**
     * Dismisses as soon as the sheet reaches STATE_HIDDEN, whether the user dragged it down or the
     * close button or an option set the state.
     */
    private BottomSheetBehavior.BottomSheetCallback bsBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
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

    @Override
    public void onClick(View view) {
        // Each option sends a different LeadsFragment constant (converted, lost or follow-up)
        // together with the shown lead. The sheet is hidden even when no listener is set, so a
        // click with a null listener only closes it.
        switch (view.getId()){
            case R.id.rl_convert:
                if (mListener != null)
                    mListener.addMark(LeadsFragment.LEADS_CONVERTED, leadsDetails);
                if (behavior != null)
                    ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.rl_not_interested:
                if (mListener != null)
                    mListener.addMark(LeadsFragment.LEADS_LOST, leadsDetails);
                if (behavior != null)
                    ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.rl_followup:
                if (mListener != null)
                    mListener.addMark(LeadsFragment.LEADS_FOLLOWUP, leadsDetails);
                if (behavior != null)
                    ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
        }
    }
    @Override
    public void listClicked(int position, ServiceCategoryDetailsDataResultMasterTaskService clickedServiceData, CheckBox checkBox) {

        // Packages are keyed by packageDiscountId and other services by
        // locationProviderTaskPriceId. The same key is used for the cart check, the cart update
        // and the Realm query in removeFromRealm, so both stores stay in step.
        if (clickedServiceData.isPackage()) {
            if (AppUtils.checkServiceIfIsInCart(clickedServiceData.getPackageDiscountId(), getActivity())) {
                removeFromRealm(clickedServiceData);

                AppUtils.removeServiceFromCart(clickedServiceData.getPackageDiscountId(), getActivity());
                // The master task id is removed or added alongside the service id, on every
                // toggle.
                AppUtils.removeMasterTaskFromCart(clickedServiceData.getMasterTaskId(),getActivity());
                checkBox.setChecked(false);
            } else {
                addToRealm(clickedServiceData);
                AppUtils.addServiceToCart(clickedServiceData.getPackageDiscountId(), getActivity());
                AppUtils.addMasterTaskToCart(clickedServiceData.getMasterTaskId(),getActivity());
                checkBox.setChecked(true);
            }
        } else {
            if (AppUtils.checkServiceIfIsInCart(clickedServiceData.getLocationProviderTaskPriceId(), getActivity())) {
                removeFromRealm(clickedServiceData);
                AppUtils.removeServiceFromCart(clickedServiceData.getLocationProviderTaskPriceId(), getActivity());
                AppUtils.removeMasterTaskFromCart(clickedServiceData.getMasterTaskId(),getActivity());
                checkBox.setChecked(false);
            } else {
                addToRealm(clickedServiceData);
                AppUtils.addServiceToCart(clickedServiceData.getLocationProviderTaskPriceId(), getActivity());
                AppUtils.addMasterTaskToCart(clickedServiceData.getMasterTaskId(),getActivity());
                checkBox.setChecked(true);
            }
        }

        // The event is posted on every click, removals included, for as long as the activity's
        // static flag reads false.
        if (!OfflineCustomerServiceActivity.firstServiceSelected) {
            EventBusVo busVo = new EventBusVo("first_service_selected", true);
            EventBus.getDefault().post(busVo);
        }
    }

    /**
     * Deletes every stored RealmService that matches the clicked item's key. If addToRealm ran
     * more than once for the same key, all of those rows are removed together.
     */
    private void removeFromRealm(final ServiceCategoryDetailsDataResultMasterTaskService clickedServiceData) {

        // The Realm is fetched lazily through the current activity on first use.
        if (realm == null) {
            realm = RealmController.with(getActivity()).getRealm();
        }


        final RealmService realmService = new RealmService();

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

        // executeTransaction opens and commits the write around the query and the delete in a
        // single call.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // The field queried here matches the key chosen in listClicked: packageDiscountId
                // for packages, locationProviderTaskPriceId otherwise.
                if (clickedServiceData.isPackage()) {
                    RealmResults<RealmService> rows = realm.where(RealmService.class).equalTo("packageDiscountId", clickedServiceData.getPackageDiscountId()).findAll();
                    rows.clear();
                } else {
                    RealmResults<RealmService> rows = realm.where(RealmService.class).equalTo("locationProviderTaskPriceId", clickedServiceData.getLocationProviderTaskPriceId()).findAll();
                    rows.clear();
                }
            }
        });


    }

    /**
     * Copies the clicked item's fields, stylists and product data into a new RealmService and
     * stores it. Each call inserts a new row; no existing row is checked or replaced.
     */
    private void addToRealm(ServiceCategoryDetailsDataResultMasterTaskService clickedServiceData) {
        if (realm == null) {

            realm = RealmController.with(getActivity()).getRealm();
        }


        final RealmService realmService = new RealmService();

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

        //Add product
        realmService.setProduct(clickedServiceData.isProduct());
        if (clickedServiceData.getProductData() != null) {
            // Product data is stored as size and unit joined by a single space, so a size of 250
            // and a unit of "ml" give "250 ml". With no product data the field is set to an empty
            // string.
            realmService.setProductData(clickedServiceData.getProductData().getMetadata().getSize() + " " + clickedServiceData.getProductData().getMetadata().getUnit());
        } else {
            realmService.setProductData("");
        }

        // The new object is written inside an explicit begin and commit pair on the shared Realm.
        // copyToRealm also stores the linked stylist objects built by
        // convertStylistTORealmStylist.
        realm.beginTransaction();
        realm.copyToRealm(realmService);
        realm.commitTransaction();
    }


    /**
     * Builds a new RealmServiceStylist for each stylist, copying the fields one by one in list
     * order. A null input list returns null, and an empty input list returns an empty RealmList.
     */
    private RealmList<RealmServiceStylist> convertStylistTORealmStylist(List<ServiceCategoryDDRMTServiceStylist> stylistList) {

        RealmList<RealmServiceStylist> realmServiceStylistList = null;

        if (stylistList != null) {
            realmServiceStylistList = new RealmList<>();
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

                realmServiceStylistList.add(realmServiceStylist);

            }
        }

        return realmServiceStylistList;

    }


    /**
     * Implemented by whoever opens the sheet. addMark receives one of the three LeadsFragment
     * status constants and the lead the sheet was showing, which may be null.
     */
    public interface BottomSheetDialogListener{
        public void addMark(String status, LeadsDetails leadsDetails);
    }
}
