/*
 * Pages through the selected provider's appointment history in a RecyclerView. onStart loads page
 * 1 when no list is held, otherwise it reattaches the kept adapter to the new view. Scrolling near
 * the end asks for the next page when the metadata says one exists, and waitingForResponse keeps
 * that to one request at a time. Each AppointmentsListCallback whose group matches the requested
 * group replaces the list for page "1" or appends to it otherwise, and setupAdapter then creates
 * or updates the adapter. A floating button scrolls back to the top, and its visibility and scale
 * animation follow the last visible position on every scroll; a see-detail tap opens
 * NewAppointmentDetailFragment.
 */
package com.zenneria.ssa.ui.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.customer_appointments.AppointmentMetaData;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.adapters.NewAppointmentListAdapter;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class NewAppointmentHistoryListFragment extends BaseFragment implements
        NewAppointmentListAdapter.NewAppointmentListClickListener {
    private RecyclerView rvAppointmentsList;
    private String responseGroup;
    private AppointmentMetaData appointmentMetaData;
    private ArrayList<GetAppointmentsRealData> appointmentsList;
    private SpeedyLinearLayoutManager sllManager;
    private NewAppointmentListAdapter newAppointmentListAdapter;
    public static final String TAG = NewAppointmentHistoryListFragment.class.getSimpleName();
    /**
     * Arguments key for the appointment group; when it is missing or not valid text the group
     * "done" is requested.
     */
    public static String GROUP_TYPE = "group";
    /**
     * Set true just before a next-page request and cleared by both the list event and the error
     * event, so scrolling cannot fire a second request meanwhile.
     */
    boolean waitingForResponse = false;
    private String group_text = "";
    /**
     * Set true whenever a later page is requested from scrolling.
     */
    public boolean scrolledForPagination = false;
    private ImageView fab;
    int lastVisibleAdapterPosition;
    ObjectAnimator scaleAnimator;
    /**
     * Tracks whether the button has been expanded by reverse(); popOrHideFab flips it, and
     * onResume resets it to false.
     */
    boolean flagExpanded = false;


    public static NewAppointmentHistoryListFragment newInstance(Bundle bundle) {
        NewAppointmentHistoryListFragment fragment = new NewAppointmentHistoryListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_appointment_history_list_fragment, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        rvAppointmentsList = (RecyclerView) view.findViewById(R.id.rv_appointments_list);
        // onScrolled casts this manager to LinearLayoutManager and popOrHideFab to
        // SpeedyLinearLayoutManager, so it must stay this type.
        sllManager = new SpeedyLinearLayoutManager(getActivity());
        rvAppointmentsList.setLayoutManager(sllManager);
        fab = (ImageView) view.findViewById(R.id.fab);
        // Starts hidden; popOrHideFab reveals it once the list is scrolled far enough.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvAppointmentsList.smoothScrollToPosition(0);
            }
        });
        // Must run after fab is found above, because the animator targets that view.
        setAnimators();
        rvAppointmentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) rvAppointmentsList.getLayoutManager();
                // Paging fires once the last fully visible position reaches the third from the end
                // or beyond. For example, with 20 items loaded that is position 17 or later.
                if (appointmentsList != null && layoutManager.findLastCompletelyVisibleItemPosition() >= appointmentsList.size() - 3) {
                    if (!waitingForResponse) {
                        if (appointmentMetaData != null) {
                            if (appointmentMetaData.isNextPage()) {
                                waitingForResponse = true;
                                try {
                                    // The page number arrives as a string, so a page of "2" leads
                                    // to a request for page 3.
                                    int currentPage = Integer.parseInt(appointmentMetaData.getPage());
                                    if (appointmentMetaData.isNextPage()) {
                                        scrolledForPagination = true;
                                        networkCallForAppointmentsList(currentPage + 1);
                                    }
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Runs on every scroll event, whether or not a page was requested.
                popOrHideFab();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        // A null list means no page has loaded yet; when returning from the detail screen the list
        // and adapter are still on this instance, so only the recreated RecyclerView needs the
        // adapter again.
        if (appointmentsList == null) {
            showFragmentProgressBar();
            networkCallForAppointmentsList(1);
        } else {
            if (newAppointmentListAdapter != null) {
                rvAppointmentsList.setAdapter(newAppointmentListAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the expanded flag so the next qualifying scroll position can expand the button
        // again.
        flagExpanded = false;
    }

    private void customizeToolbar(Activity activity) {

        if (appointmentMetaData != null) {
            // Includes the total count once metadata has arrived, e.g. "History (42)".
            setScreenTitle("History (" + appointmentMetaData.getTotalCount() + ")");
        } else {
            setScreenTitle("History");
        }
        ((BaseActivity) getActivity()).showBackButton();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        int size = menu.size();
        // Hides every menu item while this screen shows.
        for (int i = 0; i < size; i++) {
            menu.getItem(i).setVisible(false);
        }
    }

    public void networkCallForAppointmentsList(final int page) {
        // The salon id is read from the user's currently selected provider role each time a page
        // is requested.
        final String salonId = User.getInstance().getSelectedProviderRole().getId();
        // group_text is also what onEvent compares responses against, so it must be set before the
        // request goes out.
        if (getArguments() != null && AppUtils.isStringDataValid(getArguments().getString(GROUP_TYPE))) {
            group_text = getArguments().getString(GROUP_TYPE);
        } else {
            group_text = "done";
        }

        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                // The reply arrives asynchronously as an AppointmentsListCallback or ErrorVO
                // event.
                ServiceDelegate.getInstance(endpoint).listAppointments(salonId, page, null, group_text, null, false);
            }
        }).execute();
    }

    public void onEvent(AppointmentsListCallback appointmentsListCallback) {
        // Cleared before any checks so that even an ignored response lets paging continue.
        waitingForResponse = false;
        if (appointmentsListCallback != null && appointmentsListCallback.getAppointmentsListData() != null && appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult() != null &&
                appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData() != null) {
            responseGroup = appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData().getGroup();
            // Responses for another group are ignored and the list stays as it was; the comparison
            // ignores case, so "DONE" matches "done".
            if (group_text.equalsIgnoreCase(responseGroup)) {
                appointmentMetaData = appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData();
                setScreenTitle("History (" + appointmentMetaData.getTotalCount() + ")");
                if (appointmentMetaData != null) {
                    // Page "1" starts a fresh list and later pages append, e.g. 20 items on page 1
                    // then 20 on page 2 give 40 rows.
                    if (appointmentMetaData.getPage().equalsIgnoreCase("1")) {
                        appointmentsList = new ArrayList<>();
                        appointmentsList.addAll(appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointments());
                    } else {
                        if (appointmentsList == null) {
                            appointmentsList = new ArrayList<>();
                        }
                        appointmentsList.addAll(appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointments());
                    }
                    setupAdapter();
                }
            }
        }
    }

    /**
     * The adapter is built once with the next-page flag; later calls hand it the whole accumulated
     * list, not only the newest page.
     */
    public void setupAdapter() {
        hideFragmentProgressBar();
        if (newAppointmentListAdapter == null) {
            newAppointmentListAdapter = new NewAppointmentListAdapter(appointmentsList, this, appointmentMetaData.isNextPage(), group_text);
            rvAppointmentsList.setAdapter(newAppointmentListAdapter);
        } else {
            newAppointmentListAdapter.addMoreAppointments(appointmentsList, group_text, appointmentMetaData.isNextPage());
        }
    }

    @Override
    public void listClicked(int position, String group, int viewId) {
        switch (viewId) {
            case R.id.tv_see_detail_text:
                Bundle bundle = new Bundle();
                bundle.putString("salon_id", appointmentsList.get(position).getLocationProviderId());
                bundle.putString("appointment_code", appointmentsList.get(position).getAppointmentCode());
                bundle.putString("screen_title", "History");
                bundle.putString("source","NAVIGATION_DRAWER");
                Fragment fragment = NewAppointmentDetailFragment.newInstance(bundle);
                // Added to the back stack so back returns here, where onStart reattaches the kept
                // adapter instead of reloading.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, fragment, NewAppointmentDetailFragment.TAG).commit();
                break;

        }
    }

    /**
     * Only dismisses the activity's progress dialog.
     */
    public void onEvent(AppointmentUpdateCallback appointmentUpdateCallback) {
        ((BaseActivity) getActivity()).dismissProgressDialog();

    }

    /**
     * Clearing the waiting flag lets a later scroll request the page again; the snackbar appears
     * only when the error text is valid.
     */
    @Override
    public void onEvent(ErrorVO error) {
        super.onEvent(error);
        waitingForResponse = false;
        hideFragmentProgressBar();
        ((BaseActivity) getActivity()).dismissProgressDialog();
        if (AppUtils.isStringDataValid(error.getErrors())) {
            showAlertSnackBar(error.getErrors());
        }
    }

    /**
     * For example, last visible 8 with the button collapsed shows and expands it (8 % 4 is 0);
     * reaching 3 while expanded runs start() and collapses it; any position below 3 hides it, and
     * other positions change nothing.
     */
    public void popOrHideFab() {
        SpeedyLinearLayoutManager layoutManager = (SpeedyLinearLayoutManager) rvAppointmentsList.getLayoutManager();
        Log.d(TAG, layoutManager.findLastVisibleItemPosition() + "");
        lastVisibleAdapterPosition = layoutManager.findLastVisibleItemPosition();
        if (layoutManager.findLastVisibleItemPosition() % 4 == 0 & !flagExpanded) {
            if (Build.VERSION.SDK_INT >= 14) {
                fab.setVisibility(View.VISIBLE);
                scaleAnimator.reverse();
                flagExpanded = true;
            }
        } else if (layoutManager.findLastVisibleItemPosition() == 3 & flagExpanded) {
            if (Build.VERSION.SDK_INT >= 14) {
                fab.setVisibility(View.VISIBLE);
                scaleAnimator.start();
                flagExpanded = false;
            }
        } else if (layoutManager.findLastVisibleItemPosition() < 3) {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one animator that scales the button toward 0 on both axes; start() plays it forward
     * and reverse() plays it back, and it is created only above API 14.
     */
    public void setAnimators() {
        if (Build.VERSION.SDK_INT > 14) {
            PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0);
            PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0);
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(fab, propertyValuesHolderX, propertyValuesHolderY);
        }
    }
}
