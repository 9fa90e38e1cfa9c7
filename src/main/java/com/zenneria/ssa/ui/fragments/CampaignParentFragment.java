/*
 * Hosts the campaign screen: a two-tab pager (FILTER, MY CUSTOMERS) above a message box limited to
 * msg_maxLength characters. As a TextWatcher, it keeps messageText and a character counter current
 * on every edit. It also offers getMessageText, setMessageBoxEmpty and displayEmptyMessageError,
 * which have the same names as the campaignParentListener methods. Each onStart rebuilds the pager
 * adapter and restores the selected tab.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.adapters.CampaignTabPagerAdapter;
import com.zenneria.ssa.ui.utils.SearchIntentItf;

import java.util.ArrayList;

public class CampaignParentFragment extends BaseFragment implements TextWatcher {

    public static final String TAG = CampaignParentFragment.class.getSimpleName();

    ViewPager CampaignViewPager;
    TabLayout tabLayout;
    CampaignTabPagerAdapter campaignTabPagerAdapter;
    EditText et_campaign_message;
    TextView tv_SCM_remainingChar,tv_SCM_message_box_error_msg;
    ArrayList<CustomerData> clickedCustomer = new ArrayList<>();
    /**
     * The array order fixes the pager positions: index 0 is FILTER and index 1 is MY CUSTOMERS.
     */
    private String [] tabTitle = new String[]{"FILTER","MY CUSTOMERS"};
    /**
     * Starts as an empty string, so a caller that reads it before any typing gets length 0.
     */
    public String messageText = "";
    /**
     * Used both by the input filter and by the counter's denominator.
     */
    int msg_maxLength = 160;

    public static CampaignParentFragment newInstance() {
        Bundle args = new Bundle();

        CampaignParentFragment parentFragment = new CampaignParentFragment();
        parentFragment.setArguments(args);
        return parentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasOptionsMenu();
        setHasOptionsMenu(true);
        Bundle args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.campaign_parent_fragment, container, false);

        CampaignViewPager = (ViewPager) view.findViewById(R.id.campaign_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.campaign_tabLayout);
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal_state),
                getResources().getColor(R.color.tabs_Select_state));
        tv_SCM_message_box_error_msg = (TextView)view.findViewById(R.id.tv_SCM_message_box_error_msg);
        et_campaign_message = (EditText) view.findViewById(R.id.et_campaign_message);
        tv_SCM_remainingChar = (TextView)view.findViewById(R.id.tv_SCM_remainingChar);
        et_campaign_message.addTextChangedListener(this);
        // The length filter cuts input beyond 160 characters, so the counter never goes past
        // 160/160.
        et_campaign_message.setFilters(new InputFilter[] {new InputFilter.LengthFilter(msg_maxLength)});
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "Hello" sets messageText to "Hello" and the counter to "5/160". Any edit
        // also hides the empty-message error.
        messageText = String.valueOf(s);
        tv_SCM_remainingChar.setText(String.valueOf(s.length()) + "/"+msg_maxLength);
        tv_SCM_remainingChar.setVisibility(View.VISIBLE);
        tv_SCM_message_box_error_msg.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        setScreenTitle(getActivity().getString(R.string.action_title_campaign));
        showFragmentProgressBar();
        updateListingAdapter();
    }

    @Override
    public void onResume(){
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory("Customer")
                    .setAction("Search")
                    .setLabel("Search Customer");
            sendEventDataToGA(TAG,builder);
            searchItem(SearchIntentItf.INTENT_SERVICES);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Method which update listing
     */
    void updateListingAdapter(){
        hideFragmentProgressBar();
        // The tab index is read before the adapter is replaced, because setting a new adapter
        // resets the pager. Tab 0 is the default, so only index 1 or higher is reselected.
        // Example: a user on MY CUSTOMERS returns to it after a restart.
        int currentItem = CampaignViewPager.getCurrentItem();
        // Uses the child fragment manager, so the tab fragments are owned by this fragment rather
        // than the activity.
        campaignTabPagerAdapter = new CampaignTabPagerAdapter(getChildFragmentManager(),tabTitle);
        CampaignViewPager.setAdapter(campaignTabPagerAdapter);
        tabLayout.setupWithViewPager(CampaignViewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if(currentItem >= 1){
            tabLayout.getTabAt(currentItem).select();
        }
    }

    /**
     * customizing action_toolbar for back button and title.
     * @param activity
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            // Assumes the host is an AppCompatActivity; another activity type would throw
            // ClassCastException here.
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);

                actionBar.setTitle("Campaign");
            }
        }
    }

    public void focusOnMessageBox(){
        et_campaign_message.requestFocus();
    }
    public String getMessageText() {
        return messageText;
    }

    public void setMessageBoxEmpty() {
        // Setting null clears the field, and the text watcher then fires with an empty sequence,
        // so messageText becomes "" and the counter shows 0/160.
        et_campaign_message.setText((CharSequence) null);
    }

    public void displayEmptyMessageError() {
        // The label stays visible until the next edit, which hides it in onTextChanged.
        tv_SCM_message_box_error_msg.setText("Message can't be empty");
        tv_SCM_message_box_error_msg.setVisibility(View.VISIBLE);
    }

}
