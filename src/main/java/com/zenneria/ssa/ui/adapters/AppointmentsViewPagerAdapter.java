/*
 * Supplies one appointment-list page per tab heading to a view pager and caches each page by its
 * position. The constructor sizes the cache from the heading array and stores the listener. On the
 * first request for a position, getItem builds a page, passes it that position's heading under the
 * group-type key and attaches the listener. Later requests for the same position return the cached
 * instance. getCount and getPageTitle read the same heading array, so the number of pages and
 * their titles stay in step.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentsListFragment;

import java.util.HashMap;

public class AppointmentsViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private String[] tabHeading;
    private Bundle filtersarguments = new Bundle();
    /**
     * Maps a position to its page; getItem fills each position once, and nothing here removes an
     * entry.
     */
    private HashMap<Integer, BaseFragment> fragmentHashMap;
    NewAppointmentsListFragment.NewAppointmentListener listener;

    public AppointmentsViewPagerAdapter(FragmentManager fm, Context context, String[] tabHeading, NewAppointmentsListFragment.NewAppointmentListener homeFragment) {
        super(fm);
        this.context = context;
        this.tabHeading = tabHeading;


        // A null or empty heading array gives an empty cache, and getCount then reports zero
        // pages.
        if (tabHeading != null && tabHeading.length > 0)
        {
            this.fragmentHashMap = new HashMap<>(tabHeading.length);

        }
        else
            this.fragmentHashMap = new HashMap<>(0);

        listener = homeFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the first request for a position builds a page. For example, with headings
        // {"A","B"}, position 1 gets a page built with "B" and the listener, and later calls
        // return that same page.
        if (!fragmentHashMap.containsKey(position)) {
            Bundle bundle = new Bundle();
            bundle.putString(NewAppointmentsListFragment.GROUP_TYPE, tabHeading[position]);
            NewAppointmentsListFragment newAppointmentsListFragment = NewAppointmentsListFragment.newInstance(bundle);
            newAppointmentsListFragment.setListener(listener);
            fragmentHashMap.put(position, newAppointmentsListFragment);

        }

        return fragmentHashMap.get(position);

    }

    @Override
    public int getCount() {
        return tabHeading != null ? tabHeading.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Returns null when there are no headings; a position outside the array throws.
        return tabHeading != null && tabHeading.length > 0 ? tabHeading[position] : null;
    }


}
