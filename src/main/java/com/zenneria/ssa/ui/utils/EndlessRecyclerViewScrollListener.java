package com.zenneria.ssa.ui.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Declared (and never assigned) by LeadsListFragment and NewAppointmentsListFragment, which page
 * with their own RecyclerView.OnScrollListener; it has no members of its own.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
