/*
 * Runs a search screen that adds services to an offline customer's cart. Typed text is debounced
 * by 500 ms and, once longer than two characters, sent as a paged query for the selected salon.
 * The reply arrives in onEvent, which either queries again because the text has moved on or builds
 * the result list. Tapping a result toggles it in both the Realm store and the AppUtils cart, then
 * refreshes the cart count label and the Next button. The makeNewApiRequest flag allows one
 * request in flight at a time, and customer details and labels are shared through static fields
 * here and in OfflineCustomerServiceActivity.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.Realm.RealmController;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.MasterTaskServiceResponse;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.models.RealmServiceStylist;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTaskService;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.stylist.ServiceCategoryDDRMTServiceStylist;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.ui.adapters.OfflineServiceSearchAdapter;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

/**
 * Listens for its own view clicks and, as the adapter's SearchListListener, for taps on result
 * rows, which arrive in searchListClicked.
 */
public class OfflineServicesSearchFragment extends BaseFragment implements View.OnClickListener, OfflineServiceSearchAdapter.SearchListListener {
    public static final String TAG = OfflineServicesSearchFragment.class.getSimpleName();
    /**
     * Tag checked by onEvent(EventBusVo); the match ignores case, so any casing of this text
     * triggers the refresh.
     */
    public static final String SEARCHED_SELECTED_SERVICE_DELETED = "searched_selected_service_deleted";
    /**
     * A search is sent only when the text is longer than 2, so at least three characters; the
     * initial state shows only when it is shorter than 2. At exactly two characters, such as "ab",
     * neither branch runs and the current panel stays as it was.
     */
    private static final int THRESHOLD = 2;
    /**
     * Static so the static activateNext can reach it; it holds the view bound by the most recent
     * init call.
     */
    public static TextView tvNext;
    /**
     * Written only by activateNext and read by onClick to decide between moving on and showing an
     * error toast.
     */
    public static boolean nextActive = false;
    TextView tvCart;
    TextView tvCartServiceCount;
    EditText etSearch;
    ImageView ivBack;
    RecyclerView rvServicesList;
    TextWatcher searchTextWatcher;
    SpeedyLinearLayoutManager sllManager;
    OfflineServiceSearchAdapter offlineServiceSearchAdapter;
    /**
     * Holds the results list of the latest accepted response; it is null until the first response
     * and is cleared when a new search starts.
     */
    List<ServiceCategoryDetailsDataResultMasterTaskService> serviceList;
    CoordinatorLayout.Behavior behavior;
    /**
     * Text of the most recent request sent; onEvent compares the current text with it to spot a
     * response that is out of date.
     */
    public String searchTerm;
    LinearLayout llEmptyState, llInitialState;
    /**
     * Gate that keeps a second request from starting while one is pending. It is cleared just
     * before a request and set again by onStart, both response handlers and the stale-response
     * path.
     */
    private boolean makeNewApiRequest = true;
    boolean doNetworkCall = false;
    /**
     * Page number sent with the query; every new search resets it to 1.
     */
    int page = 1;
    /**
     * Fetched lazily by the first add or remove and reused after that.
     */
    private Realm realm;

    /**
     * Arguments are attached only when non-null, so getArguments() returns null on an instance
     * built with null.
     */
    public static OfflineServicesSearchFragment newInstance(Bundle arguments) {
        OfflineServicesSearchFragment fragment = new OfflineServicesSearchFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it itself.
        View view = inflater.inflate(R.layout.offline_services_search_fragment, container, false);
        // Binds views and listeners before the view is returned, so onStart can use etSearch,
        // tvNext and tvCartServiceCount.
        init(view);
        return view;
    }

    public void init(View view) {

        etSearch = view.findViewById(R.id.et_search);
        ivBack = view.findViewById(R.id.iv_back);
        tvNext = view.findViewById(R.id.tv_next);
        tvCart = view.findViewById(R.id.tv_cart);
        tvCartServiceCount = view.findViewById(R.id.tv_cart_service_count);
        rvServicesList = view.findViewById(R.id.rv_service_search_list);
        llInitialState = view.findViewById(R.id.ll_initial_state);
        llEmptyState = view.findViewById(R.id.ll_empty_state);
        etSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        // Runs after etSearch is bound, because the watcher is added to that field.
        setupTextWatcher();
    }

    public void setupTextWatcher() {
        searchTextWatcher = new TextWatcher() {
            // Created while the view is being built, so the delayed searches run on the thread
            // whose looper built the view.
            private Handler handler = new Handler();
            private Runnable runnable;
            private long delay = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "beforeTextChange");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChange");

            }

            @Override
            public void afterTextChanged(final Editable s) {
                Log.e(TAG, "afterTextChange");
                // Debounce: only search once typing has paused for the delay
                if (runnable != null) {
                    // Dropping the pending run means only the last edit in a burst searches. For
                    // example, typing "a", "ab" and "abc" less than 500 ms apart leaves only the
                    // run posted for "abc", 500 ms after the last key.
                    handler.removeCallbacks(runnable);
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // s is the live Editable, so the length and text are read when the
                        // runnable fires, not when it was posted.
                        if (s.length() > THRESHOLD) {
                            // While a request is pending, this run sends nothing; onEvent later
                            // notices that the text differs from searchTerm and sends the newer
                            // query.
                            if (makeNewApiRequest) {
                                // Cleared before the call so that runs firing during the request
                                // skip sending.
                                makeNewApiRequest = false;
                                searchTerm = s.toString();

                                if (serviceList != null)
                                    serviceList.clear();

                                page = 1;
                                // All three panels are hidden while loading; the progress bar
                                // shown by the command is the only feedback until a response
                                // arrives.
                                rvServicesList.setVisibility(View.GONE);
                                llInitialState.setVisibility(View.GONE);
                                llEmptyState.setVisibility(View.GONE);
                                Log.e(TAG, "networkcall");
                                networkCallForServices(searchTerm, page);
                            }
                        }

                        if (s.length() < THRESHOLD) {
                            showInitialState();
                        }
                    }
                };
                handler.postDelayed(runnable, delay);
            }
        };
        etSearch.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Sends nothing unless a user exists and has a selected provider role, whose id is used as the
     * salon id.
     */
    public void networkCallForServices(final String q, final int page) {

        if (User.getInstance() != null && User.getInstance().getSelectedProviderRole() != null) {
            final String salonId = User.getInstance().getSelectedProviderRole().getId();
            ZenneriaCommand registeredZenneriaCommand = registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    showFragmentProgressBar();
                    // Casts the host to BaseActivity to read its endpoint, so the fragment must be
                    // hosted by a BaseActivity; the response is delivered to onEvent.
                    ServiceDelegate.getInstance(((BaseActivity) getActivity()).endpoint).getMasterTaskServices(salonId, q, page);
                }
            });
            // The command is run only when registerCommand returns a non-null command.
            if (registeredZenneriaCommand != null) {
                registeredZenneriaCommand.execute();
            }
        }
    }

    public void onEvent(MasterTaskServiceResponse masterTaskServiceResponse) {
        // The gate reopens before the payload is checked, so a response without results still
        // allows the next search. Such a response shows the empty state.
        makeNewApiRequest = true;
        hideFragmentProgressBar();
        String currentText = etSearch.getText().toString();
        // For example, if the request was sent for "hai" and the box now reads "hair", the
        // response is dropped and "hair" is queried; if the box now reads "h", the initial state
        // is shown instead.
        if (!currentText.equals(searchTerm)) {
            // The text changed while the request was pending, so this response is out of date.
            if (currentText.length() > THRESHOLD) {
                // Closes the gate again before sending the replacement query, so debounced runs do
                // not send a second one.
                makeNewApiRequest = false;
                searchTerm = currentText;
                page = 1;
                networkCallForServices(searchTerm, page);
            } else {
                showInitialState();
            }
            return;
        }
        // A response, data or results that is null shows the empty state; an empty results list
        // reaches the same state through setupAdapter.
        if (masterTaskServiceResponse != null && masterTaskServiceResponse.getData() != null && masterTaskServiceResponse.getData().getResults() != null) {
            serviceList = masterTaskServiceResponse.getData().getResults();
            setupAdapter();
        } else {
            showEmptyState();
        }
    }

    /**
     * Builds a new layout manager and adapter for each accepted response instead of updating the
     * old ones. Passing this as the listener routes row taps to searchListClicked.
     */
    public void setupAdapter() {
        if (serviceList != null && serviceList.size() > 0) {
            sllManager = new SpeedyLinearLayoutManager(getActivity());
            sllManager.setScrollEnabled(true);

            Log.e(TAG, "created new adapter");
            offlineServiceSearchAdapter = new OfflineServiceSearchAdapter(serviceList, getActivity(), this);
            rvServicesList.setLayoutManager(sllManager);
            rvServicesList.setAdapter(offlineServiceSearchAdapter);
            showServiceList();
        } else {
            showEmptyState();
        }
    }

    /**
     * Each of the three show methods makes one panel visible and hides the other two, so after any
     * of them exactly one of empty, initial or list is showing.
     */
    public void showEmptyState() {
        llEmptyState.setVisibility(View.VISIBLE);
        llInitialState.setVisibility(View.GONE);
        rvServicesList.setVisibility(View.GONE);
    }

    public void showInitialState() {
        llInitialState.setVisibility(View.VISIBLE);
        llEmptyState.setVisibility(View.GONE);
        rvServicesList.setVisibility(View.GONE);
    }

    public void showServiceList() {
        Log.e(TAG, "showing service list");
        rvServicesList.setVisibility(View.VISIBLE);
        llEmptyState.setVisibility(View.GONE);
        llInitialState.setVisibility(View.GONE);
    }

    @Override
    public void onEvent(ErrorVO errorVO) {
        makeNewApiRequest = true;
        hideFragmentProgressBar();
        Log.e(TAG, errorVO.getErrors());
    }

    @Override
    public void onStart() {
        super.onStart();
        makeNewApiRequest = true;
        hideFragmentProgressBar();

        etSearch.requestFocus();
        // Showing the keyboard waits 100 ms after the focus request. Nothing happens if the
        // fragment has lost its activity by then.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(etSearch, 0);
            }
        }, 100);

        checkValidationForNext();

        int realmServicesCount = RealmController.with(this).getRealmServices().size();
        // Counts of 0 or 1 use the singular: 0 gives "(0 Service)", 1 gives "(1 Service)" and 3
        // gives "(3 Services)".
        if (realmServicesCount < 2) {
            tvCartServiceCount.setText("(" + realmServicesCount + " Service)");

        } else {
            tvCartServiceCount.setText("(" + realmServicesCount + " Services)");

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hideFragmentProgressBar();
        int realmServicesCount = RealmController.with(this).getRealmServices().size();
        if (realmServicesCount < 2) {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + realmServicesCount + " Service)");

        } else {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + realmServicesCount + " Services)");
        }
        OfflineCustomerServiceActivity.checkValidation(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_next:
                // When Next is active, this screen is popped first and the activity then takes the
                // next step.
                if (nextActive) {
                    getFragmentManager().popBackStack();
                    OfflineCustomerServiceActivity.nextClicked(getActivity());
                } else {
                    // The message depends on what is missing. Name or gender missing gives
                    // "Customer name or gender is missing"; both present but no stored service
                    // gives "Service is missing". If all are present while nextActive is false,
                    // this default text stays.
                    String errorMsg = "Customer name, gender and atleast 1 service is required";
                    if (AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerName) && AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerGender)) {
                        if (!RealmController.with(this).hasRealmService()) {
                            errorMsg = "Service is missing";
                        }
                    } else {
                        errorMsg = "Customer name or gender is missing";
                    }
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.iv_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_cart:
                // A new cart sheet is built on every tap and stored in the activity's static field
                // before it is shown.
                OfflineCustomerServiceActivity.bsCart = new OfflineServicesCartBS();
                OfflineCustomerServiceActivity.bsCart.show(getFragmentManager(), OfflineCustomerServiceActivity.bsCart.getTag());

                break;
        }
    }

    @Override
    public void searchListClicked(int position, ServiceCategoryDetailsDataResultMasterTaskService serviceData, CheckBox checkBox) {
        // Packages are keyed by their package discount id and other services by their location
        // provider task price id, both in the cart check and in the Realm delete query.
        if (serviceData.isPackage()) {
            if (AppUtils.checkServiceIfIsInCart(serviceData.getPackageDiscountId(), getActivity())) {
                // Removing means deleting from Realm, removing the service id and master task id
                // from the cart, and unchecking the box.
                removeFromRealm(serviceData);
                AppUtils.removeServiceFromCart(serviceData.getPackageDiscountId(), getActivity());
                AppUtils.removeMasterTaskFromCart(serviceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(false);

            } else {
                // The cart check decides the direction, so adding happens only when the key is not
                // already in the cart.
                addToRealm(serviceData);
                AppUtils.addServiceToCart(serviceData.getPackageDiscountId(), getActivity());
                AppUtils.addMasterTaskToCart(serviceData.getMasterTaskId(), getActivity());
                // The checkbox is set explicitly so it matches the new cart state.
                checkBox.setChecked(true);

            }
        } else {

            if (AppUtils.checkServiceIfIsInCart(serviceData.getLocationProviderTaskPriceId(), getActivity())) {
                removeFromRealm(serviceData);
                AppUtils.removeServiceFromCart(serviceData.getLocationProviderTaskPriceId(), getActivity());
                AppUtils.removeMasterTaskFromCart(serviceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(false);
            } else {
                addToRealm(serviceData);
                AppUtils.addServiceToCart(serviceData.getLocationProviderTaskPriceId(), getActivity());
                AppUtils.addMasterTaskToCart(serviceData.getMasterTaskId(), getActivity());
                checkBox.setChecked(true);

            }
        }
        // Recounts from Realm after the toggle, so the label matches the stored rows.
        int realmServicesCount = RealmController.with(this).getRealmServices().size();
        if (realmServicesCount < 2) {
            tvCartServiceCount.setText("(" + realmServicesCount + " Service)");

        } else {
            tvCartServiceCount.setText("(" + realmServicesCount + " Services)");

        }
        // Runs after the toggle because Next depends on whether Realm now holds at least one
        // service.
        checkValidationForNext();
    }

    /**
     * Next is active only when the customer name and gender are both valid and Realm holds at
     * least one service; every other case deactivates it.
     */
    public void checkValidationForNext() {
        if (AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerName) && AppUtils.isStringDataValid(OfflineCustomerServiceActivity.customerGender)) {

            if (RealmController.with(this).hasRealmService()) {
                activateNext(true, getActivity());
            } else {
                activateNext(false, getActivity());
            }
        } else {
            activateNext(false, getActivity());
        }
    }

    /**
     * Static and based on the static tvNext, so it needs init to have run first. The background
     * colour shows the state, and nextActive is what onClick checks.
     */
    public static void activateNext(boolean shouldActivate, Activity mActivity) {
        if (shouldActivate) {
            tvNext.setEnabled(true);
            nextActive = true;
            tvNext.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_primary_dark_color));
        } else {
            tvNext.setEnabled(true);
            nextActive = false;
            tvNext.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.black_20_percent));
        }
    }

    /**
     * Deletes every stored row whose key field matches the clicked item, so any duplicate rows
     * with that key go together.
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

        RealmList<RealmServiceStylist> realmServiceStylistList = convertStylistTORealmStylist(clickedServiceData.getStylists());
        realmService.setStylists(realmServiceStylistList);
        // executeTransaction commits when the block returns and cancels the transaction if the
        // block throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (clickedServiceData.isPackage()) {
                    // clear() on the query results deletes all matched objects from Realm.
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
     * Copies the clicked item's fields and stylists into a new unmanaged RealmService and stores a
     * managed copy. It does no duplicate check itself; searchListClicked only calls it when the
     * cart check says the item is absent.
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
        realm.beginTransaction();
        // copyToRealm must run inside the open transaction; the object built above stays
        // unmanaged.
        realm.copyToRealm(realmService);
        realm.commitTransaction();

    }

    /**
     * Returns null for a null input and an empty list for an empty one. Otherwise it builds one
     * RealmServiceStylist per stylist, in the same order, copying the fields one by one.
     */
    private RealmList<RealmServiceStylist> convertStylistTORealmStylist(List<ServiceCategoryDDRMTServiceStylist> stylistList) {
        RealmList<RealmServiceStylist> realmServiceStylistList = null;
        if (stylistList != null) {
            realmServiceStylistList = new RealmList<>();
            for (int i = 0; i < stylistList.size(); i++) {
                RealmServiceStylist realmStylist = new RealmServiceStylist();
                realmStylist.setMasterTaskName(stylistList.get(i).getMasterTaskName());
                realmStylist.setMasterTaskId(stylistList.get(i).getMasterTaskId());
                realmStylist.setCategoryId(stylistList.get(i).getCategoryId());
                realmStylist.setLocationProviderTaskId(stylistList.get(i).getLocationProviderTaskId());
                realmStylist.setLocationProviderTaskPriceId(stylistList.get(i).getLocationProviderTaskPriceId());
                realmStylist.setStylistName(stylistList.get(i).getStylistName());
                realmStylist.setStylistReal(stylistList.get(i).isStylistReal());
                realmStylist.setStylistId(stylistList.get(i).getStylistId());
                realmStylist.setProviderId(stylistList.get(i).getProviderId());
                realmStylist.setGender(stylistList.get(i).getGender());
                realmStylist.setOriginalPrice(stylistList.get(i).getOriginalPrice());
                realmStylist.setDiscountedPrice(stylistList.get(i).isDiscountedPrice());
                realmStylist.setPriceWithoutTax(stylistList.get(i).getPriceWithoutTax());
                realmStylist.setTaxApplicable(stylistList.get(i).getTaxApplicable());
                realmStylist.setIsFeePublic(stylistList.get(i).getIsFeePublic());
                realmStylist.setServiceName(stylistList.get(i).getServiceName());
                realmStylist.setServiceTimeText(stylistList.get(i).getServiceTimeText());
                realmStylist.setServiceTime(stylistList.get(i).getServiceTime());
                realmStylist.setWaitingTime(stylistList.get(i).getWaitingTime());
                realmStylist.setHomeVisit(stylistList.get(i).getHomeVisit());
                realmStylist.setPayToBook(stylistList.get(i).getPayToBook());
                realmStylist.setTagId(stylistList.get(i).getTagId());
                realmStylist.setTagName(stylistList.get(i).getTagName());
                realmStylist.setGalleryId(stylistList.get(i).getGalleryId());
                realmStylist.setServiceDiscounted(stylistList.get(i).isServiceDiscounted());
                realmServiceStylistList.add(realmStylist);
            }
        }
        return realmServiceStylistList;
    }

    /**
     * The tag is matched case-insensitively. The adapter is refreshed only once a result list has
     * been shown, because offlineServiceSearchAdapter is only set in setupAdapter. Refreshing it
     * lets checkboxes drop a service deleted from the cart.
     */
    public void onEvent(EventBusVo eventBusVo) {
        // A null event or a null tag is ignored; any other tag leaves the screen unchanged.
        if (eventBusVo != null && eventBusVo.getTag() != null) {
            if (eventBusVo.getTag().equalsIgnoreCase(SEARCHED_SELECTED_SERVICE_DELETED)) {
                if (offlineServiceSearchAdapter != null) {
                    offlineServiceSearchAdapter.notifyDataSetChanged();
                }
                // Recounted from Realm, because the deletion happened outside this screen's own
                // toggle path.
                int realmServicesCount = RealmController.with(this).getRealmServices().size();
                if (realmServicesCount < 2) {
                    tvCartServiceCount.setText("(" + realmServicesCount + " Service)");

                } else {
                    tvCartServiceCount.setText("(" + realmServicesCount + " Services)");

                }
            }
        }
    }
}
