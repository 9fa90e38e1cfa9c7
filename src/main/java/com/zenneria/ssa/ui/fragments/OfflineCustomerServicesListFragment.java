/*
 * Shows the master tasks of one service category for the selected provider in a vertical list.
 * onCreate reads the category from the fragment arguments, and every onStart requests its details
 * through ServiceDelegate with a progress bar shown. A ServiceCategoryDetails reply is used only
 * if its first result belongs to the same category. That result is then kept in dataResult and
 * bound to a new adapter. Tapping a master task opens a bottom sheet held in a static field of
 * OfflineCustomerServiceActivity. A "service_deleted" event rebinds the kept result without a new
 * request.
 */
package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.ServiceCategoryDataResult;
import com.zenneria.ssa.models.ServiceCategoryDetails;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResult;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTask;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.ui.adapters.OfflineServiceCategoryDetailsListAdapter;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

public class OfflineCustomerServicesListFragment extends BaseFragment implements OfflineServiceCategoryDetailsListAdapter.masterTaskClickListener {

    public static final String TAG = OfflineCustomerServicesListFragment.class.getSimpleName();
    /**
     * Argument key under which the ServiceCategoryDataResult is passed in.
     */
    public static final String SERVICE_RESULT = "service_result";

    private ServiceCategoryDataResult serviceCategoryDataResult;
    private OfflineServiceCategoryDetailsListAdapter offlineServiceCategoryDetailsListAdapter;
    private LinearLayoutManager llManager;
    private RecyclerView rvMasterTaskList;
    private ServiceCategoryDetailsDataResult dataResult;

    public static OfflineCustomerServicesListFragment newInstance(Bundle bundle) {
        OfflineCustomerServicesListFragment fragment = new OfflineCustomerServicesListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once here; with no arguments the field stays null and networkCallForServices
            // sends nothing.
            serviceCategoryDataResult = getArguments().getParcelable(SERVICE_RESULT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.offline_customer_services_list_fragment, container, false);
        init(v);
        return v;
    }

    private void init(View v) {

        rvMasterTaskList = (RecyclerView) v.findViewById(R.id.rv_services_mastertask_list);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The request runs on every start, so returning to this screen loads the list again.
        networkCallForServices();
    }

    public void networkCallForServices() {
        if (User.getInstance() == null || User.getInstance().getSelectedProviderRole() == null
                || serviceCategoryDataResult == null)
            return;

        final String salonId, serviceCategoryId;
        salonId  = User.getInstance().getSelectedProviderRole().getId();
        // Concatenating with an empty string turns the category id into the String the request
        // takes.
        serviceCategoryId = serviceCategoryDataResult.getCategoryId() + "";

        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                showFragmentProgressBar();
                ServiceDelegate.getInstance(endpoint).getServicesCategoryDetails(salonId, serviceCategoryId);
            }
        }).execute();
    }


    public void onEvent(ServiceCategoryDetails serviceCategoryDetails) {
        hideFragmentProgressBar();
        // Only the first result is used, and only when its category id equals this fragment's,
        // ignoring case. A reply for another category, or an empty result list, leaves the current
        // list untouched.
        if (serviceCategoryDetails != null && serviceCategoryDetails.getData() != null && serviceCategoryDetails.getData().getResults() != null
                && serviceCategoryDetails.getData().getResults().size() > 0
                && serviceCategoryDataResult.getCategoryId().toString().equalsIgnoreCase(
                        serviceCategoryDetails.getData().getResults().get(0).getCategoryId())) {
            setupMasterTaskAdapter(serviceCategoryDetails.getData().getResults().get(0));
        }

    }

    /**
     * A fresh layout manager and adapter are built on each call, so rebinding fully replaces what
     * the RecyclerView shows.
     */
    public void setupMasterTaskAdapter(ServiceCategoryDetailsDataResult dataResult) {
        this.dataResult = dataResult;
        llManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offlineServiceCategoryDetailsListAdapter = new OfflineServiceCategoryDetailsListAdapter(dataResult, getActivity(), this);

        rvMasterTaskList.setLayoutManager(llManager);
        rvMasterTaskList.setAdapter(offlineServiceCategoryDetailsListAdapter);
    }



    @Override
    public void onEvent(ErrorVO errorVO) {
        // Errors only stop the progress bar; the list keeps whatever it showed before.
        hideFragmentProgressBar();
    }

    @Override
    public void masterTaskClick(ServiceCategoryDetailsDataResultMasterTask masterTask, TextView tvMasterTaskName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("master_task_data", masterTask);
        new OfflineServicesBottomSheetDialogFragment();
        // The sheet is stored in OfflineCustomerServiceActivity's static field and then shown from
        // that field under its own tag. The tapped name view is handed to newInstance along with
        // the master task bundle.
        OfflineCustomerServiceActivity.bsDialogFragment = OfflineServicesBottomSheetDialogFragment.newInstance(bundle, tvMasterTaskName);
        OfflineCustomerServiceActivity.bsDialogFragment.show(getFragmentManager(), OfflineCustomerServiceActivity.bsDialogFragment.getTag());
    }

    public void onEvent(EventBusVo eventBusVo) {

        // Rebinds from the kept dataResult rather than fetching again, so the event does nothing
        // before the first successful load.
        if (eventBusVo != null && AppUtils.isStringDataValid(eventBusVo.getTag())
                && eventBusVo.getTag().equalsIgnoreCase("service_deleted")
                && dataResult != null) {

            setupMasterTaskAdapter(dataResult);
        }
    }


}
