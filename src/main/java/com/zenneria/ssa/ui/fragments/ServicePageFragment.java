/*
 * Shows the services of one category, whose id arrives as pageNo, as one page of the category
 * pager. Results are loaded page by page through ServiceDelegate.listService, with an endless
 * scroll listener asking for more while the server reports a next page. Every page instance sees
 * each ListingServiceCallback in onEvent and keeps only its own category. An update flag from
 * ServiceActivity.popUpdateCategory decides whether the first response replaces the list or the
 * cached list is reused. In the appointment flow, the host's selection is marked checked by
 * matching service ids and each toggle goes to SelectedServiceListener; in single-selection mode
 * outside it, a tap returns that one service as the activity result.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.adapters.ServiceRecyclerViewAdapter;
import com.zenneria.ssa.ui.widgets.SimpleDividerItemDecoration;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Service Fragment
 * Shows Services list related to particular CategoryId
 */
public class ServicePageFragment extends BaseFragment implements ServiceRecyclerViewAdapter.ServiceClickListener {

    public static final String TAG = ServicePageFragment.class.getSimpleName();
    /**
     * Argument key for pageNo, which holds the category id rather than a page of results.
     */
    public static final String PAGELABEL = "PAGENO";
    public static final String BOOLEANLABEL = "Call from Appointmnet";
    public static final String SINGLECLICKBOOLEANLABEL = "SingleSelection";
    /**
     * Extra key for the single service returned in single-selection mode.
     */
    public static final String MESSAGEFORAPPT = "send data to Pre booking summary";
    /**
     * Reseeded from ServiceActivity on each start in the appointment flow, then used to check
     * matching services as they load.
     */
    ArrayList<ServiceField> clickedServices = new ArrayList<>();
    SelectedServiceListener selectedServiceListener;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    boolean isSingleSelection = false;
    /**
     * Next results page to request, set in onEvent to the server's page plus one; a response with
     * page "2" makes it 3.
     */
    private int lastAccessedPageNumber = 1;
    /**
     * Server's next-page flag; it gates onLoadMore and is passed on to the adapter.
     */
    private boolean hasNextPage = false;
    /**
     * True when the host flagged this category for reload, so the next response replaces the list
     * instead of being appended.
     */
    private boolean isUpdate = false;

    private boolean isCallFromAppointment;
    private List<ServiceField> services;
    private RecyclerView mRecyclerView;
    private ServiceRecyclerViewAdapter mAdapter;
    private TextView txtServicePage;
    private int pageNo;

    public static ServicePageFragment newInstance(int page, boolean callToAddCustomer, boolean isSingleSelection) {
        ServicePageFragment servicePage = new ServicePageFragment();
        Bundle args = new Bundle();
        args.putInt(PAGELABEL, page);
        args.putBoolean(BOOLEANLABEL, callToAddCustomer);
        args.putBoolean(SINGLECLICKBOOLEANLABEL, isSingleSelection);

        servicePage.setArguments(args);
        return servicePage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        isCallFromAppointment = arguments.getBoolean(BOOLEANLABEL);
        isSingleSelection = arguments.getBoolean(SINGLECLICKBOOLEANLABEL);
        pageNo = arguments.getInt(PAGELABEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_listing_page_fragment, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.service_list_page_recycler_view);
        txtServicePage = (TextView) view.findViewById(R.id.txt_service_page);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The RecyclerView's own size doesn't depend on its contents, so item changes skip a full
        // relayout.
        mRecyclerView.setHasFixedSize(true);
        // Added once with the view, so reloads and pages don't pile up dividers.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                // getPage requests lastAccessedPageNumber, the page after the last one received,
                // so current_page only triggers the call.
                if (hasNextPage) {
                    getPage(current_page);
                }
            }
        };

        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must accept selection changes, or attaching fails here.
            selectedServiceListener = (SelectedServiceListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement selectServiceListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Casts without a check, so the host must be a ServiceActivity; a true answer forces a
        // fresh first page below.
        isUpdate = ((ServiceActivity) getActivity()).popUpdateCategory(pageNo);

        // Pulls the shared selection so services picked on other tabs show as checked here too.
        if (isCallFromAppointment && getActivity() != null && getActivity() instanceof ServiceActivity) {
            clickedServices.clear();
            clickedServices.addAll(((ServiceActivity) getActivity()).getClickedServices());
        }

        // A cached list is redisplayed without a request unless the host flagged this category;
        // otherwise results page "1" is fetched.
        if (services != null && !isUpdate) {
            isUpdate = false;
            hideFragmentProgressBar();
            initRecyclerView();
        } else {
            showFragmentProgressBar();
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).listService(
                            User.getInstance().getSelectedProviderRole().getId(), Integer.toString(pageNo), "1", null);
                }
            }).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(ServicePageFragment.TAG);
    }

    public void onEvent(ListingServiceCallback listingServiceCallback) {
        hideFragmentProgressBar();

        // Every page receives the results of all categories; only handle this page's category.
        if (Integer.parseInt(listingServiceCallback.getResult().getServicePagination().getCategoryId().trim()) == pageNo) {

            hasNextPage = listingServiceCallback.getResult().getServicePagination().getNextPage();
            lastAccessedPageNumber = Integer.parseInt(listingServiceCallback.getResult().getServicePagination().getPage().trim()) + 1;

            // On reload the response replaces the list; otherwise it is appended to what was
            // already loaded.
            if (isUpdate) {
                services = listingServiceCallback.getResult().getServiceLists();
            } else {
                if (services != null) {
                    // Releases the scroll listener so it can ask for the following page once this
                    // one is in.
                    endlessRecyclerOnScrollListener.setLoading(false);

                    for (int i = 0; i < listingServiceCallback.getResult().getServiceLists().size(); i++) {

                        services.add(listingServiceCallback.getResult().getServiceLists().get(i));

                        // Appended items that are already in the selection are marked checked so
                        // they render ticked.
                        if (isCallFromAppointment) {
                            int position = indexOfService(clickedServices, services.get(services.size() - 1));
                            if (position >= 0) {
                                services.get(services.size() - 1).setIsChecked(true);
                            }
                        }
                    }
                } else {
                    // First response for this page: the list object is taken directly from the
                    // callback.
                    services = listingServiceCallback.getResult().getServiceLists();
                }
            }

            updateRecyclerView();

            // mAdapter stays null when the list came back empty, so only an existing adapter is
            // updated.
            if (mAdapter != null) {
                mAdapter.setHasNextPage(hasNextPage);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Outside the appointment flow, taps only act in single-selection mode; multi-selection taps
     * are ignored here.
     */
    @Override
    public void onServiceClick(int position, View v, boolean isChecked) {

        if (!isCallFromAppointment) {

            if (isSingleSelection) {

                Intent intent = new Intent();
                // Returns the tapped service and closes the activity at once.
                intent.putExtra(MESSAGEFORAPPT, services.get(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        } else {

            if (isChecked) {
                clickedServices.add(services.get(position));
            } else {
                // remove(Object) matches through ServiceField.equals, whereas indexOfService
                // matches by service id.
                clickedServices.remove(services.get(position));
            }

            // Each toggle is reported so the host can keep the selection shared across tabs.
            selectedServiceListener.onServiceSelected(services.get(position), isChecked);
        }
    }

    /**
     * On reload a new adapter wraps the replaced list. Otherwise the adapter is created once, with
     * selected services marked. Later appends only need a notify, because the adapter holds the
     * same list object that onEvent grows in place.
     */
    public void updateRecyclerView() {
        if (services.size() > 0) {

            if (isUpdate) {
                mAdapter = new ServiceRecyclerViewAdapter(services, getActivity().getBaseContext(), isCallFromAppointment);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
                mAdapter.notifyDataSetChanged();
            } else {
                if (mAdapter == null) {
                    if (isCallFromAppointment) {
                        int position;

                        for (int i = 0; i < clickedServices.size(); i++) {
                            position = indexOfService(services, clickedServices.get(i));

                            if (position >= 0) {
                                services.get(position).setIsChecked(true);
                            }
                        }
                    }

                    mAdapter = new ServiceRecyclerViewAdapter(services, getActivity().getBaseContext(), isCallFromAppointment);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(this);
                }
                mAdapter.notifyDataSetChanged();
            }

        } else {
            // An empty list hides the RecyclerView and shows the page's text view instead.
            mRecyclerView.setVisibility(View.GONE);
            txtServicePage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when a cached list is shown again after the view was recreated, so a new adapter must
     * be attached to the new RecyclerView.
     */
    private void initRecyclerView() {

        if (services.size() > 0) {

            if (isCallFromAppointment) {
                int position;

                for (int i = 0; i < clickedServices.size(); i++) {
                    position = indexOfService(services, clickedServices.get(i));

                    if (position >= 0) {
                        services.get(position).setIsChecked(true);
                    }
                }
            }

            mAdapter = new ServiceRecyclerViewAdapter(services, getActivity().getBaseContext(), isCallFromAppointment);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            // The cached next-page flag is restored so the adapter matches the last response.
            mAdapter.setHasNextPage(hasNextPage);
            mAdapter.notifyDataSetChanged();

        } else {
            mRecyclerView.setVisibility(View.GONE);
            txtServicePage.setText(R.string.empty_service_notification);
            txtServicePage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears isUpdate so the response is appended; pageNo is sent as the category and
     * lastAccessedPageNumber as the results page.
     */
    public void getPage(final int pageNumber) {
        isUpdate = false;
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).listService(
                        User.getInstance().getSelectedProviderRole().getId(), Integer.toString(pageNo),
                        Integer.toString(lastAccessedPageNumber), null);
            }
        }).execute();
    }

    /**
     * Linear scan by service id that returns the first match or -1. For example, ids [4, 9, 9]
     * with item id 9 give 1. serviceItem's id must not be null.
     */
    public int indexOfService(List<ServiceField> serviceFieldList, final ServiceField serviceItem) {

        for (int i = 0; i < serviceFieldList.size(); i++) {
            if (serviceItem.getServiceId().equals(serviceFieldList.get(i).getServiceId()))
                return i;
        }

        return -1;
    }

    public interface SelectedServiceListener {
        void onServiceSelected(ServiceField item, boolean isChecked);
    }
}
