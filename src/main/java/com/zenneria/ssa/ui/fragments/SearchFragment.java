/*
 * Search screen for one kind of record (customers, services, stylists or appointments), chosen by
 * an int argument. It places a SearchView in the toolbar, waits for a pause in typing, and drives
 * GenericSearchAdapter's filter, loading further pages as the list scrolls. getInstance stores the
 * kind, and onCreateView builds or reuses the adapter and attaches the endless-scroll listener.
 * onCreateOptionsMenu hides the other menu items and sets up the SearchView. mSearchTerm is shared
 * between the query listener and load-more, so later pages use the last accepted term. The adapter
 * reports back through onSearchComplete, which hides the progress bar and shows the empty view
 * when nothing matched.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements GenericSearchAdapter.OnSearchCompleteListener {

    /**
     * Initial capacity of the adapter's backing list.
     */
    private static final int THRESHOLD=1;
    private RecyclerView mSearchRecyclerView;
    private GenericSearchAdapter mAdapter;
    /**
     * Last accepted query. It is reused for next-page loads and to restore the SearchView text.
     */
    private String mSearchTerm;
    public static final String SEARCH_INTENT="searchIntent";
    private EndlessRecyclerOnScrollListener mScrollListener;
    private GenericSearchAdapter.ZenneriaSearchFilter mSearchFilter;
    private TextView txtNoResultFound;
    private View emptySearchContainer;
    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Stores the search kind in the arguments, where onCreateView and the hint and empty-view code
     * read it.
     */
    public static SearchFragment getInstance(int searchIntent){
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SEARCH_INTENT,searchIntent);
        searchFragment.setArguments(bundle);

        return searchFragment;
    }

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu would never be called and no SearchView would
        // appear.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        int size = menu.size();
        // Hides the items already in the menu before inflating the search menu. The count is taken
        // before inflation, so the new search item stays visible.
        for (int i=0; i<size; i++) {
            menu.getItem(i).setVisible(false);
        }

        inflater.inflate(R.menu.search_menu, menu);
        initSearchView(menu);
    }


    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        setScreenTitle(R.string.search);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.search_fragment, container, false);
        mSearchRecyclerView = (RecyclerView)view.findViewById(R.id.rcylr_container);
        emptySearchContainer = view.findViewById(R.id.search_empty_container);
        txtNoResultFound = (TextView) view.findViewById(R.id.txt_search_empty);
        int searchTerm = getArguments().getInt(SEARCH_INTENT);
        // The adapter survives when the view is recreated while this fragment instance lives on,
        // so earlier results are kept and the list is made visible again.
        if (mAdapter==null) {
            List<SearchableItf> mListData = new ArrayList<>(THRESHOLD);
            mAdapter = new GenericSearchAdapter(getActivity(), mListData,
                    getArguments().getInt(SEARCH_INTENT),this);
        } else {
            mSearchRecyclerView.setVisibility(View.VISIBLE);
        }

        // The hosting activity must implement OnListItemClickListener, or this cast throws
        // ClassCastException.
        mAdapter.setOnListItemClickListener((GenericSearchAdapter.OnListItemClickListener)getActivity());
        mSearchFilter = (GenericSearchAdapter.ZenneriaSearchFilter)mAdapter.getFilter();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mSearchRecyclerView.setLayoutManager(layoutManager);
        mSearchRecyclerView.setAdapter(mAdapter);

        // Each load-more calls filter(null) and then fetches the next page for the current
        // mSearchTerm.
        mScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager)layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                mSearchFilter.filter(null);
                mSearchFilter.fetchNextPageResult(mSearchTerm);
            }
        };

        mSearchRecyclerView.addOnScrollListener(mScrollListener);
        mAdapter.setRecyclerViewScrollListener(mScrollListener);

        return view;
    }

    private void initSearchView(final Menu menu) {

        MenuItem item = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView)MenuItemCompat.getActionView(item);
        // Expands the field right away and restores the last accepted term without submitting it.
        searchView.setIconified(false);
        searchView.setQuery(mSearchTerm, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            private Handler handler = new Handler();
            // This 500ms default is replaced by the 400ms passed to setDelay when the listener is
            // built.
            private long delay = 500; // milliseconds after user stops typing
            private SearchView.OnQueryTextListener setDelay(long delay){
                this.delay = delay;
                return this;
            }
            private Runnable runnable;
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {

                // Each keystroke cancels the pending search and schedules a new one, so only a
                // pause of the full delay triggers it. Typing "ann" quickly runs one search, not
                // three.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Blank text and a repeat of the current term are ignored. Otherwise the
                        // term is stored, the empty view is hidden, and the list and page number
                        // are reset.
                        if(AppUtils.isStringDataValid(newText.trim()) &&
                                !newText.equals(mSearchTerm)) {

                            mSearchTerm = newText;
                            hideNoResultView(null,true);
                            mAdapter.notifyDataSetInvalidate();
                            mSearchFilter.resetPageNo();
                            mSearchFilter.filter(null);
                            // A query runs only for more than one character. "a" just clears the
                            // list, while "an" shows the progress bar and searches.
                            if(!TextUtils.isEmpty(newText) && newText.length() > 1) {

                                showFragmentProgressBar();

                                if (mScrollListener != null) {
                                    // The scroll listener is reset to its first page and flagged
                                    // as loading before the new query starts.
                                    mScrollListener.setLoading(true);
                                    mScrollListener.resetPageNo();
                                }

                                mSearchFilter.filter(newText);
                            }

                        }
                    }
                };

                handler.postDelayed(runnable, delay);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        }.setDelay(400));

        // Closing the SearchView pops this fragment off the back stack.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose () {
                getFragmentManager().popBackStack ();
                return false;
            }
        });

        // Builds a hint such as "Search customer" from the lowercased label. An unlisted kind
        // leaves just "Search ".
        StringBuilder queryHint = new StringBuilder("Search ");
        int searchIntent = getArguments().getInt(SEARCH_INTENT);
        switch (searchIntent) {
            case SearchIntentItf.INTENT_CUSTOMER:

                queryHint.append(getString(R.string.customer).toLowerCase ());
                break;
            case SearchIntentItf.INTENT_SERVICES:

                queryHint.append(getString(R.string.service).toLowerCase ());
                break;
            case SearchIntentItf.INTENT_STYLISTS:

                queryHint.append(getString(R.string.stylist).toLowerCase());
                break;
            case SearchIntentItf.INTENT_APPOINTMENTS:

                queryHint.append(getString(R.string.appointments).toLowerCase());
                break;
        }
        searchView.setQueryHint(queryHint);

    }

    /**
     * With shouldHide true, the list is shown and the empty view hidden. Otherwise the message is
     * set only while the fragment is visible and resumed, and the empty view replaces the list for
     * every kind.
     */
    private void hideNoResultView(String searchedText, boolean shouldHide){

        if(shouldHide) {
            emptySearchContainer.setVisibility(View.GONE);
            mSearchRecyclerView.setVisibility(View.VISIBLE);
        }
        else{
            if(searchedText != null && isVisible() && isResumed()) {
                txtNoResultFound.setText(getString(R.string.no_result, searchedText));
            }

            int searchIntent = getArguments().getInt(SEARCH_INTENT);
            switch (searchIntent){
                default:
                    emptySearchContainer.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                    break;
            }

        }
    }


    /**
     * Called by the adapter when a search finishes. Zero results swap in the empty view naming the
     * searched text.
     */
    @Override
    public void onSearchComplete(String searchedText, int resultCount) {

        hideFragmentProgressBar();
        if(resultCount == 0) {
            hideNoResultView(searchedText,false);
        }

    }


    /**
     * The activity must be a BaseActivity for the back button call.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ((BaseActivity) activity).showBackButton();
        }
    }
}
