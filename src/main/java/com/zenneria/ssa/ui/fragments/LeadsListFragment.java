/*
 * Shows the leads of one status group in a RecyclerView, taking the list and the group name from
 * its arguments and showing an empty message when there are none. Tapping a row opens
 * LeadsDetailsActivity with that lead. The row menu opens a bottom sheet, and the status chosen
 * there is recorded in the host LeadsActivity as the tab to select before a confirm dialog opens.
 * Confirming sends the status update through a registered command. On success the fragment toasts
 * the server message and calls its LeadsListener, which LeadsFragment implements by reloading all
 * tabs.
 */
package com.zenneria.ssa.ui.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.leads.BaseVOLeads;
import com.zenneria.ssa.models.leads.LeadsDetails;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.LeadsActivity;
import com.zenneria.ssa.ui.activities.LeadsDetailsActivity;
import com.zenneria.ssa.ui.adapters.LeadsListAdapter;
import com.zenneria.ssa.ui.utils.EndlessRecyclerViewScrollListener;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.ui.widgets.ZenneriaDialogs;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

public class LeadsListFragment extends BaseFragment
        implements LeadsListAdapter.LeadsListClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = LeadsListFragment.class.getSimpleName();
    private RecyclerView rvLeadsList;
    /**
     * Key for the lead list in the arguments, and also for the single lead passed to the bottom
     * sheet and the details activity.
     */
    public static String LEADS_DATA = "leads_data";
    public static String GROUP_TYPE = "group";
    private SpeedyLinearLayoutManager sllManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    private LinearLayout emptyLayout;
    private TextView txtEmpty;
    private ImageView fab;
    ObjectAnimator scaleAnimator;
    private float screenDensity = 3.0F;
    int lastVisibleAdapterPosition;
    private LeadsListAdapter leadsListAdapter;
    private List<LeadsDetails> leadsDetailsList;
    private String group_text = "";
    private String tabHeadingText = "";
    LeadsListener leadsListener;
    /**
     * Tracks whether the scroll-to-top button is currently scaled up; reset on every resume.
     */
    boolean flagExpanded = false;

    public static LeadsListFragment newInstance(final Bundle arguments) {

        final LeadsListFragment fragment = new LeadsListFragment();

        if (arguments != null) {

            fragment.setArguments(arguments);
        }

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.leads_list_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * Must be called before an update succeeds, because onEvent(BaseVOLeads) calls leadsListener
     * without a null check.
     */
    public void setListener(LeadsListener listener) {

        leadsListener = listener;
    }

    public void setDataRefresh(List<LeadsDetails> leadsDetailsList) {

        this.leadsDetailsList = leadsDetailsList;
        // Notifies only when an adapter already exists and has rows; otherwise the new list is
        // shown by setupAdapter on the next onStart.
        if (leadsListAdapter != null && leadsListAdapter.getItemCount() > 0) {

            leadsListAdapter.notifyDataSetChanged();
        }
    }

    public void init(View view) {

        rvLeadsList = view.findViewById(R.id.rv_appointments_list);
        emptyLayout = view.findViewById(R.id.empty_layout);
        txtEmpty = view.findViewById(R.id.txt_empty);

        sllManager = new SpeedyLinearLayoutManager(getActivity());
        rvLeadsList.setLayoutManager(sllManager);

        fab = view.findViewById(R.id.fab);

        // The button starts hidden and, when tapped, scrolls the list back to the first row.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvLeadsList.smoothScrollToPosition(0);
            }
        });


        // Must run after fab is looked up, because the animator targets that view.
        setAnimators();

        if (getArguments() != null) {

            // The list defaults to empty when the key is missing, so setupAdapter then shows the
            // empty state; with no arguments at all it stays null, which shows the same state.
            leadsDetailsList = new ArrayList<>();
            if (getArguments().<LeadsDetails>getParcelableArrayList(LEADS_DATA) != null) {

                leadsDetailsList = getArguments().getParcelableArrayList(LEADS_DATA);

            }

            tabHeadingText = getArguments().getString(GROUP_TYPE);

        }

        rvLeadsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    @Override
    public void onStart() {

        super.onStart();
        // A fresh adapter is built on every start, picking up any list given through the arguments
        // or setDataRefresh.
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        flagExpanded = false;
    }

    @Override
    public void onRefresh() {

    }

    public void setupAdapter() {

        // An adapter is built only for a non-empty list; a null or empty list shows "No lead
        // found!" instead.
        if(leadsDetailsList != null && leadsDetailsList.size() > 0) {
            leadsListAdapter = new LeadsListAdapter(getActivity(), leadsDetailsList, this);

            if (rvLeadsList != null && rvLeadsList.getChildCount() > 0) {
                // Clears child views left from an earlier adapter before the new one is attached.
                rvLeadsList.removeAllViews();
            }

            rvLeadsList.setAdapter(leadsListAdapter);
            emptyLayout.setVisibility(View.GONE);

        } else {

            emptyLayout.setVisibility(View.VISIBLE);
            txtEmpty.setText("No lead found!");
        }

    }

    @Override
    public void menuClicked(int position) {

        Bundle bundle = new Bundle();
        // The bottom sheet receives the tapped lead together with the shared listener below, which
        // reacts to the status chosen there.
        bundle.putParcelable(LEADS_DATA, leadsDetailsList.get(position));

        LeadsMenuBottomSheetDialogFragment bsDialogFragment;
        bsDialogFragment = new LeadsMenuBottomSheetDialogFragment();
        bsDialogFragment = LeadsMenuBottomSheetDialogFragment.newInstance(bundle, listener);
        bsDialogFragment.show(getFragmentManager(), bsDialogFragment.getTag());
    }

    @Override
    public void viewClicked(int position) {

        Bundle arguments = new Bundle();
        arguments.putParcelable(LEADS_DATA, leadsDetailsList.get(position));


        Intent intent = new Intent(getActivity(), LeadsDetailsActivity.class);
        // The lead is passed as a Parcelable extra under LEADS_DATA for the details screen.
        intent.putExtra(LEADS_DATA, leadsDetailsList.get(position));
        startActivity(intent);

    }


    /**
     * Records the target tab before the dialog opens, so when the reload rebuilds the tabs
     * LeadsFragment selects the tab of the new status; for example, "followup" gives 3, and an
     * unknown status gives 0.
     */
    LeadsMenuBottomSheetDialogFragment.BottomSheetDialogListener listener = new LeadsMenuBottomSheetDialogFragment.BottomSheetDialogListener() {
        @Override
        public void addMark(String status,LeadsDetails  leadsDetails) {

            ((LeadsActivity)getActivity()).selectTab = getStatus(status);
            openDialog(status, leadsDetails);
        }
    };

    /**
     * Decides from the last visible row p: when p is a multiple of four and the button is not
     * expanded, it shows the button and reverses the shrink (for example, p = 8 grows it back).
     * When the button is expanded and p is exactly 3, it shrinks the button. When p is below 3, it
     * hides the button.
     */
    public void popOrHideFab() {
        boolean lastVisibleItem;

        SpeedyLinearLayoutManager sllManager = (SpeedyLinearLayoutManager) rvLeadsList.getLayoutManager();

        Log.d(TAG, sllManager.findLastVisibleItemPosition() + "");

        lastVisibleAdapterPosition =  sllManager.findLastVisibleItemPosition();

        lastVisibleItem = sllManager.findLastVisibleItemPosition() % 4 == 0;
        if (lastVisibleItem & !flagExpanded) {

            if (Build.VERSION.SDK_INT >= 14) {


                fab.setVisibility(View.VISIBLE);
                scaleAnimator.reverse();
                flagExpanded = true;
            }

        } else {

            lastVisibleItem = sllManager.findLastVisibleItemPosition()  == 3;

            if (flagExpanded & lastVisibleItem) {

                if (Build.VERSION.SDK_INT >= 14) {


                    fab.setVisibility(View.VISIBLE);
                    scaleAnimator.start();
                    flagExpanded = false;

                }

            } else {
                if (sllManager.findLastVisibleItemPosition() < 3) {
                    fab.setVisibility(View.GONE);
                }
            }
        }


    }


    /**
     * Builds an animator that scales the button's X and Y to zero; start shrinks it, and reverse
     * grows it back to full size.
     */
    public void setAnimators() {
        if (Build.VERSION.SDK_INT > 14) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(fab, pvhX, pvhY);
        }
    }

    private void openDialog(String status, LeadsDetails leadsDetails) {

        // The dialog returns the chosen status, a comment and a follow-up time, which go straight
        // into the update request; addTime does nothing.
        ZenneriaDialogs.DialogsListener listener = new ZenneriaDialogs.DialogsListener() {
            @Override
            public void addMark(String status, String comment, String followupAt) {

                networkCallForUpdatedLeads(status, comment, leadsDetails, followupAt);
            }

            @Override
            public void addTime(String timeFollowup) {

            }
        };

        ZenneriaDialogs.leadsConfirm(getActivity(), listener, leadsDetails,status);
    }

    public void networkCallForUpdatedLeads(String status, String comment, LeadsDetails leadsDetails, String followupAt) {
        // Hidden again by either onEvent handler once the request finishes.
        showFragmentProgressBar();
        String providerId = User.getInstance().getSelectedProviderRole().getId();

        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {

                ServiceDelegate.getInstance(endpoint)
                        .leadsUpdated(providerId, Integer.parseInt(leadsDetails.getId()),comment,1, getStatusInt(status), followupAt);
            }
        }).execute();
    }

    private int getStatusInt(String status) {

        // Case-insensitive match against the three status names, with 0 for anything else;
        // getStatus below uses the same mapping to pick a tab index.
        return status.equalsIgnoreCase(LeadsFragment.LEADS_CONVERTED) ? LeadsFragment.CONVERTED  :
                status.equalsIgnoreCase(LeadsFragment.LEADS_LOST) ? LeadsFragment.NOT_INTERESTED :
                        status.equalsIgnoreCase(LeadsFragment.LEADS_FOLLOWUP) ? LeadsFragment.FOLLOWUP : 0;
    }

    @Override
    public void onEvent(final ErrorVO error) {

        super.onEvent(error);
        hideFragmentProgressBar();
        ((BaseActivity) getActivity()).dismissProgressDialog();

        // Only a valid error text is shown; the progress indicators are closed in either case.
        if(AppUtils.isStringDataValid(error.getErrors())) {

            showAlertSnackBar(error.getErrors());
        }

    }

    public void onEvent(final BaseVOLeads callback) {

        hideFragmentProgressBar();
        // The server's message is shown as given, and the string concatenation turns a null
        // message into the text "null".
        Toast.makeText(getActivity(), ""+callback.getData().getMessage(), Toast.LENGTH_LONG).show();
        // Hands control to LeadsFragment, whose reload rebuilds every tab, including this list.
        leadsListener.eventListener();
    }

    private int getStatus(String status) {

        return status.equalsIgnoreCase(LeadsFragment.LEADS_CONVERTED) ? LeadsFragment.CONVERTED  :
                status.equalsIgnoreCase(LeadsFragment.LEADS_LOST) ? LeadsFragment.NOT_INTERESTED :
                        status.equalsIgnoreCase(LeadsFragment.LEADS_FOLLOWUP) ? LeadsFragment.FOLLOWUP : 0;
    }

    /**
     * Implemented by LeadsFragment; eventListener is called after each successful lead update.
     */
    public interface LeadsListener{

        void eventListener();
    }
}
