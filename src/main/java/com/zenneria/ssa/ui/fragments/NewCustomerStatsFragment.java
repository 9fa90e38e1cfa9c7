/*
 * Shows one customer's stats and a paged list of their reviews. onStart requests the stats once;
 * when the stats event arrives it requests review page 1, and scrolling the list asks for later
 * pages while the last response reported a next page. Each reviews event appends to reviewList and
 * builds the adapter on the first non-empty page, using the first stats result. Service calls are
 * wrapped in commands given to registerCommand and run at once, and the onEvent overloads receive
 * their responses. A review option tap either opens a reply dialog or sends a vote.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customer_stats.CustomerStatsCallback;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.reviews.GetReviewsCallback;
import com.zenneria.ssa.models.reviews.ReplyReviewsCallback;
import com.zenneria.ssa.models.reviews.ReviewsResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.adapters.NewCustomerReviewsListAdapter;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

public class NewCustomerStatsFragment extends BaseFragment {

	TextView txtApptsCount, txtNoshowCount, txtFavStylist, txtTotalBusinessAmt;
	RecyclerView reviewsRecyclerView;
	LinearLayout lnfFavStylist;
	List<ReviewsResult> reviewList = new ArrayList<>();
	String salonId;
	String profileId;
	NewCustomerReviewsListAdapter customerReviewsListAdapter;
	private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
	CustomerStatsCallback customerStatsData;
	Dialog alertDialog;
	LinearLayoutManager layoutManager;
	/**
	 * Starts true so the first scroll can load. Each reviews event resets it to false and sets it
	 * true again only when that page had results and its metadata reports a next page.
	 */
	private boolean hasNextPageOfReviews = true;
	CustomerData customerData;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// The fragment must be created through newInstance, which stores the customer under this
		// same key; otherwise getArguments() has no bundle to read.
		customerData = getArguments().getParcelable("parcelable_lable");

		if (customerData != null) {

			salonId = customerData.getSalonId();
			profileId = customerData.getProfileId();

			setScreenTitle(customerData.getFirstName());

			if (customerData.getIsMember())
				setScreenSubTitle("member");
			else
				setScreenSubTitle("");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.customer_stats_fragment, container, false);

		txtApptsCount = (TextView) view.findViewById(R.id.txt_appts_count);

		txtNoshowCount = (TextView) view.findViewById(R.id.txt_noshows_count);

		txtFavStylist = (TextView) view.findViewById(R.id.txt_fav_stylist);

		lnfFavStylist = (LinearLayout) view.findViewById(R.id.lnr_fav_stylist);

		txtTotalBusinessAmt = (TextView) view.findViewById(R.id.txt_total_business_amt);

		reviewsRecyclerView = (RecyclerView) view.findViewById(R.id.recylerView_customer_reviews);

		layoutManager = new LinearLayoutManager(getActivity());
		reviewsRecyclerView.setLayoutManager(layoutManager);
		reviewsRecyclerView.setHasFixedSize(true);

		// The listener calls onLoadMore with its page counter; the request is skipped once the
		// last response said there are no more pages.
		endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int current_page) {
				if (hasNextPageOfReviews)
					getNexPageOfReviews(current_page);
			}
		};

		reviewsRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

		return view;
	}

	public static NewCustomerStatsFragment newInstance(CustomerData customerData) {
		Bundle args = new Bundle();
		NewCustomerStatsFragment fragment = new NewCustomerStatsFragment();
		args.putParcelable("parcelable_lable", customerData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Every one of these ids must exist in the host menu, because findItem returns null for a
		// missing item and the call on it would fail.
		menu.findItem(R.id.action_customer_delete).setVisible(false);
		menu.findItem(R.id.action_customer_edit).setVisible(false);
		menu.findItem(R.id.action_customer_done).setVisible(false);
		menu.findItem(R.id.action_customer_stats).setVisible(false);
		menu.findItem(R.id.action_customer_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Unlike onCreate, this assumes the customer argument was present.
		if (customerData.getIsMember())
			setScreenSubTitle("member");
		else
			setScreenSubTitle("");

		// Stats are fetched only while none are held, so returning to the screen does not refetch
		// them. With no salon id nothing is requested, and since reviews are requested from the
		// stats event, none load either.
		if (salonId != null && customerStatsData == null) {
			showFragmentProgressBar();
			registerCommand(new ZenneriaCommand() {
				@Override
				public void execute() {
					ServiceDelegate.getInstance(endpoint).getCustomerStats(salonId, profileId);
				}

			}).execute();
		}

	}

	public void getNexPageOfReviews(final int page) {
		registerCommand(new ZenneriaCommand() {
			@Override
			public void execute() {
				ServiceDelegate.getInstance(endpoint).getReviews(salonId, "salon_spa", profileId, String.valueOf(page),
						"stakeholders");
			}
		}).execute();
	}

	public void onEvent(CustomerStatsCallback customerStatsCallback) {

		hideFragmentProgressBar();

		if (customerStatsCallback != null)
			customerStatsData = customerStatsCallback;

		// Page 1 is requested even when the callback was null, so reviews still load.
		getNexPageOfReviews(1);

	}

	private void showReplyAlertDialog(final String reviewContextLinkId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.review_reply, null, false);
		final EditText replyEditTxt = (EditText) dialogView.findViewById(R.id.edt_review_reply);

		alertDialog = getDialog();
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(dialogView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				final String replyComment = replyEditTxt.getText().toString();
				// An empty reply sends nothing; the builder's OK button closes the dialog either
				// way.
				if (replyComment.length() > 0) {

					registerCommand(new ZenneriaCommand() {
						@Override
						public void execute() {

							ServiceDelegate.getInstance(endpoint).addReviewsReply(replyComment, reviewContextLinkId);
						}
					}).execute();
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				getDialog().dismiss();
			}
		}).create().show();

	}

	public void onEvent(GetReviewsCallback getReviewsCallback) {

		List<ReviewsResult> reviews = getReviewsCallback.getGetReviewData().getResults();

		// Clears the listener's loading state so the next scroll past the end can trigger
		// onLoadMore again.
		endlessRecyclerOnScrollListener.setLoading(false);

		hasNextPageOfReviews = false;

		if (reviews != null) {

			if (reviews.size() > 0) {

				// Example: page 1 returns 10 reviews with a next page, so the list holds 10 and
				// the flag is true; page 2 returns 4 with no next page, so the list holds 14 and
				// further scrolls send no request.
				if (reviewList == null)
					reviewList = reviews;
				else
					reviewList.addAll(reviews);

				if (getReviewsCallback.getGetReviewData().getReviewsMetaData().getNextPage())
					hasNextPageOfReviews = true;
			}
		}

		if (reviewList != null && reviewList.size() > 0) {
			if (customerReviewsListAdapter == null) {
				// The adapter is built only once and holds the same reviewList, so later pages
				// appended in place show after notifyDataSetChanged without a new adapter.
				customerReviewsListAdapter = new NewCustomerReviewsListAdapter(customerStatsData.getCustomerStatsData().getResults().get(0), reviewList , new NewCustomerReviewsListAdapter.ReviewOptionsClickListener() {
					@Override
					public void onReviewOptionClick(final String reviewVoteType, final String reviewContextLinkId) {


						// "reply" in any letter case opens the reply dialog; any other option is
						// sent as the vote type for that review.
						if (reviewVoteType.equalsIgnoreCase("reply")) {
							showReplyAlertDialog(reviewContextLinkId);
						} else {

							registerCommand(new ZenneriaCommand() {
								@Override
								public void execute() {

									ServiceDelegate.getInstance(endpoint).voteReviews(reviewVoteType, reviewContextLinkId);
								}
							}).execute();
						}
					}
				} , getActivity());
				reviewsRecyclerView.setAdapter(customerReviewsListAdapter);
			}

			// The adapter is given the flag computed from the latest page.
			customerReviewsListAdapter.setHasNextPage(hasNextPageOfReviews);

			customerReviewsListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * A reply response shows the server's message and closes the stored dialog if one was set.
	 */
	public void onEvent(ReplyReviewsCallback replyReviewsCallback) {

		showToast(replyReviewsCallback.getReplyReviewData().getMessage());

		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

}
