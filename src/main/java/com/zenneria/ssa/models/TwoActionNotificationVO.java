/*
 * Adds nothing to NotificationVO beyond a public no-argument constructor.
 */
package com.zenneria.ssa.models;

public class TwoActionNotificationVO extends NotificationVO{

    public TwoActionNotificationVO() {
    }

}
