/*
 * Shows or hides a dummy view, found by id under the parent view, as the list scrolls. On every
 * onScrolled call it looks up the header layout by id among the RecyclerView's attached children
 * and compares the two screen tops. The dummy is shown when the row's top is at or above the
 * dummy's top, hidden when it is below, and shown when no row with that id is attached.
 */
package com.zenneria.ssa.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

public class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {

    private int mRelativeLayoutHeaderId;
    private int mRelativeLayoutDummyId;
    private View parentView;

    public StickyHeaderScrollListener(int RelativeLayoutHeaderId, int RelativeLayoutDummyId, View parentView) {
        this.mRelativeLayoutHeaderId = RelativeLayoutHeaderId;
        this.mRelativeLayoutDummyId = RelativeLayoutDummyId;
        this.parentView = parentView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int mDummyTabsLocations[] = new int[2];
        // Both views are looked up again on every scroll event, so the ids must resolve each time;
        // the header lookup only finds a row that is currently attached to the list.
        View dummyView = parentView.findViewById(mRelativeLayoutDummyId);
        RelativeLayout relativeLayout = (RelativeLayout) recyclerView.findViewById(mRelativeLayoutHeaderId);

        if(relativeLayout != null){
            int recylerTabsCoordinates[] = new int[2];
            relativeLayout.getLocationOnScreen(recylerTabsCoordinates);
            dummyView.getLocationOnScreen(mDummyTabsLocations);

            // Index 1 is the y coordinate. Example: with the dummy top at 200 and the row top at
            // 320 the dummy goes INVISIBLE; once the row scrolls up to 180 it turns VISIBLE.
            if (recylerTabsCoordinates[1] <= mDummyTabsLocations[1]) {
                dummyView.setVisibility(View.VISIBLE);
            } else {
                dummyView.setVisibility(View.INVISIBLE);
            }
        }else{
            // No attached row with the header id is treated the same as the row having scrolled
            // past the dummy.
            dummyView.setVisibility(View.VISIBLE);
        }
    }
}
