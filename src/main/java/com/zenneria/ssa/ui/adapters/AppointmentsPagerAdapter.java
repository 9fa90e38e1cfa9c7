package com.zenneria.ssa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenneria.ssa.models.customer_appointments.AppointmentGroups;
import com.zenneria.ssa.ui.fragments.AppointmentListPageFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AppointmentsPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<AppointmentGroups> groups;
    /**
     * Fragments are built once per position. After that, getItem returns the cached instance
     * unchanged until a new profile or stylist id clears the cache; the pages are then built again
     * with the new ids when the adapter is next set on the pager.
     */
    HashMap<Integer, AppointmentListPageFragment> fragmentHashMap;
    String profileId, stylistId;
    long dateTime;
    int groupId;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
        fragmentHashMap.clear();
        notifyDataSetChanged();
    }

    public void setStylistId(String stylistId) {
        this.stylistId = stylistId;
        fragmentHashMap.clear();
        notifyDataSetChanged();
    }

    public AppointmentsPagerAdapter(FragmentManager fm, ArrayList<AppointmentGroups> groups, String profileId,
            String stylistId, long dateTime, int groupId) {
        super(fm);
        this.groups = groups;
        this.profileId = profileId;
        this.stylistId = stylistId;
        this.dateTime = dateTime;
        this.groupId = groupId;
        // groups must be non-null. Its size sets the page count and the initial map capacity.
        this.fragmentHashMap = new HashMap<>(groups.size());
    }

    @Override
    public Fragment getItem(int position) {

        if (!fragmentHashMap.containsKey(position)) {
            long min = groups.get(position).getMinimumTimestamp();
            long max = groups.get(position).getMaximumTimestamp();
            boolean isFilterByDateEnabled = groups.get(position).isFilterByDateEnabled();
            long dateTimeToSend = dateTime;
            // A date is preselected only in the group whose id equals groupId. For example, with
            // groupId 3 and groups [1, 3], group 1 gets 0 and group 3 gets dateTime. A groupId of
            // 0 or less passes dateTime to every group.
            if (groupId > 0 && groups.get(position).getId() != groupId) {
                dateTimeToSend = 0;//dont select any date for this group
            }

            fragmentHashMap.put(position,
                    AppointmentListPageFragment.newInstance(getPageTitle(position).toString(), profileId, stylistId,
                            dateTimeToSend, min, max, isFilterByDateEnabled));
        }
        return fragmentHashMap.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getName();
    }
}
