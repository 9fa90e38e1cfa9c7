package com.zenneria.ssa.ui.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore(page) once the list is scrolled to within VISIBLE_THRESHOLD items of its end.
 * The fragment loads page 1 itself, so the first call asks for page 2. After a call nothing more
 * is asked until the item count grows or the caller clears the flag with setLoading(false).
 * Works with any LinearLayoutManager, GridLayoutManager included.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private boolean loading = true;
    private int previousTotal = 0;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = (LinearLayoutManager) layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts over for a new list: the next call asks for page 2 again.
     */
    public void resetPageNo() {
        currentPage = 1;
        previousTotal = 0;
    }

    public abstract void onLoadMore(int current_page);
}
