/*
 * Shows a payment summary from a MarkPaidData object: a captioned amount to collect from the user,
 * followed by one inflated row for each payment detail line. The arguments are read in onCreate,
 * which runs before onCreateView, so populateUI can use them right after initViews finds the
 * views. The toolbar is set up with an up arrow and a fixed title on both start and resume. A
 * feedback button is found but hidden; its click handler logs an analytics event and opens
 * AddReviewFragment for the stored appointment code.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.MarkPaidData;
import com.zenneria.ssa.models.PaymentDetails;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.IconTextView;

import java.util.ArrayList;

public class TransactionDetailsFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TransactionDetailsFragment.class.getSimpleName();

    TextView netBalancePrompt;
    IconTextView netBalanceValue;
    LinearLayout paymentDetailsLayout;
    Button getFeedback;
    /**
     * Passed to AddReviewFragment when the feedback button is clicked.
     */
    String appointmentCode;

    private MarkPaidData markPaidData;

    /**
     * Stores both values under fixed keys, which onCreate reads back into the fields.
     */
    public static TransactionDetailsFragment newInstance(MarkPaidData markPaidData, String appointmentCode) {
        TransactionDetailsFragment fragment = new TransactionDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("mark_paid_data", markPaidData);
        args.putString("appointment_code", appointmentCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transaction_details_fragment, container, false);
        initViews(rootView);
        // This order matters: populateUI writes to the views that initViews has just found.
        populateUI();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        markPaidData = getArguments().getParcelable("mark_paid_data");
        appointmentCode = getArguments().getString("appointment_code");
    }

    private void populateUI() {
        // The caption and value come from the collect-from-user field, and the value gets a 24dp
        // black rupee icon at its start.
        netBalancePrompt.setText(markPaidData.getResults().getCollectFromUser().getFieldCaption());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            netBalanceValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                            .sizeDp(24).color(Color.BLACK),
                    null, null,  null);
        } else
            netBalanceValue.setCompoundDrawables(
                    new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                            .sizeDp(24).color(Color.BLACK),
                    null, null,  null);
        netBalanceValue.setText(markPaidData.getResults().getCollectFromUser().getFieldValue());

        // Each detail is appended in list order below the summary. The list must be non-null, and
        // an empty list adds no rows.
        ArrayList<PaymentDetails> paymentDetailsList = markPaidData.getResults().getPaymentDetails();

        for(int count = 0; count < paymentDetailsList.size(); count++) {
            createPaymentDetails(paymentDetailsList.get(count));
        }

    }

    /**
     * Builds one caption and amount row with a smaller 14dp rupee icon and appends it to
     * paymentDetailsLayout.
     */
    private void createPaymentDetails(PaymentDetails details) {
        // payment details layout
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the item root's own layout attributes are not applied;
        // addView gives the row the container's default layout parameters.
        View serviceItemLayout = inflater.inflate(R.layout.payment_details_item, null);

        TextView billDetailsText = (TextView) serviceItemLayout.findViewById(R.id.field_caption_text);
        IconTextView amountText = (IconTextView) serviceItemLayout.findViewById(R.id.field_caption_value_text);

        billDetailsText.setText(details.getFieldCaption());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            amountText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                            .sizeDp(14).color(Color.BLACK),
                    null, null,  null);
        } else {
            amountText.setCompoundDrawables(
                    new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                            .sizeDp(14).color(Color.BLACK),
                    null, null, null);
        }

        amountText.setText(details.getFieldValue());

        paymentDetailsLayout.addView(serviceItemLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
        // Runs again after onStart, so the title and up arrow are restored whenever the fragment
        // resumes.
        customizeToolbar(getActivity());
    }

    void initViews(View rootView) {
        netBalancePrompt = (TextView)rootView.findViewById(R.id.bill_value_prompt_text);
        netBalanceValue = (IconTextView)rootView.findViewById(R.id.bill_value_txt);
        paymentDetailsLayout = (LinearLayout)rootView.findViewById(R.id.payment_details_layout);
        getFeedback = (Button)rootView.findViewById(R.id.tran_details_get_feedback_btn);
        // Hidden by default; the listener is still attached, so the feedback flow works if the
        // button is later made visible.
        getFeedback.setVisibility(View.GONE);
        getFeedback.setOnClickListener(this);
    }

    private void customizeToolbar(Activity activity) {
        // There are no null checks here: the host must be an AppCompatActivity with a support
        // action bar. The method sets the transaction-details title and clears any subtitle.
        AppCompatActivity parentActivity = (AppCompatActivity) activity;
        ActionBar ab = parentActivity.getSupportActionBar();
        ab.show();
        ab.setDisplayHomeAsUpEnabled(true);
        setScreenTitle(activity.getString(R.string.action_title_transaction_details_fragment));
        setScreenSubTitle("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId() ) {
            case R.id.tran_details_get_feedback_btn:
                // Records a Feedback / Get Feedback / Get Review analytics event, then replaces
                // the container with the review screen on the back stack.
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("Feedback")
                        .setAction("Get Feedback")
                        .setLabel("Get Review");
                sendEventDataToGA(TAG, eventBuilder);
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, AddReviewFragment.newInstance(appointmentCode))
                        .addToBackStack(null).commit();
                break;
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(menu.findItem(R.id.action_bar_notification)!=null)
            menu.findItem(R.id.action_bar_notification).setVisible(false);
        if(menu.findItem(R.id.action_customer_done)!=null) {
            menu.findItem(R.id.action_customer_done).setVisible(false);
            menu.findItem(R.id.action_customer_delete).setVisible(false);
            menu.findItem(R.id.action_customer_stats).setVisible(false);
            menu.findItem(R.id.action_customer_edit).setVisible(false);
            menu.findItem(R.id.action_customer_filter).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        }
        if(menu.findItem(R.id.action_stylist_done)!=null)
        {
            menu.findItem(R.id.action_stylist_done).setVisible(false);
            menu.findItem(R.id.action_stylist_delete).setVisible(false);
            menu.findItem(R.id.action_stylist_edit).setVisible(false);
            menu.findItem(R.id.action_stylist_search).setVisible(false);
        }
        menu.findItem(R.id.action_search).setVisible(false);

    }
}
