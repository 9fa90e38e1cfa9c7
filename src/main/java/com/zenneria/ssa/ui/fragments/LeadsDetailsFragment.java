/*
 * Shows one sales lead, with its name, phone, query, status and activity history, and lets the
 * user mark it converted, not interested or due for follow-up. The lead comes from the hosting
 * LeadsDetailsActivity in onCreate, and onCreateView fills the views from it. The converted and
 * not-interested buttons send the update at once, while follow-up first asks for a time through a
 * dialog. Each update goes through leadsUpdated. A success response shows the server message and
 * closes the activity, and an error shows a snackbar.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.leads.BaseVOLeads;
import com.zenneria.ssa.models.leads.LeadsActivityData;
import com.zenneria.ssa.models.leads.LeadsDetails;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.LeadsDetailsActivity;
import com.zenneria.ssa.ui.adapters.LeadsActivityRecyclerViewAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaDialogs;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * show complete detail of lead in this fragment
 */
public class LeadsDetailsFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = LeadsDetailsFragment.class.getSimpleName();
    private LeadsDetails leadsDetails;

    private TextView tvName, tvPhone, tvQuery, tvStatus;
    private RecyclerView recyclerViewActivity;

    public static LeadsDetailsFragment newInstance(Bundle bundle) {
        LeadsDetailsFragment fragment = new LeadsDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initValue, because initValue writes into the TextViews and
        // RecyclerView that initViews looks up.
        View rootView = inflater.inflate(R.layout.leads_details_fragment, container, false);
        initViews(rootView);
        initListener(rootView);
        initValue(rootView);
        populateUI();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The argument value is replaced on the next line. The lead used everywhere else is the
        // host activity's mLeadsDetails, so this fragment must be hosted by LeadsDetailsActivity
        // or the cast throws.
        leadsDetails = getArguments().getParcelable(LeadsListFragment.LEADS_DATA);

        leadsDetails = ((LeadsDetailsActivity) getActivity()).mLeadsDetails;
    }

    private void populateUI() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar is set in both onStart and onResume, so title and back button are restored
        // whenever the screen returns.
        customizeToolbar(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
        customizeToolbar(getActivity());
    }

    void initViews(View v) {
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvPhone = (TextView) v.findViewById(R.id.tv_phone);
        tvQuery = (TextView) v.findViewById(R.id.tv_query);
        tvStatus = (TextView) v.findViewById(R.id.tv_status);
        recyclerViewActivity = (RecyclerView) v.findViewById(R.id.recycler_view_activity);
    }

    void initValue(View v) {
        tvName.setText(leadsDetails.getUserName());
        tvPhone.setText(leadsDetails.getUserPhone());
        tvQuery.setText(leadsDetails.getQuery());
        // The status text is shown through getStatusTest, which relabels the lost status as "Not
        // Interested".
        tvStatus.setText(getStatusTest(leadsDetails.getStatusText()));


        List<LeadsActivityData> activityDatas = new ArrayList<>();


        // A blank LeadsActivityData is placed at position 0 ahead of the lead's activities. With
        // no activities the adapter still gets that one item.
        activityDatas.add(new LeadsActivityData());

        if (leadsDetails.getActivities() != null)
            activityDatas.addAll(leadsDetails.getActivities());

        recyclerViewActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        LeadsActivityRecyclerViewAdapter adapter = new LeadsActivityRecyclerViewAdapter(activityDatas, getActivity());
        recyclerViewActivity.setAdapter(adapter);



        // Status "1" or "2" hides the ll_status block. Any other value shows it. getStatus must be
        // non-null here.
        if (leadsDetails.getStatus().equals("1")||leadsDetails.getStatus().equals("2")) {
            v.findViewById(R.id.ll_status).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.ll_status).setVisibility(View.VISIBLE);
        }

        // Each action button gets a state-list background built from the shared grey and its own
        // colour: green for converted, red for not interested, blue for follow-up.
        v.findViewById(R.id.tv_converted).setBackgroundDrawable(
                AppUtils.getStateListDrawable(getResources(),R.color.grey_db_text,R.color.green_converted));
        v.findViewById(R.id.tv_not_interested).setBackgroundDrawable(
                AppUtils.getStateListDrawable(getResources(),R.color.grey_db_text,R.color.red_not_ints));
        v.findViewById(R.id.tv_followup).setBackgroundDrawable(
                AppUtils.getStateListDrawable(getResources(), R.color.grey_db_text, R.color.blue_followup));
    }

    void initListener(View v) {
        v.findViewById(R.id.tv_converted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment is read from et_comment at click time, trimmed, and sent with an
                // empty follow-up time.
                networkCallForUpdatedLeads(LeadsFragment.LEADS_CONVERTED, ((EditText) getView().findViewById(R.id.et_comment)).getText().toString().trim(), "");
            }
        });
        v.findViewById(R.id.tv_not_interested).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkCallForUpdatedLeads(LeadsFragment.LEADS_LOST, ((EditText) getView().findViewById(R.id.et_comment)).getText().toString().trim(), "");
            }
        });
        v.findViewById(R.id.tv_followup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follow-up does not send directly; openDialog sends only after a time is chosen.
                openDialog(LeadsFragment.LEADS_FOLLOWUP);
            }
        });
    }

    /**
     * Compares case-insensitively, so any casing of LEADS_LOST becomes "Not Interested". Every
     * other status is returned unchanged.
     */
    private String getStatusTest(String status) {

        if (status.equalsIgnoreCase(LeadsFragment.LEADS_LOST))
            status = "Not Interested";

        return status;
    }

    private void openDialog(final String status) {
        ZenneriaDialogs.DialogsListener listener = new ZenneriaDialogs.DialogsListener() {
            @Override
            public void addTime(String timeFollowup) {

                showFragmentProgressBar();
                // The chosen time goes through as the time argument, and the comment is read fresh
                // from et_comment.
                networkCallForUpdatedLeads(LeadsFragment.LEADS_FOLLOWUP, ((EditText) getView().findViewById(R.id.et_comment)).getText().toString().trim(), timeFollowup);

            }

            @Override
            public void addMark(String status, String comment, String comm) {

            }
        };

        ZenneriaDialogs.leadsTimeFollowup(getActivity(), listener, leadsDetails, status);

    }


    /**
     * There is no null check, so the fragment must be attached to an AppCompatActivity that is
     * also a BaseActivity.
     */
    private void customizeToolbar(Activity activity) {
        ActionBar mActionBar = ((AppCompatActivity) activity).getSupportActionBar();
        mActionBar.show();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        setScreenTitle(activity.getString(R.string.action_title_leads_details));
        setScreenSubTitle("");
        ((BaseActivity) getActivity()).showBackButton();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    public void networkCallForUpdatedLeads(final String status, final String comment, final String time) {

        showFragmentProgressBar();
        // The provider id is captured when the call is made, not when the command runs.
        final String providerId = User.getInstance().getSelectedProviderRole().getId();
        ZenneriaCommand command = new ZenneriaCommand() {
            @Override
            public void execute() {
                // The lead id must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException. The status string is turned into its numeric code by
                // getStatusInt.
                ServiceDelegate.getInstance(endpoint).leadsUpdated(providerId,
                        Integer.parseInt(leadsDetails.getId()),
                        comment, 1, getStatusInt(status), time);
            }
        };
        registerCommand(command).execute();
    }

    /**
     * Maps the three LeadsFragment status strings to their numeric codes, ignoring case. For
     * example, LEADS_LOST in any casing gives NOT_INTERESTED, and an unmatched string gives 0.
     */
    private int getStatusInt(String status) {
        if (status.equalsIgnoreCase(LeadsFragment.LEADS_CONVERTED))
            return LeadsFragment.CONVERTED;
        else if (status.equalsIgnoreCase(LeadsFragment.LEADS_LOST))
            return LeadsFragment.NOT_INTERESTED;
        else if (status.equalsIgnoreCase(LeadsFragment.LEADS_FOLLOWUP))
            return LeadsFragment.FOLLOWUP;
        else
            return 0;
    }




    @Override
    public void onEvent(ErrorVO error) {
        super.onEvent(error);
        // The fragment progress bar and the activity's progress dialog are both cleared, so
        // neither stays visible after a failure.
        hideFragmentProgressBar();
        ((BaseActivity) getActivity()).dismissProgressDialog();
        // The snackbar appears only when AppUtils.isStringDataValid accepts the error text.
        if (AppUtils.isStringDataValid(error.getErrors()))
            showAlertSnackBar(error.getErrors());
    }

    public void onEvent(BaseVOLeads callback) {
        hideFragmentProgressBar();

        // Concatenating with "" shows a null message as the text "null" rather than throwing.
        // Finishing the activity then closes the details screen after a successful update.
        Toast.makeText(getActivity(), "" + callback.getData().getMessage(), Toast.LENGTH_LONG).show();
        getActivity().finish();
    }


}
