/*
 * Shows the selected provider's stylists in a two-column grid that loads more pages as the user
 * scrolls, and shows an empty-state panel when there are none. Page requests go out through
 * ServiceDelegate from onResume (page 1) and from the scroll listener (later pages). Each response
 * comes back to onEvent, which either starts the list or appends to it. receivedData, loadedPage
 * and nextPage hold the paging state between these calls; because they are fields, they outlive a
 * rebuilt view. The floating button and the empty-state button both open a new-stylist form, and
 * the menu offers only search.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.adapters.StylistListAdapter;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class StylistListingFragment extends BaseFragment implements View.OnClickListener,
        StylistListAdapter.OnCallClickListener {
    public static final String TAG = StylistListingFragment.class.getSimpleName();
    Button altButton;
    TextView altText;
    LinearLayout altLayout;
    private StylistListAdapter mAdapter;
    private ZenneriaFloatingActionButton mAddNewStylistFab;
    /**
     * Every stylist loaded so far, across all pages; when it is null or empty, the next onResume
     * fetches page 1 again and the next onEvent starts a fresh list.
     */
    ArrayList<StylistResult> receivedData;
    private ZenneriaRecyclerView mRecyclerView;
    /**
     * Copied from each response's metadata; onLoadMore fetches nothing while it is false, and the
     * adapter is told the same value.
     */
    private boolean nextPage = false;
    /**
     * Highest page held so far: 0 until the first response, set to 1 when a list starts, and
     * raised by one for each appended page.
     */
    private int loadedPage = 0;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    @Override
    public void onCallClick(String phone) {
        // A null number shows a snackbar instead; ACTION_CALL places the call directly, which
        // needs the CALL_PHONE permission.
        if (phone != null) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);
        } else {
            showAlertSnackBar(getActivity().getString(R.string.error_no_phone_to_call));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stylist_listing_fragment, container, false);

        mRecyclerView = (ZenneriaRecyclerView) rootView.findViewById(R.id.stylist_list_recycler_view);
        altLayout = (LinearLayout) rootView.findViewById(R.id.stylist_listing_empty_state);
        altText = (TextView) rootView.findViewById(R.id.stylist_listing_empty_state_txt);
        altButton = (Button) rootView.findViewById(R.id.stylist_listing_empty_state_btn);
        this.hasOptionsMenu();
        // Sets up the FAB to add a new stylist
        mAddNewStylistFab = (ZenneriaFloatingActionButton) rootView.findViewById(R.id.stylist_list_fab);
        mAddNewStylistFab.setImageDrawable(new IconDrawable(getActivity().getBaseContext(), Icon.ic_fab_plus).color(Color.WHITE));
        mAddNewStylistFab.setOnClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(4));
        mRecyclerView.setHasFixedSize(true);
        altButton.setOnClickListener(this);
        // The listener's own page count is ignored and the next page is always loadedPage + 1, so
        // once page 2 has been appended the next request is for page 3. No request is sent after a
        // response reports no next page.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (nextPage) {
                    Log.d("PAGE NUMBER", " The page number is " + (loadedPage + 1));
                    getNextPage(loadedPage + 1);
                }
            }
        };
        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setScreenTitle(getActivity().getString(R.string.action_title_stylist_listing));
        setScreenSubTitle("");
    }

    /**
     * The command's anonymous class captures pageNumber; the response arrives through onEvent,
     * which clears the listener's loading flag so that scrolling can trigger the next page.
     */
    private void getNextPage(int pageNumber) {
        Log.d("TAG", "The next page results are being fetched   " + pageNumber);
        registerCommand(
                new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).listStylist(User.getInstance().getSelectedProviderRole().getId(), pageNumber);
                    }
                }
        ).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start shows the action bar with the up arrow enabled.
        customizeToolbar(getActivity());
        setScreenTitle(getActivity().getString(R.string.action_title_stylist_listing));
        setScreenSubTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
        setScreenTitle(getActivity().getString(R.string.action_title_stylist_listing));
        setScreenSubTitle("");
        // When either listener reports a stylist change, the cached list is dropped so that the
        // code below refetches page 1; resetting the flag stops later resumes from reloading
        // again.
        if (getActivity() instanceof NewStylistFragment.StylistChangedListener) {
            NewStylistFragment.StylistChangedListener listener = (NewStylistFragment.StylistChangedListener) getActivity();
            if (listener.hasStylistChanged()) {
                receivedData = null;
                listener.resetStylistChanged();
            }
        }
        if (getActivity() instanceof StylistProfileFragment.StylistChangedListener) {
            StylistProfileFragment.StylistChangedListener listener = (StylistProfileFragment.StylistChangedListener) getActivity();
            if (listener.hasStylistChanged()) {
                receivedData = null;
                listener.resetStylistChanged();
            }
        }
        // With a cached list, the recycler inflated by onCreateView is new and has no adapter, so
        // the kept adapter is attached again instead of fetching again.
        if (null != receivedData && receivedData.size() != 0) {
            if (null != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setHasNextPage(nextPage);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The progress bar stays until onEvent hides it when the page 1 response arrives.
            showFragmentProgressBar();
            registerCommand(
                    new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            ServiceDelegate.getInstance(endpoint).listStylist(User.getInstance().getSelectedProviderRole().getId(), 1);
                        }
                    }
            ).execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onEvent(StylistListData stylistListData) {
        hideFragmentProgressBar();
        // Read before the branch so that both a first page and an appended page update the flag
        // the scroll listener checks.
        nextPage = stylistListData.getStylistData().getMetadata().isNextPage();
        // A non-empty list means this response is a further page, so it is appended and the page
        // count advances; otherwise the response starts a fresh list at page 1.
        if (null != receivedData && receivedData.size() != 0) {
            if (null != receivedData) {
                // Clearing the loading flag lets the scroll listener fire onLoadMore again for the
                // page after this one.
                endlessRecyclerOnScrollListener.setLoading(false);
                loadedPage++;
                for (int i = 0; i < stylistListData.getStylistData().getStylistListResults().size(); i++) {
                    receivedData.add(stylistListData.getStylistData().getStylistListResults().get(i));
                }
                mAdapter.notifyDataSetChanged();
            } else {
                receivedData = (ArrayList<StylistResult>) stylistListData.getStylistData().getStylistListResults();
            }
        } else {
            // The cast assumes the response list is an ArrayList, and the new adapter below is
            // given that same list.
            receivedData = (ArrayList<StylistResult>) stylistListData.getStylistData().getStylistListResults();
            loadedPage = 1;
            // An empty first page hides the grid and the add button and shows the empty-state
            // panel, whose button still opens the add form.
            if (stylistListData.getStylistData().getStylistListResults().size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mAddNewStylistFab.setVisibility(View.GONE);
                altLayout.setVisibility(View.VISIBLE);
            } else {
                mAdapter = new StylistListAdapter(stylistListData.getStylistData().getStylistListResults(), getFragmentManager(), this, getActivity());
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        // Builds an adapter only when there are items and none exists yet; on the first-page path
        // with results, one was already made above.
        if (receivedData.size() > 0) {
            if (null == mAdapter) {
                mAdapter = new StylistListAdapter(receivedData, getFragmentManager(), this, getActivity());
                mRecyclerView.setAdapter(mAdapter);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // Runs for both paths, so the adapter learns whether more pages exist and redraws the new
        // or appended items.
        if (null != mAdapter) {
            mAdapter.setHasNextPage(nextPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.stylist_listing_empty_state_btn:
                // Opens a fragment to add a new stylist
                Fragment addFragment = new NewStylistFragment();
                // Both buttons build the same NewStylistFragment with a null "StylistInfo" and
                // push it onto the back stack under the same name, so Back returns to this list.
                Bundle addArguments = new Bundle();
                addArguments.putParcelable("StylistInfo", null);
                addFragment.setArguments(addArguments);

                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, addFragment)
                        .addToBackStack("listing_to_add")
                        .commit();
                break;
            case R.id.stylist_list_fab:
                // Opens a fragment to add a new stylist
                Fragment fragment = new NewStylistFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("StylistInfo", null);
                fragment.setArguments(arguments);

                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack("listing_to_add")
                        .commit();
                break;
            default:
                break;
        }
    }

    /**
     * The activity must be an AppCompatActivity or the cast throws; a missing action bar is
     * skipped.
     */
    private void customizeToolbar(Activity activity) {
        if (null != activity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (null != actionBar) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);

            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an item the menu lacks, so the host menu must define all four
        // ids; only search is left visible here.
        menu.findItem(R.id.action_stylist_search).setVisible(true);
        menu.findItem(R.id.action_stylist_done).setVisible(false);
        menu.findItem(R.id.action_stylist_edit).setVisible(false);
        menu.findItem(R.id.action_stylist_delete).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {

            case R.id.action_stylist_search:
                // The search tap is logged as a Google Analytics event before the stylist search
                // opens.
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("Stylist")
                        .setAction("Search")
                        .setLabel("Search Stylist");
                sendEventDataToGA(TAG, eventBuilder);
                searchItem(SearchIntentItf.INTENT_STYLISTS);
                consumed = true;
                break;

            default:
                // Other items go to the base class, whose return value says whether it handled
                // them.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
