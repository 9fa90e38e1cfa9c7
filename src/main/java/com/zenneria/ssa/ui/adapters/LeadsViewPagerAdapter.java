/*
 * Supplies one LeadsListFragment per lead group to a ViewPager, with the tab count and titles
 * taken from the tabHeading list. getItem builds each fragment with a Bundle holding the group
 * name and its leads, then hands it the shared LeadsListener. It stores the fragment in
 * fragmentHashMap keyed by position, so later requests for that tab return the same instance.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenneria.ssa.models.leads.LeadsListData;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.LeadsListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeadsViewPagerAdapter extends FragmentStatePagerAdapter {
    private HashMap<Integer, BaseFragment> fragmentHashMap;
    private List<LeadsListData> tabHeading;
    private Context context;
    LeadsListFragment.LeadsListener listener;

    public LeadsViewPagerAdapter(FragmentManager fm, Context context, LeadsListFragment.LeadsListener leadsFragment, List<LeadsListData> tabHeading) {
        super(fm);
        this.context = context;
        this.tabHeading = tabHeading;
        // The map is sized to the number of tabs; with no tabs an empty map is made, and getCount
        // then reports zero pages.
        if (tabHeading != null && tabHeading.size() > 0)
            fragmentHashMap = new HashMap<>(tabHeading.size());
        else
            fragmentHashMap = new HashMap<>(0);

        listener = leadsFragment;

    }

    @Override
    public Fragment getItem(int position) {

        // Fragments are created once per tab and cached
        if (!fragmentHashMap.containsKey(position)) {
            Bundle bundle = new Bundle();
            bundle.putString(LeadsListFragment.GROUP_TYPE, tabHeading.get(position).getName());
            // getLeadsDetails() must return an ArrayList for this cast to succeed, because
            // putParcelableArrayList takes an ArrayList.
            bundle.putParcelableArrayList(LeadsListFragment.LEADS_DATA, (ArrayList) tabHeading.get(position).getLeadsDetails());

            LeadsListFragment fragment = LeadsListFragment.newInstance(bundle);
            fragment.setListener(listener);
            fragment.setDataRefresh(tabHeading.get(position).getLeadsDetails());
            fragmentHashMap.put(position, fragment);
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public int getCount() {
        return tabHeading != null ? tabHeading.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null as the title when there are no tabs.
        return tabHeading != null && tabHeading.size() > 0 ? tabHeading.get(position).getName() : null;
    }
}
