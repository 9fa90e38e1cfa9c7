/*
 * Shows one group of a salon's appointments, pending or upcoming, in a paged RecyclerView. It
 * sends list requests through ServiceDelegate inside registered commands and gets the results back
 * through the onEvent overloads. onStart asks for page 1 when no list exists yet; scrolling near
 * the end asks for the next page, and pull-to-refresh or a notification asks for page 1 again. A
 * response is used only when its metadata group matches group_text: page "1" replaces the list,
 * any other page appends to it, and setupAdapter hands the result to the adapter. Row taps either
 * accept a pending appointment or open a detail fragment, and an accept result marks the accepted
 * row and removes it later.
 */
package com.zenneria.ssa.ui.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.NotificationVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.customer_appointments.AppointmentMetaData;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.customer_appointments.ReasonGroups;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.adapters.NewAppointmentListAdapter;
import com.zenneria.ssa.ui.utils.EndlessRecyclerViewScrollListener;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class NewAppointmentsListFragment extends BaseFragment
        implements NewAppointmentListAdapter.NewAppointmentListClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = NewAppointmentsListFragment.class.getSimpleName();
    public static final String GROUP_PENDING = "pending";
    public static final String GROUP_UPCOMING = "upcoming";
    /**
     * Argument key holding the tab's group name; init copies its value into tabHeadingText, which
     * decides the group that gets requested.
     */
    public static String GROUP_TYPE = "group";
    private RecyclerView rvAppointmentsList;
    private NewAppointmentListAdapter newAppointmentListAdapter;
    /**
     * Stays null until the first response for this tab is used, and onStart treats null as the cue
     * to load page 1; it is handed to the adapter in setupAdapter, and listClicked indexes rows by
     * adapter position.
     */
    private ArrayList<GetAppointmentsRealData> appointmentsList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Metadata of the last response used for this tab; its page and isNextPage drive paging, and
     * its totalCount is lowered after an accepted row is removed.
     */
    private AppointmentMetaData appointmentMetaData;
    /**
     * Taken from the first reason group of the latest response, before the group check, and passed
     * to every detail screen under "reject_reasons".
     */
    private ReasonGroups reasonGroups;
    private TextView mNewAppointments;

    /**
     * Row index saved when tv_confirm is tapped, and read later by
     * onEvent(AppointmentUpdateCallback).
     */
    private int confirmedAppointmentPosition;
    private ImageView fab;
    private float screenDensity = 3;
    /**
     * Set to "pending" or "upcoming" from tabHeadingText on each list request; if the heading
     * matches neither, it keeps its earlier value.
     */
    private String group_text = "";
    private String tabHeadingText = "";
    private boolean shouldRefreshConfirmedAppointment = false;
    private boolean hasNextPage = false;
    public boolean scrolledForPagination = false;
    /**
     * Tracks the fab's scale state for popOrHideFab; onResume sets it back to false.
     */
    boolean flagExpanded = false;
    /**
     * Set true when a list request command runs and false when a list or error response arrives;
     * while true, scrolling cannot start another page request.
     */
    boolean waitingForResponse;
    private EndlessRecyclerViewScrollListener scrollListener;
    private String responseGroup;
    private SpeedyLinearLayoutManager sllManager;

    /**
     * Callback to the host: this fragment sends the tab heading, the total and "SetCount" for each
     * response it uses, and group_text, the lowered total and a null action after removing an
     * accepted row.
     */
    public interface NewAppointmentListener {
        void eventListener(String group, String count, String action);
    }

    /**
     * With null args no arguments are set, so tabHeadingText stays empty and
     * networkCallForAppointmentsList selects no group.
     */
    public static NewAppointmentsListFragment newInstance(Bundle args) {
        NewAppointmentsListFragment fragment = new NewAppointmentsListFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_appointment_list_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * Called with no null check in both list and accept handling, so it has to be set before the
     * first response arrives.
     */
    NewAppointmentListener newAppointmentListener;

    public void setListener(NewAppointmentListener newAppointmentListener) {
        this.newAppointmentListener = newAppointmentListener;
    }

    /**
     * setAnimators has to run after fab is looked up, because the animator is built on the fab
     * view.
     */
    public void init(View view) {
        rvAppointmentsList = (RecyclerView) view.findViewById(R.id.rv_appointments_list);
        sllManager = new SpeedyLinearLayoutManager(getActivity());
        rvAppointmentsList.setLayoutManager(sllManager);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(this);
        mNewAppointments = (TextView) view.findViewById(R.id.tv_newAppointments);
        fab = (ImageView) view.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvAppointmentsList.smoothScrollToPosition(0);
            }
        });
        setAnimators();
        if (getArguments() != null && AppUtils.isStringDataValid(getArguments().getString(GROUP_TYPE))) {
            tabHeadingText = getArguments().getString(GROUP_TYPE);
        }

        rvAppointmentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvAppointmentsList.getLayoutManager();

                // Load the next page once the third-to-last item is fully visible
                if (null != appointmentsList
                        && layoutManager.findLastCompletelyVisibleItemPosition() >= appointmentsList.size() - 3
                        && null != (appointmentMetaData) && appointmentMetaData.isNextPage()
                        && !waitingForResponse) {
                    try {
                        // Example: with metadata page "2" and isNextPage true, page 3 is
                        // requested; for a 20-row list this fires once the last fully visible
                        // position reaches 17. A page that is not a number is caught, and no
                        // request is made.
                        int pageNumber = Integer.parseInt(appointmentMetaData.getPage());
                        if (appointmentMetaData.isNextPage()) {
                            int pageToLoad = pageNumber + 1;
                            scrolledForPagination = true;
                            networkCallForAppointmentsList(pageToLoad);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every scroll, whether or not a page was requested.
                popOrHideFab();
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null list means nothing has loaded yet. Otherwise the existing adapter is attached
        // again, because onCreateView builds a new RecyclerView each time the view is recreated.
        if (null == appointmentsList) {
            showFragmentProgressBar();
            networkCallForAppointmentsList(1);
        } else if (null != newAppointmentListAdapter) {
            rvAppointmentsList.setAdapter(newAppointmentListAdapter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        flagExpanded = false;
    }

    @Override
    public void onRefresh() {
        // The page-1 response replaces the whole list and stops the refresh spinner in
        // onEvent(AppointmentsListCallback).
        networkCallForAppointmentsList(1);
    }

    /**
     * The heading is compared without regard to case, and "confirmed" maps to the upcoming group.
     * salonId is read from the selected provider role when the request is built.
     */
    public void networkCallForAppointmentsList(final int pageNumber) {
        final String salonId = User.getInstance().getSelectedProviderRole().getId();
        if (tabHeadingText.equalsIgnoreCase(GROUP_PENDING)) {
            group_text = GROUP_PENDING;
        } else if (tabHeadingText.equalsIgnoreCase(GROUP_UPCOMING) || tabHeadingText.equalsIgnoreCase("confirmed")) {
            group_text = GROUP_UPCOMING;
        }

        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                // Set inside execute, so the flag only goes up when the command actually runs.
                waitingForResponse = true;
                ServiceDelegate.getInstance(endpoint).listAppointments(salonId, pageNumber, null, group_text, null, false);
            }
        }).execute();
    }

    /**
     * Event "0" on the pending tab shows the new-appointments banner; a later refresh response
     * hides it again. The view change is posted to the UI thread.
     */
    public void onEvent(final String event) {
        if (event.equalsIgnoreCase("0") && group_text.equalsIgnoreCase(GROUP_PENDING)) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    mNewAppointments.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Any notification reloads page 1, which replaces the list.
     */
    public void onEvent(NotificationVO event) {
        networkCallForAppointmentsList(1);
    }

    public void onEvent(final AppointmentsListCallback event) {
        // The progress bar and waitingForResponse are cleared before any checks, so they reset
        // even when the payload is empty or belongs to the other group.
        hideFragmentProgressBar();
        waitingForResponse = false;
        if (null != event && null != event.getAppointmentsListData() && null != event.getAppointmentsListData().getAppointmentsListResult()) {
            if (swipeRefreshLayout.isRefreshing()) {
                if (group_text.equalsIgnoreCase(GROUP_PENDING)) {
                    mNewAppointments.setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            if (event.getAppointmentsListData().getAppointmentsListResult().getReasonGroups() != null) {
                if (event.getAppointmentsListData().getAppointmentsListResult().getReasonGroups().size() > 0) {
                    reasonGroups = event.getAppointmentsListData().getAppointmentsListResult().getReasonGroups().get(0);
                }
            }
            if (event.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData() != null) {
                responseGroup = event.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData().getGroup();
                // Responses for the other group are dropped. For example, the pending tab ignores
                // a response whose metadata group is "upcoming", such as the one asked for after
                // an accept.
                if (group_text.equalsIgnoreCase(responseGroup)) {

                    appointmentMetaData = event.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData();
                    if (null != appointmentMetaData) {
                        if (null != appointmentMetaData.getTotalCount()) {
                            // The count is reported under tabHeadingText, not group_text.
                            newAppointmentListener.eventListener(tabHeadingText, appointmentMetaData.getTotalCount() + "", "SetCount");
                        }

                    }
                    // Page is compared as the string "1"; any other page appends, creating the
                    // list first if no earlier page was kept.
                    if (event.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData().getPage().equalsIgnoreCase("1")) {
                        appointmentsList = new ArrayList<GetAppointmentsRealData>();
                        appointmentsList.addAll(event.getAppointmentsListData().getAppointmentsListResult().getAppointments());
                    } else {
                        if (null == appointmentsList) {
                            appointmentsList = new ArrayList<GetAppointmentsRealData>();
                        }
                        appointmentsList
                                .addAll(event.getAppointmentsListData().getAppointmentsListResult().getAppointments());
                    }
                    setupAdapter();
                }
            }
        }
    }

    /**
     * Needs appointmentMetaData to be set, which onEvent does before calling this. The first call
     * creates the adapter; later calls pass the whole list and the next-page flag to
     * addMoreAppointments.
     */
    public void setupAdapter() {
        if (null == newAppointmentListAdapter) {
            newAppointmentListAdapter = new NewAppointmentListAdapter(appointmentsList, this,
                    appointmentMetaData.isNextPage(), group_text);
            rvAppointmentsList.setAdapter(newAppointmentListAdapter);
        } else {
            newAppointmentListAdapter.addMoreAppointments(appointmentsList, group_text, appointmentMetaData.isNextPage());
        }

    }

    @Override
    public void listClicked(int position, String data, int viewId) {

        switch (viewId) {
            case R.id.tv_confirm:
                confirmedAppointmentPosition = position;
                ServiceDelegate.getInstance(endpoint).acceptAppointment(User.getInstance().getSelectedProviderRole().getId(), appointmentsList.get(position).getAppointmentCode(), "salons-spas");
                break;
            case R.id.rl_view_more_pending:

                // Open the appointment detail screen
                Bundle pendingBundle = new Bundle();
                pendingBundle.putString("salon_id", appointmentsList.get(position).getLocationProviderId());
                pendingBundle.putString("appointment_code", appointmentsList.get(position).getAppointmentCode());
                pendingBundle.putString("screen_title", "Pending Appointment");
                pendingBundle.putString("source", "PENDING_DETAIL");
                pendingBundle.putParcelable("reject_reasons", reasonGroups);

                Fragment newAppointmentsListFragment = NewAppointmentDetailFragment.newInstance(pendingBundle);
                // The replace goes through the parent fragment's manager with a back-stack entry,
                // so Back returns to the tab host.
                getParentFragment().getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, newAppointmentsListFragment, NewAppointmentDetailFragment.TAG).commit();
                break;
            case R.id.tv_see_detail_text:
                // Open the appointment detail screen
                Bundle detailBundle = new Bundle();
                detailBundle.putString("salon_id", appointmentsList.get(position).getLocationProviderId());
                detailBundle.putString("appointment_code", appointmentsList.get(position).getAppointmentCode());
                detailBundle.putString("screen_title", "Detail");

                detailBundle.putString("source", "CONFIRMED_DETAIL");
                detailBundle.putParcelable("reject_reasons", reasonGroups);
                Fragment newAppointmentsDetailFragment = NewAppointmentDetailFragment.newInstance(detailBundle);
                getParentFragment().getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, newAppointmentsDetailFragment, NewAppointmentDetailFragment.TAG).commit();

                break;
            case R.id.tv_checkout:
                // Open the appointment detail screen for checkout

                Bundle bundle = new Bundle();
                bundle.putString("salon_id", appointmentsList.get(position).getLocationProviderId());
                bundle.putString("appointment_code", appointmentsList.get(position).getAppointmentCode());
                bundle.putString("screen_title", "Check Out");
                bundle.putString("source", "CONFIRMED_CHECKOUT");
                bundle.putParcelable("reject_reasons", reasonGroups);
                Fragment f = NewAppointmentDetailFragment.newInstance(bundle);
                // Unlike the other two branches, this transaction adds no tag.
                getParentFragment().getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, f).commit();
                break;
        }
    }

    /**
     * Always asks for page 1 of the upcoming group so that tab can pick up the accepted
     * appointment. The pending-tab branch needs appointmentsList, appointmentMetaData and the
     * adapter to exist.
     */
    public void onEvent(final AppointmentUpdateCallback event){
        final String salonId = User.getInstance().getSelectedProviderRole().getId();
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).listAppointments(salonId, 1, null, GROUP_UPCOMING, null, false);
            }
        }).execute();
        if (group_text.equalsIgnoreCase(GROUP_PENDING)) {
            // confirmedAppointmentPosition is the row index stored when tv_confirm was tapped. The
            // row itself is kept, so the delayed removal finds it even if the list shifted.
            final GetAppointmentsRealData confirmedAppointment = appointmentsList.get(confirmedAppointmentPosition);
            // The row is flagged and redrawn first, then removed after a delay of 1500 ms.
            confirmedAppointment.setVisible(true);
            newAppointmentListAdapter.notifyItemChanged(confirmedAppointmentPosition);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Looked up by identity again, because rows may have shifted or been replaced
                    // during the delay; if the row is gone, nothing is removed or counted.
                    int removedPosition = appointmentsList.indexOf(confirmedAppointment);
                    if (removedPosition < 0) {
                        return;
                    }
                    appointmentsList.remove(removedPosition);
                    newAppointmentListAdapter.notifyItemRemoved(removedPosition);
                    try {
                        // Example: a totalCount of "5" becomes "4" and is reported. A total that
                        // cannot be parsed is caught after the row has already been removed, so
                        // only the count update is skipped.
                        int totalCount = Integer.parseInt(appointmentMetaData.getTotalCount());
                        totalCount = totalCount - 1;
                        appointmentMetaData.setTotalCount(String.valueOf(totalCount));
                        newAppointmentListener.eventListener(group_text, String.valueOf(totalCount), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onEvent(ErrorVO error) {
        // Clears the paging flag, the refresh spinner, the fragment progress bar and the activity
        // dialog, so a later scroll or refresh can retry.
        super.onEvent(error);
        waitingForResponse = false;
        swipeRefreshLayout.setRefreshing(false);
        hideFragmentProgressBar();
        ((BaseActivity) getActivity()).dismissProgressDialog();
        if (AppUtils.isStringDataValid(error.getErrors()))
            showAlertSnackBar(error.getErrors());
    }

    // Shows or hides the scroll-to-top button depending on the last visible item
    public void popOrHideFab() {
        // Example: last visible position 8 with flagExpanded false calls reverse and sets the
        // flag. Position 3 with the flag set calls start and clears it. Positions 1 and 2 hide the
        // fab. Position 0 also passes the modulo test, so while the flag is false it takes the
        // first branch.
        SpeedyLinearLayoutManager speedyLayoutManager = ((SpeedyLinearLayoutManager) rvAppointmentsList.getLayoutManager());
        Log.d(TAG, "" + speedyLayoutManager.findLastVisibleItemPosition());
        // Stored on every scroll call.
        lastVisibleAdapterPosition = speedyLayoutManager.findLastVisibleItemPosition();
        if ((speedyLayoutManager.findLastVisibleItemPosition() % 4 == 0) & !flagExpanded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                fab.setVisibility(View.VISIBLE);
                scaleAnimator.reverse();
                flagExpanded = true;
            }
        } else if ((speedyLayoutManager.findLastVisibleItemPosition() == 3 ? true : false) & flagExpanded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                fab.setVisibility(View.VISIBLE);
                scaleAnimator.start();
                flagExpanded = false;
            }
        } else if (speedyLayoutManager.findLastVisibleItemPosition() < 3) {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Built in setAnimators on newer API levels. start() scales the fab from its current size down
     * to 0, and reverse() plays that back up.
     */
    ObjectAnimator scaleAnimator;
    int lastVisibleAdapterPosition;

    /**
     * Each PropertyValuesHolder is given only an end value, so the animation starts from whatever
     * scale the fab has when it begins.
     */
    public void setAnimators() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(fab, scaleX, scaleY);
        }
    }


}
