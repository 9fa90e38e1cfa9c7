/*
 * Plain mutable bean that callers fill through setters and read back through getters. Nothing is
 * copied or checked, so a getter returns null for any value never set.
 */
package com.zenneria.ssa.models;

import java.util.ArrayList;

/**
 * A push notification to show: texts, the screen it opens and its action buttons.
 */
public class NotificationVO {

    private String title;
    private String message;
    private GCMDataHolder contentHolder;
    /**
     * The list reference given to setActions is kept as is, so any later change a caller makes to
     * that list also shows up through getActions.
     */
    private ArrayList<ActionData> actions;

    public NotificationVO() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GCMDataHolder getContentHolder() {
        return contentHolder;
    }

    public void setContentHolder(GCMDataHolder contentHolder) {
        this.contentHolder = contentHolder;
    }

    public ArrayList<ActionData> getActions() {
        return actions;
    }

    public void setActions(ArrayList<ActionData> actions) {
        this.actions = actions;
    }
}
