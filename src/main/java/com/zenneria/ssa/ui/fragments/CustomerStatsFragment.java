/*
 * Shows one customer's totals (appointments, no-shows, favourite stylists and business amount)
 * above a paged list of their reviews, which the user can vote on or reply to. onCreate reads the
 * CustomerData argument, and onStart requests the stats through ServiceDelegate. The onEvent
 * overloads receive the responses: the stats handler fills the views and then asks for review page
 * 1. Each reviews response adds to the shared reviewList, and the scroll listener asks for later
 * pages while hasNextPageOfReviews is true. A reply is sent from a dialog that the reply response
 * then closes.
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
import com.zenneria.ssa.models.customer_stats.FavouriteStylist;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.reviews.GetReviewsCallback;
import com.zenneria.ssa.models.reviews.ReplyReviewsCallback;
import com.zenneria.ssa.models.reviews.ReviewsResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.CustomerReviewsListingAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatsFragment extends BaseFragment {

    /**
     * Passed to sendScreenDataToGA in onResume as this screen's name.
     */
    public static final String TAG = CustomerStatsFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The key must match the one newInstance writes; when no customer is passed, salonId and
        // profileId stay null.
        customerData = getArguments().getParcelable("parcelable_lable");
        if (customerData != null) {
            salonId = customerData.getSalonId();
            profileId = customerData.getProfileId();
            setScreenTitle(customerData.getFirstName());
            if (customerData.getIsMember()) {
                setScreenSubTitle("member");
            } else {
                setScreenSubTitle("");
            }
        }
    }

    TextView txtApptsCount;
    TextView txtNoshowCount;
    TextView txtFavStylist;
    LinearLayout lnfFavStylist;
    TextView txtTotalBusinessAmt;
    RecyclerView reviewsRecyclerView;

    /**
     * Copied from customerData in onCreate and sent with every stats and reviews request.
     */
    String salonId;
    String profileId;
    CustomerData customerData;
    /**
     * Non-null once a stats response has arrived; onStart checks it so a restarted fragment does
     * not fetch the stats again.
     */
    CustomerStatsCallback customerStatsData;
    LinearLayoutManager layoutManager;
    CustomerReviewsListingAdapter customerReviewsListAdapter;
    /**
     * The adapter is built on this same list, so addAll followed by notifyDataSetChanged is enough
     * to show a new page.
     */
    List<ReviewsResult> reviewList = new ArrayList<>();
    /**
     * Holds the most recent reply dialog so that Cancel and the reply response handler can dismiss
     * it.
     */
    Dialog alertDialog;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Starts true so the first scroll can load; each reviews response clears it and sets it again
     * only when its metadata reports a next page.
     */
    private boolean hasNextPageOfReviews = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_stats_fragment, container, false);
        txtApptsCount = (TextView)view.findViewById(R.id.txt_appts_count);
        txtNoshowCount = (TextView)view.findViewById(R.id.txt_noshows_count);
        txtFavStylist = (TextView)view.findViewById(R.id.txt_fav_stylist);
        lnfFavStylist = (LinearLayout)view.findViewById(R.id.lnr_fav_stylist);
        txtTotalBusinessAmt = (TextView)view.findViewById(R.id.txt_total_business_amt);
        reviewsRecyclerView = (RecyclerView)view.findViewById(R.id.recylerView_customer_reviews);
        layoutManager = new LinearLayoutManager(getActivity());
        reviewsRecyclerView.setLayoutManager(layoutManager);
        reviewsRecyclerView.setHasFixedSize(true);
        // The listener passes in the page number to load; nothing is requested once the last
        // response said there are no more pages.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if(hasNextPageOfReviews) {
                    getNexPageOfReviews(current_page);
                }
            }
        };
        reviewsRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        return view;
    }

    /**
     * Wraps the customer as a parcelable argument so onCreate can read it back under the same key.
     */
    public static CustomerStatsFragment newInstance(CustomerData customerData) {
        Bundle args = new Bundle();
        CustomerStatsFragment fragment = new CustomerStatsFragment();
        args.putParcelable("parcelable_lable", customerData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the customer-list actions and search, so none of them appears on this screen.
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
        if (customerData.getIsMember()) {
            setScreenSubTitle("member");
        } else {
            setScreenSubTitle("");
        }
        // Fetches only when a salon is known and no stats have arrived yet; coming back to a
        // fragment that already holds data skips both the network call and the progress bar.
        if (salonId != null && customerStatsData == null) {
            showFragmentProgressBar();
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint)
                            .getCustomerStats(salonId,profileId);
                }
            }).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    /**
     * The page is sent as a string along with the fixed "salon_spa" and "stakeholders" values; the
     * response arrives in onEvent(GetReviewsCallback).
     */
    public void getNexPageOfReviews(final int page) {
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint)
                        .getReviews(salonId, "salon_spa",profileId, String.valueOf(page),"stakeholders");
            }
        }).execute();
    }


    /**************************************************************************************************
     *                                     Public Interface
     **************************************************************************************************/

    public void onEvent(CustomerStatsCallback customerStatsCallback) {
        // The progress bar is hidden even when the callback is null.
        hideFragmentProgressBar();
        if(customerStatsCallback != null) {
            customerStatsData = customerStatsCallback;
            // Only the first entry of the results is read, so the response must carry at least
            // one.
            txtApptsCount.
                    setText(customerStatsCallback.getCustomerStatsData().getResults().get(0).getTotalAppointments());
            txtNoshowCount.
                    setText(customerStatsCallback.getCustomerStatsData().getResults().get(0).getNoShows());
            // The rupee symbol from resources, a space, then the business value.
            txtTotalBusinessAmt.setText(getResources().getString(R.string.symbol_rupee)+" "+
                    customerStatsCallback.getCustomerStatsData().getResults().get(0).getBusiness());

            List<FavouriteStylist> favStylistList = customerStatsCallback.getCustomerStatsData()
                    .getResults().get(0).getFavouriteStylists();
            // The favourite-stylist row is hidden when the list is empty.
            if(favStylistList.size() == 0) {
                lnfFavStylist.setVisibility(View.GONE);
            } else {
                lnfFavStylist.setVisibility(View.VISIBLE);
            }
            StringBuilder strBuilder = new StringBuilder();
            // Joins names with ", " and no trailing separator; for example, names A, B and C
            // become "A, B, C".
            for(int i = 0; i < favStylistList.size(); i++) {
                    if(i < favStylistList.size() - 1) {
                        strBuilder.append(favStylistList.get(i).getName());
                        strBuilder.append(", ");
                    } else {
                        strBuilder.append(favStylistList.get(i).getName());
                    }
            }
            txtFavStylist.setText(strBuilder.toString());
        }
        // Review loading starts here, after the stats are handled, and runs even when the stats
        // callback was null.
        getNexPageOfReviews(1);
    }

    /**
     * Builds a reply dialog for one review; reviewContextLinkId identifies the review the reply is
     * attached to.
     */
    private void showReplyAlertDialog(final String reviewContextLinkId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.review_reply, null, false);
        final EditText replyEditTxt = (EditText) dialogView.findViewById(R.id.edt_review_reply);
        builder.setView(dialogView);
        alertDialog = builder
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final String replyComment = replyEditTxt.getText().toString();
                        // Empty text sends nothing; otherwise the reply goes to addReviewsReply,
                        // and its response is handled by onEvent(ReplyReviewsCallback).
                        if (replyComment.length() > 0) {
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint)
                                            .addReviewsReply(replyComment, reviewContextLinkId);
                                }
                            }).execute();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                })
                .create();
        alertDialog.setTitle("Reply");
        alertDialog.show();
    }

    public void onEvent(GetReviewsCallback getReviewsCallback) {
        List<ReviewsResult> reviews = getReviewsCallback.getGetReviewData().getResults();
        // Clears the listener's loading state so it can ask for another page later.
        endlessRecyclerOnScrollListener.setLoading(false);
        // Reset before the page is examined, so a response that is empty or has no next page stops
        // further loading.
        hasNextPageOfReviews = false;
        if(reviews != null && reviews.size() > 0) {
            // reviewList is created with the field, so pages normally take the addAll branch.
            if(reviewList == null) {
                reviewList = reviews;
            } else {
                reviewList.addAll(reviews);
            }

            if (getReviewsCallback.getGetReviewData().getReviewsMetaData().getNextPage()) {
                hasNextPageOfReviews = true;
            }
        }
        if(reviewList != null && reviewList.size() > 0) {
            // The adapter is created once, on the first non-empty list; later pages reuse it.
            if(customerReviewsListAdapter == null) {
                customerReviewsListAdapter = new CustomerReviewsListingAdapter(reviewList,
                        new CustomerReviewsListingAdapter.ReviewOptionsClickListener() {

                            @Override
                            public void onReviewOptionClick(final String reviewVoteType, final String reviewContextLinkId) {
                                // "reply" is matched ignoring case and opens the dialog; any other
                                // type is sent as a vote.
                                if (reviewVoteType.equalsIgnoreCase("reply")) {
                                    showReplyAlertDialog(reviewContextLinkId);
                                } else {
                                    registerCommand(new ZenneriaCommand() {
                                        @Override
                                        public void execute() {
                                            ServiceDelegate.getInstance(endpoint)
                                                    .voteReviews(reviewVoteType, reviewContextLinkId);
                                        }
                                    }).execute();
                                }
                            }
                        }, getActivity());
                reviewsRecyclerView.setAdapter(customerReviewsListAdapter);
            }
            // Tells the adapter whether more pages are expected.
            customerReviewsListAdapter.setHasNextPage(hasNextPageOfReviews);
            customerReviewsListAdapter.notifyDataSetChanged();
        }
    }

   /* Response from Reply.*/
    public void onEvent(ReplyReviewsCallback replyReviewsCallback) {
        // Shows the server's message, then closes the reply dialog if there is one.
        showToast(replyReviewsCallback.getReplyReviewData().getMessage());
        if(alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
