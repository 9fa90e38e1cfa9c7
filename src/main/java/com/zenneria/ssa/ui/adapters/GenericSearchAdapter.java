/*
 * Shows paged search results for customers, services, stylists or appointments, chosen by the
 * search intent given at construction, and fetches them through a Filter. Calling filter on
 * ZenneriaSearchFilter runs performFiltering on a worker thread, which calls the matching
 * ServiceDelegate search for the current page and records whether another page exists.
 * publishResults then, on the main thread, appends the items to the shared list, copies the
 * next-page flag into the adapter and notifies both the RecyclerView and OnSearchCompleteListener.
 * While mNextPage is set, a progress row follows the last item. fetchNextPageResult drives paging;
 * a new term needs notifyDataSetInvalidate and resetPageNo first.
 */
package com.zenneria.ssa.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListData;
import com.zenneria.ssa.models.customers.CustomerListData;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.models.service.ListingService;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.stylist.StylistData;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;
import java.util.List;

public class GenericSearchAdapter extends RecyclerView.Adapter implements Filterable {

    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * One of the SearchIntentItf intents; it picks which search performFiltering calls, and any
     * other value yields no results.
     */
    private int mSearchIntent;
    private OnSearchCompleteListener mOnSearchCompleteListener;
    private OnListItemClickListener mOnClickListener;
    /**
     * Read by binding and click handling and appended to by publishResults; when null,
     * getItemCount returns 0 until a non-empty result creates a list.
     */
    private List<? extends SearchableItf> mDataList;
    /**
     * False until a page is published, then set to that page's next-page flag; it adds the
     * progress row at the end.
     */
    private boolean mNextPage;
    private Context context;
    /**
     * Its loading flag is cleared after every fetch so that it can ask for the next page again.
     */
    private EndlessRecyclerOnScrollListener mRecyclerViewScrollListener;
    /**
     * Read from preferences once at construction and passed to every ServiceDelegate search.
     */
    private String endpoint;

    public GenericSearchAdapter(Context context, List<SearchableItf> listData, int searchIntent, OnSearchCompleteListener listener) {
        this.mDataList = listData;
        this.mSearchIntent = searchIntent;
        this.mOnSearchCompleteListener = listener;
        this.context = context;
        endpoint = PrefUtils.getEndpoint(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View listItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_list_item_with_images, parent, false);
            holder = new SearchViewHolder(listItemView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_progressbar_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            SearchableItf lisItem = mDataList.get(position);

            ((SearchViewHolder) holder).txtPrimaryData.setText(lisItem.getPrimaryData());
            String subPrimaryData = lisItem.getSubPrimaryData();

            // Each optional field sets its visibility both ways, because a recycled holder keeps
            // the previous row's visibility; values that fail isStringDataValid hide their view.
            if (AppUtils.isStringDataValid(subPrimaryData)) {
                ((SearchViewHolder) holder).txtSubPrimaryData.setVisibility(View.VISIBLE);
                ((SearchViewHolder) holder).txtSubPrimaryData.setText(subPrimaryData);
            } else {
                ((SearchViewHolder) holder).txtSubPrimaryData.setVisibility(View.GONE);
            }

            String secondaryData = lisItem.getSecondaryData();
            if (AppUtils.isStringDataValid(secondaryData)) {
                ((SearchViewHolder) holder).txtSecondaryData.setVisibility(View.VISIBLE);
                ((SearchViewHolder) holder).txtSecondaryData.setText(secondaryData);
            } else {
                ((SearchViewHolder) holder).txtSecondaryData.setVisibility(View.GONE);
            }

            String imageUrl = lisItem.getImageUrlForSearch();
            if (AppUtils.isStringDataValid(imageUrl)) {
                ((SearchViewHolder) holder).mServiceImage.setVisibility(View.VISIBLE);
                // Picasso loads the image asynchronously into the view.
                Picasso.with(context).load(imageUrl).into(((SearchViewHolder) holder).mServiceImage);
            } else {
                ((SearchViewHolder) holder).mServiceImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            // With 20 items and another page available, this returns 21.
            return mNextPage ? mDataList.size() + 1 : mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With mNextPage true and 20 items, position 20 is TYPE_PROGRESS and positions 0 to 19 are
        // TYPE_ITEM; with it false every position is an item.
        return mNextPage ? position == mDataList.size() ?
                TYPE_PROGRESS :
                TYPE_ITEM :
                TYPE_ITEM;
    }

    /**
     * Empties the shared list in place and drops the progress row, ready for a new term; the page
     * number is reset separately through resetPageNo on the filter.
     */
    public void notifyDataSetInvalidate() {
        mDataList.clear();
        mNextPage = false;
        notifyDataSetChanged();
    }

    public void setRecyclerViewScrollListener(EndlessRecyclerOnScrollListener recyclerViewScrollListener) {
        mRecyclerViewScrollListener = recyclerViewScrollListener;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter that starts at page 1, so paging must reuse one instance,
        // because fetchNextPageResult and resetPageNo act on that instance's fields.
        return new ZenneriaSearchFilter();
    }

    public void setOnListItemClickListener(OnListItemClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }


    /**
     * For listitems which has multiple data options provided in call back
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView txtPrimaryData, txtSubPrimaryData, txtSecondaryData;
        public ImageView mServiceImage;

        public SearchViewHolder(View itemView) {
            super(itemView);
            txtPrimaryData = (TextView) itemView.findViewById(R.id.txt_primary_data);
            txtSubPrimaryData = (TextView) itemView.findViewById(R.id.txt_sub_primary_data);
            txtSecondaryData = (TextView) itemView.findViewById(R.id.txt_secondary_data);
            mServiceImage = (ImageView) itemView.findViewById(R.id.iv_service_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at click time, so the item matches what the row shows
                    // now; NO_POSITION means the row has no current adapter position.
                    SearchableItf item = mDataList.get(position);
                    if (mOnClickListener != null) {
                        // Hides the soft keyboard before passing the item on. This requires
                        // context to be an Activity; with no focused view it is skipped.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View focusView = ((Activity) context).getCurrentFocus();
                        if (focusView != null) {
                            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        mOnClickListener.onListItemClickListener(item);
                    }
                }
            });
        }
    }

    public class ZenneriaSearchFilter extends Filter {
        private CharSequence mCurrentConstraint;
        /**
         * One-based page number sent with each search; fetchNextPageResult raises it and
         * resetPageNo sets it back to 1.
         */
        private int mPageNo = 1;
        /**
         * Written on the filtering thread and copied into mNextPage by publishResults.
         */
        private boolean mFetchedNextPage;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Recorded before the request so that publishResults can tell whether a newer call to
            // filter has started since.
            mCurrentConstraint = constraint;
            List<? extends SearchableItf> searchResult = null;

            // A null constraint makes no request and publishes null values with a count of 0.
            if (constraint != null) {
                // Every case follows one pattern: a null response or null data means no next page
                // and leaves searchResult null; otherwise the metadata's next-page flag and the
                // result list are taken.
                switch (mSearchIntent) {
                    case SearchIntentItf.INTENT_CUSTOMER: // customers
                        // The network call is made synchronously, since Filter runs
                        // performFiltering on a worker thread rather than the main thread.
                        CustomerResponse response = ServiceDelegate.getInstance(endpoint)
                                .searchCustomer(User.getInstance().getSelectedProviderRole().getId(),
                                        constraint.toString(), null, mPageNo);
                        if (response != null) {
                            CustomerListData customerData = response.getCustomerListData();
                            if (customerData != null) {
                                mFetchedNextPage = customerData.getCustomerListMetadata().isNextPage();
                                searchResult = customerData.getCustomerListResults();
                            } else {
                                mFetchedNextPage = false;
                            }
                        } else {
                            mFetchedNextPage = false;
                        }
                        break;
                    case SearchIntentItf.INTENT_SERVICES: // services
                        ListingServiceCallback serviceResult = ServiceDelegate.getInstance(endpoint)
                                .searchServices(User.getInstance().getSelectedProviderRole().getId(),
                                        constraint.toString(), mPageNo);

                        if (serviceResult != null) {
                            ListingService serviceData = serviceResult.getResult();
                            if (serviceData != null) {
                                mFetchedNextPage = serviceData.getServicePagination().getNextPage();
                                searchResult = serviceData.getServiceLists();
                            } else {
                                mFetchedNextPage = false;
                            }
                        } else {
                            mFetchedNextPage = false;
                        }
                        break;

                    case SearchIntentItf.INTENT_STYLISTS: // stylists
                        StylistListData data = ServiceDelegate.getInstance(endpoint)
                                .searchStylist(User.getInstance().getSelectedProviderRole().getId(),
                                        constraint.toString(), mPageNo);

                        if (data != null) {
                            StylistData stylistData = data.getStylistData();
                            if (stylistData != null) {
                                mFetchedNextPage = stylistData.getMetadata().isNextPage();
                                searchResult = stylistData.getStylistListResults();
                            } else {
                                mFetchedNextPage = false;
                            }
                        } else {
                            mFetchedNextPage = false;
                        }
                        break;

                    case SearchIntentItf.INTENT_APPOINTMENTS: // appointments
                        AppointmentsListCallback appointmentResult = ServiceDelegate.getInstance(endpoint)
                                .searchAppointments(User.getInstance().getSelectedProviderRole().getId(),
                                        constraint.toString(), mPageNo);

                        if (appointmentResult != null) {
                            AppointmentsListData appointmentsListData = appointmentResult
                                    .getAppointmentsListData();

                            if (appointmentsListData != null) {
                                mFetchedNextPage = appointmentsListData.getAppointmentsListResult()
                                        .getAppointmentMetaData()
                                        .isNextPage();
                                searchResult = appointmentsListData.getAppointmentsListResult().getAppointments();
                            } else {
                                mFetchedNextPage = false;
                            }
                        } else {
                            mFetchedNextPage = false;
                        }
                        break;
                }
            }
            if (mRecyclerViewScrollListener != null) {
                // Reset the loading state of the scroll listener.
                mRecyclerViewScrollListener.setLoading(false);
            }
            results.values = searchResult;
            // The count keeps its default of 0 when no list came back, so publishResults adds
            // nothing.
            if (searchResult != null) {
                results.count = searchResult.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Publishes only when the constraint matches the one filtered most recently, so an
            // older search that finishes late changes neither the list nor the flag.
            if (constraint != null && constraint.equals(mCurrentConstraint)) {
                // The flag is applied even for an empty page, so a last empty page removes the
                // progress row.
                mNextPage = mFetchedNextPage;
                if (results.count > 0) {
                    if (mDataList == null) {
                        mDataList = new ArrayList<>(results.count);
                    }
                    if (results.values != null) {
                        // Appends rather than replaces, so page 2 follows page 1; a new term
                        // depends on notifyDataSetInvalidate having cleared the list before.
                        mDataList.addAll((List) results.values);
                    }
                }
                notifyDataSetChanged();
                // Reports this page's count, not the list's total; a second page with 15 new items
                // reports 15.
                if (mOnSearchCompleteListener != null && constraint != null && results != null) {
                    mOnSearchCompleteListener.onSearchComplete(constraint.toString(), results.count);
                }
            }
        }

        /**
         * Does nothing when the last published page reported no further page; otherwise it
         * requests the next page, and passing the current term appends that page to the list.
         */
        public void fetchNextPageResult(String searchTerm) {
            if (mNextPage) {
                mPageNo++;
                filter(searchTerm);
            }
        }

        /**
         * Called together with notifyDataSetInvalidate for a new term, so the next filter call
         * asks for page 1.
         */
        public void resetPageNo() {
            mPageNo = 1;
        }
    }

    /**
     * For Loading progressbar at the end of list
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer spinner shown while mNextPage is set; binding leaves it as inflated.
         */
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    //Item on click callback
    public interface OnListItemClickListener {
        /**
         * Receives the tapped item after the soft keyboard has been hidden.
         */
        void onListItemClickListener(SearchableItf listItem);
    }

    //Search complete callback
    public interface OnSearchCompleteListener {
        /**
         * Called on the main thread after each published page, with the term and that page's item
         * count.
         */
        void onSearchComplete(String searchConstraint, int count);
    }
}
