/*
 * Shows a screen where the user rates a list of review contexts fetched from a service, types one
 * comment, and submits them as a review tied to an appointment. onStart runs a command that shows
 * a progress dialog and requests the contexts, and the ReviewsContextCallback event builds the
 * list adapter, which holds the ratings. A click on the add button copies those ratings and the
 * comment into a request map, stops if any mandatory context has no rating, and otherwise sends
 * the review. The AddReviewCallback event resets the form and opens LandingActivity. The click
 * handler reads the adapter that the first onEvent creates, so it depends on the contexts having
 * arrived.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.reviews.AddReviewCallback;
import com.zenneria.ssa.models.reviews.AddReviewRequestParams;
import com.zenneria.ssa.models.reviews.ReviewsContextCallback;
import com.zenneria.ssa.models.reviews.ReviewsContextResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.adapters.ReviewContextListingAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddReviewFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AddReviewFragment.class.getSimpleName();
    RecyclerView reviewsContextView;
    ProgressBar baseProgressBar;
    List<ReviewsContextResult> reviewContextData = new ArrayList<>();
    /**
     * Rebuilt on every click: cleared, filled from the adapter's ratings, then given comment
     * entries, keeping insertion order for the request.
     */
    LinkedHashMap<String, String> reviewsRatingMap = new LinkedHashMap<>();
    ReviewContextListingAdapter reviewContextListingAdapter;
    LinearLayoutManager layoutManager;
    ZenneriaFloatingActionButton btnAddReview;
    EditText reviewEdt;
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static String APPOINTMENT_CODE = "APPOINTMENT_CODE";

    /**
     * Left null when the argument is missing, and sent as appointment_id.
     */
    String appointmentCode;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_review, container, false);
        reviewsContextView = (RecyclerView) view.findViewById(R.id.recylerview_review_context);
        layoutManager = new LinearLayoutManager(getActivity());
        reviewsContextView.setLayoutManager(layoutManager);
        reviewsContextView.setHasFixedSize(true);

        baseProgressBar = (ProgressBar) view.findViewById(R.id.pb_loading_indicator);
        btnAddReview = (ZenneriaFloatingActionButton) view.findViewById(R.id.btn_review_add);
        reviewEdt = (EditText) view.findViewById(R.id.edt_review_add);
        btnAddReview.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        // The command returned by registerCommand is executed at once, the same pattern used to
        // submit the review.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                showProgressDialog("Loading...");
                // The context type requested here matches the object_type sent with the review.
                ServiceDelegate.getInstance(endpoint).getReviewContext("salon_spa");
            }
        }).execute();
        setScreenTitle(getActivity().getString(R.string.action_title_add_review_fragment));
        setScreenSubTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    public static AddReviewFragment newInstance(String appointmentCode) {
        Bundle args = new Bundle();
        AddReviewFragment fragment = new AddReviewFragment();
        args.putString(APPOINTMENT_CODE, appointmentCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle reviewBundle = getArguments();
        // Expects arguments to exist, as newInstance sets them; the code is only copied when
        // present.
        if(reviewBundle.getString(APPOINTMENT_CODE) != null ) {
            appointmentCode = reviewBundle.getString(APPOINTMENT_CODE);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Replaces the context list with the service result and builds a new adapter over it, which
     * the click handler then queries for ratings.
     */
    public void onEvent(ReviewsContextCallback reviewContextCallback) {
        dismissProgressDialog();
        reviewContextData = reviewContextCallback.getReviewsContextData().getReviewContextresult();
        reviewContextListingAdapter = new ReviewContextListingAdapter(reviewContextData,getActivity());
        reviewsContextView.setAdapter(reviewContextListingAdapter);
        reviewContextListingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_review_add:
                // Add the Event
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory("Feedback").setAction("Add");

                // Trimming means a whitespace-only comment is tracked as no comment, though the
                // untrimmed text is still sent below.
                if (reviewEdt.getText().toString().trim().isEmpty()) {
                    builder.setLabel("Feedback added without Comment");
                } else {
                    builder.setLabel("Feedback added with Comment");
                }

                sendEventDataToGA(TAG, builder);

                // Clearing first keeps entries from an earlier rejected attempt from leaking into
                // this request.
                reviewsRatingMap.clear();
                reviewsRatingMap.putAll(reviewContextListingAdapter.getRatingMap());
                boolean isMandatoryEmpty = false;
                int mandatoryContextPos = -1;
                // For each context not flagged rating-only, the same comment is added under an
                // indexed key, e.g. i = 2 gives Constants.REVIEW_INFO + "[2]" +
                // Constants.REVIEW_TEXT.
                for (int i = 0; i < reviewContextData.size(); i++) {
                    ReviewsContextResult reviewsContextResult = reviewContextData.get(i);
                    boolean ratingOnly = reviewsContextResult.getRatingOnly();
                    if (!ratingOnly) {
                        reviewsRatingMap.put(Constants.REVIEW_INFO + "[" + i + "]" + Constants.REVIEW_TEXT, reviewEdt.getText().toString());
                    }
                    // A mandatory context with an empty rating blocks submission; if several are
                    // empty, mandatoryContextPos ends at the last such index.
                    if (reviewsContextResult.isMandatory() && reviewContextListingAdapter.getRatingFromId(reviewsContextResult.getReviewContextId()).isEmpty()) {
                        isMandatoryEmpty = true;
                        mandatoryContextPos = i;
                    }
                }
                if (isMandatoryEmpty) {
                    // Only the last missing mandatory row is refreshed before the snackbar is
                    // shown.
                    reviewContextListingAdapter.notifyDataSetChanged(mandatoryContextPos);
                    showAlertSnackBar("Please fill the mandatory fields.");
                    break;
                } else {
                    final AddReviewRequestParams requestVO = new AddReviewRequestParams();
                    requestVO.addReviewMap.putAll(reviewsRatingMap);
                    // The review is filed against the user's currently selected provider role.
                    requestVO.object_id = User.getInstance().getSelectedProviderRole().getId();
                    requestVO.object_type = "salon_spa";
                    requestVO.appointment_id = appointmentCode;
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            showProgressDialog("Adding Review..");
                            ServiceDelegate.getInstance(endpoint).addReview(requestVO);
                        }
                    }).execute();
                    break;
                }


        }
    }

    /**
     * The form is reset and the dialog dismissed even when the callback is null; navigation
     * happens only for a non-null callback.
     */
    public void onEvent(AddReviewCallback addReviewCallback) {
        emptyAllFields();
        dismissProgressDialog();
        if (addReviewCallback != null) {
            showToast(addReviewCallback.getAddReviewData().getMessage());
            // With FLAG_ACTIVITY_CLEAR_TOP, if LandingActivity is already in the task, the
            // activities above it are finished instead of a new copy being stacked.
            Intent dashBoardIntent = new Intent(getActivity(),LandingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(dashBoardIntent);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Each group is checked by its first item only; the other items in that group are assumed
        // to exist in the same menu.
        if (menu.findItem(R.id.action_bar_notification) != null) {
            menu.findItem(R.id.action_bar_notification).setVisible(false);
        }
        if (menu.findItem(R.id.action_customer_done) != null) {
            menu.findItem(R.id.action_customer_done).setVisible(false);
            menu.findItem(R.id.action_customer_delete).setVisible(false);
            menu.findItem(R.id.action_customer_stats).setVisible(false);
            menu.findItem(R.id.action_customer_edit).setVisible(false);
            menu.findItem(R.id.action_customer_filter).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        }
        if (menu.findItem(R.id.action_stylist_done) != null) {
            menu.findItem(R.id.action_stylist_done).setVisible(false);
            menu.findItem(R.id.action_stylist_delete).setVisible(false);
            menu.findItem(R.id.action_stylist_edit).setVisible(false);
            menu.findItem(R.id.action_stylist_search).setVisible(false);
        }
        // The search item is hidden again outside the guarded block, whichever menu is inflated.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    private void emptyAllFields() {
        reviewEdt.setText("");
        // A fresh adapter over the same context list replaces the old one, discarding the ratings
        // the old adapter held.
        reviewContextListingAdapter = new ReviewContextListingAdapter(reviewContextData,getActivity());
        reviewsContextView.setAdapter(reviewContextListingAdapter);
        reviewContextListingAdapter.notifyDataSetChanged();
    }




    /**
     * The cast expects the host to be an AppCompatActivity; a null activity leaves the toolbar
     * untouched.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Add New Review");
        }
    }



    /**
     * Shows the inline progress bar, separate from the progress dialog used for service calls.
     */
    private void showProgressBar() {
        baseProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        // GONE, unlike INVISIBLE, also frees the bar's layout space.
        baseProgressBar.setVisibility(View.GONE);
    }

}
