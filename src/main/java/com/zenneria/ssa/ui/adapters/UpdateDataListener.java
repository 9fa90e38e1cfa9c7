/*
 * Callback through which one component hands another a single string.
 */
package com.zenneria.ssa.ui.adapters;

public interface UpdateDataListener {
    void updateData(String str);
}
