/*
 * Feeds a ViewPager one ServicePageFragment per service category, using the category names as tab
 * titles. The constructor copies the names and parsed numeric ids into parallel lists, which fixes
 * the page count. getItem builds a position's fragment on first request from its category id and
 * the two flags. Later calls return the same instance from a map keyed by position.
 */
package com.zenneria.ssa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.ui.fragments.ServicePageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceListingAdapter extends FragmentStatePagerAdapter {

    /**
     * Set once from the category count in the constructor; nothing in this adapter changes it
     * later.
     */
    int PAGE_COUNT = 0;
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<Integer> categoryIds = new ArrayList<>();
    private HashMap<Integer, ServicePageFragment> fragmentHashMap;
    private boolean isCallFromAppointment;
    private boolean isSingleSelection;

    public ServiceListingAdapter(FragmentManager fragmentManager,
                                 List<Category> categoryList, boolean isCallFromAppointment, boolean isSingleSelection) {
        super(fragmentManager);

        for (int i = 0; i < categoryList.size(); i++) {
            tabTitles.add(categoryList.get(i).getCategoryName());
            // Ids are trimmed and parsed, so " 12 " becomes 12 and a non-numeric id makes the
            // constructor throw NumberFormatException.
            categoryIds.add(Integer.parseInt(categoryList.get(i).getCategoryId().trim()));
        }
        PAGE_COUNT = tabTitles.size();
        this.isCallFromAppointment = isCallFromAppointment;
        this.isSingleSelection = isSingleSelection;
        fragmentHashMap = new HashMap<>(categoryList.size());
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Caching by position means repeated calls for one page return the same fragment object.
        if (!fragmentHashMap.containsKey(position)) {
            fragmentHashMap.put(position, ServicePageFragment.newInstance(categoryIds.get(position), isCallFromAppointment, isSingleSelection));
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
