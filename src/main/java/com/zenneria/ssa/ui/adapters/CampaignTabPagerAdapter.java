/*
 * Supplies two campaign pages to a view pager: a filter page at position 0 and a customer-list
 * page at position 1. Each page is created on its first request and stored in its own
 * position-keyed map. The page count and titles come from the title array given to the
 * constructor.
 */
package com.zenneria.ssa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenneria.ssa.ui.fragments.CampaignFilterCustomer;
import com.zenneria.ssa.ui.fragments.CampaignMyCustomerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CampaignTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction to the number of titles.
     */
    int PAGE_COUNT = 0;


    private HashMap<Integer, CampaignFilterCustomer> fragmentHashMapFilter;
    private HashMap<Integer, CampaignMyCustomerList> fragmentHashMapMyCustomer;


    private List<String> tabTitles = new ArrayList<>();


    public CampaignTabPagerAdapter(FragmentManager fragmentManager, String[] tabTitle) {
        super(fragmentManager);
        // Copies the titles into the list; a null array throws here.
        Collections.addAll(tabTitles, tabTitle);

        PAGE_COUNT = tabTitles.size();

        this.fragmentHashMapFilter = new HashMap<>(2);
        this.fragmentHashMapMyCustomer = new HashMap<>(2);

    }


    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        if (!fragmentHashMapFilter.containsKey(position)) {
            // Only positions 0 and 1 create pages; any other position falls through to the
            // filter-map lookup.
            switch (position) {
                case 0: {
                    fragmentHashMapFilter.put(position, CampaignFilterCustomer.newInstance());
                    return fragmentHashMapFilter.get(position);
                }
                case 1: {
                    fragmentHashMapMyCustomer.put(position, CampaignMyCustomerList.newInstance());
                    return fragmentHashMapMyCustomer.get(position);
                }
            }
        }

        return fragmentHashMapFilter.get(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws for any position outside the title list.
        return tabTitles.get(position);
    }
}
