/*
 * Turns a list of service categories into pager pages: one OfflineCustomerServicesListFragment per
 * category, with the category parcelled into its arguments. Each tab title is the category's name.
 * addFragments must run before the pager shows pages, because getItem only hands back fragments
 * already built there.
 */
package com.zenneria.ssa.ui.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenneria.ssa.models.ServiceCategoryDataResult;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.OfflineCustomerServicesListFragment;

import java.util.ArrayList;
import java.util.List;

public class OfflineServiceCategoriesViewPagerAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> fragmentList = new ArrayList<>() ;
    List<ServiceCategoryDataResult> resultList;

    public OfflineServiceCategoriesViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call appends one fragment per category to fragmentList and replaces resultList. The
     * adapter is not notified here, so the caller must call notifyDataSetChanged afterwards.
     */
    public void addFragments(List<ServiceCategoryDataResult> serviceCategoryDataResultList) {
        this.resultList = serviceCategoryDataResultList;
        for(int i=0; i<resultList.size(); i++ ) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("service_result", resultList.get(i));
            fragmentList.add(OfflineCustomerServicesListFragment.newInstance(bundle));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside fragmentList give null instead of throwing.
        return (fragmentList != null && fragmentList.size() > position ) ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position from resultList, not from the fragments.
        return (resultList != null && resultList.size() > position ) ? resultList.get(position).getCategoryName() : null; // fragment title to be displayed.
    }
}
