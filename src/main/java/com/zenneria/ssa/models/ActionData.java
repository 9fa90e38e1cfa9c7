/*
 * Plain mutable holder that pairs a GCMDataHolder with the label text and the integer icon type of
 * one action; it has no JSON mapping and no parcel support of its own.
 */
package com.zenneria.ssa.models;

public class ActionData {

    private GCMDataHolder holder;
    private String actionText;
    /**
     * Reads as zero until a setter is called, since int fields default to zero.
     */
    private int iconType;

    public GCMDataHolder getHolder() {
        return holder;
    }

    public void setHolder(GCMDataHolder holder) {
        this.holder = holder;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
