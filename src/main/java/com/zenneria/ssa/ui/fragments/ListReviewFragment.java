/*
 * Shows reviews for the selected provider role as a paged list and lets the user vote on or reply
 * to each one. Every onStart requests page 1, and scrolling requests further pages. Each response
 * arrives in onEvent(GetReviewsCallback), which merges it into reviewsList, updates hasNextPage
 * and creates or refreshes the adapter. The adapter's option callback either opens a reply dialog
 * or sends a vote at once. The reply's response shows its message and closes the dialog kept in
 * alertDialog.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.reviews.GetReviewsCallback;
import com.zenneria.ssa.models.reviews.ReplyReviewsCallback;
import com.zenneria.ssa.models.reviews.ReviewsResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.CustomerReviewsListingAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.List;

public class ListReviewFragment extends BaseFragment {

  public static final String TAG = ListReviewFragment.class.getSimpleName();
  private List<ReviewsResult> reviewsList;
  private ZenneriaRecyclerView reviewsRecyclerView;
  private View reviewsEmptyContainer;
  private CustomerReviewsListingAdapter reviewsListingAdapter;
  /**
   * Holds the latest reply dialog, so the Cancel button and the reply response can both dismiss
   * it.
   */
  Dialog alertDialog;
  private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
  /**
   * Starts true so the first scroll can load. Every response resets it to false, and it becomes
   * true again only when a non-empty page's metadata reports a next page.
   */
  private boolean hasNextPage = true;


  public static ListReviewFragment newInstance() {
    Bundle args = new Bundle();
    ListReviewFragment fragment = new ListReviewFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    AppUtils.showBackButton(activity, "Reviews");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.review_list_fragment, container, false);
    reviewsRecyclerView = (ZenneriaRecyclerView)view.findViewById(R.id.reviews_list_zrecyclerview);
    reviewsEmptyContainer = view.findViewById(R.id.reviews_empty_container);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    reviewsRecyclerView.setLayoutManager(layoutManager);
    endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int current_page) {
        if(hasNextPage) {
          getNextPage(current_page);
        }
      }
    };
    reviewsRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    return  view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Page 1 is requested on every start, not only the first, so the list refreshes each time the
    // fragment becomes visible. onEvent replaces the rows when that page returns.
    getNextPage(1);
  }

  @Override
  public void onResume() {
    super.onResume();
    sendScreenDataToGA(TAG);
  }

  /**
   * The page number is sent as a string next to the fixed "salon_spa" and "stakeholders" values
   * and a null argument. The result is handled in onEvent(GetReviewsCallback).
   */
  public void getNextPage(final int page) {
    registerCommand(new ZenneriaCommand() {
      @Override
      public void execute() {
        ServiceDelegate.getInstance(endpoint).getReviews(User.getInstance().getSelectedProviderRole().getId(), "salon_spa", null, String.valueOf(page), "stakeholders");
      }
    }).execute();
  }

  /**
   * The loading flag and hasNextPage are cleared before anything else. A null or empty page shows
   * the empty container and hides the list, even when reviewsList already holds earlier pages, and
   * scrolling then loads nothing more.
   */
  public void onEvent(GetReviewsCallback getReviewsCallback) {
    List<ReviewsResult>  reviews = getReviewsCallback.getGetReviewData().getResults();
    endlessRecyclerOnScrollListener.setLoading(false);
    hasNextPage = false;
    if (reviews != null && reviews.size() > 0) {
      reviewsRecyclerView.setVisibility(View.VISIBLE);
      reviewsEmptyContainer.setVisibility(View.GONE);
      // The first non-empty page becomes reviewsList itself, and later pages are appended to it.
      // Page 1 again (onStart reloads it) replaces the rows, and paging starts over.
      if (reviewsList == null) {
        reviewsList = reviews;
      } else {
        if (getReviewsCallback.getGetReviewData().getReviewsMetaData().getCurrentPage() == 1) {
          reviewsList.clear();
          endlessRecyclerOnScrollListener.resetPageNo();
        }
        reviewsList.addAll(reviews);
      }
      if(getReviewsCallback.getGetReviewData().getReviewsMetaData().getNextPage()) {
        hasNextPage = true;
      }
    } else {
      reviewsEmptyContainer.setVisibility(View.VISIBLE);
      reviewsRecyclerView.setVisibility(View.GONE);
    }

    // The adapter is built once around reviewsList. That list is never reassigned afterwards, only
    // cleared or appended to, so the same adapter is refreshed with notifyDataSetChanged.
    if(reviewsList!= null && reviewsList.size()>0){
      if (reviewsListingAdapter == null){
        reviewsListingAdapter = new CustomerReviewsListingAdapter(reviewsList, new CustomerReviewsListingAdapter.ReviewOptionsClickListener() {
          @Override
          public void onReviewOptionClick(final String reviewOptionType, final String reviewContextLinkId) {
            // Option type "reply", in any letter case, opens the reply dialog. Every other type is
            // passed unchanged to voteReviews with the review's link id.
            if(reviewOptionType.equalsIgnoreCase("reply")){
              showReplyAlertDialog(reviewContextLinkId);
            }
            else{
              registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                  ServiceDelegate.getInstance(endpoint).voteReviews(reviewOptionType, reviewContextLinkId);
                }
              }).execute();
            }
          }
        }, getActivity());
        reviewsRecyclerView.setAdapter(reviewsListingAdapter);
      }
      reviewsListingAdapter.setHasNextPage(hasNextPage);
      reviewsListingAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Response to a submitted reply. The server's message is shown, then the reply dialog is
   * dismissed if one was created.
   */
  public void onEvent(ReplyReviewsCallback replyReviewsCallback){
    showToast(replyReviewsCallback.getReplyReviewData().getMessage());
    if(alertDialog != null)
      alertDialog.dismiss();
  }



  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }


  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  /**
   * OK sends the reply only when the text is non-empty, so an empty reply sends nothing. The
   * dialog is stored in alertDialog before it is shown, so Cancel and the reply response can
   * dismiss it.
   */
  private void showReplyAlertDialog(final String reviewContextLinkId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.review_reply, null, false);
    final EditText replyEditTxt = (EditText) view.findViewById(R.id.edt_review_reply);
    alertDialog = builder.setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        final String replyComment = replyEditTxt.getText().toString();
        if(replyComment.length()>0) {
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
        if (alertDialog != null)
          alertDialog.dismiss();
      }
    }).create();
    alertDialog.setTitle("Reply");
    alertDialog.show();
  }
}
