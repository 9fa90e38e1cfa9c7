/*
 * Acts on a tapped notification. Each start hands the intent to a NotificationDLHelper, which
 * calls back either showScreen or runService. Both callbacks read the stored start intent for the
 * notification id and clear that notification. They then send ACTION_CLOSE_SYSTEM_DIALOGS to
 * collapse open system dialogs such as the notification shade, and stop the service.
 */
package com.zenneria.ssa.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.utils.NotificationDLHelper;
import com.zenneria.ssa.utils.ZenneriaApplication;
import com.zenneria.ssa.utils.ZenneriaNotificationBuilder;

public class NotificationHandlerService extends Service implements NotificationDLHelper.DataResolverListener {

    NotificationDLHelper notificationDLHelper;

    // For clearing notification
    Intent intent;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.intent = intent;
        // Each start command gets a helper for its own intent, so a later tap resolves its own data.
        notificationDLHelper = new NotificationDLHelper(intent, this);
        notificationDLHelper.resolve();
        return START_STICKY;
    }

    @Override
    public void showScreen(Class activity, GCMDataHolder h) {
        // Opens LoginActivity whatever activity class is passed, and forwards the start intent's
        // own data_holder extra rather than h. NEW_TASK is needed because the launch comes from a
        // service, not an activity.
        Intent intent2 = new Intent(ZenneriaApplication.getContext(), LoginActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.putExtra("data_holder", (Parcelable) intent.getParcelableExtra("data_holder"));
        startActivity(intent2);
        // The id comes from the "Id" extra and defaults to 1 when it is missing.
        ZenneriaNotificationBuilder.getInstance().clearNotification(this.intent.getIntExtra("Id", 1));
        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(i);

        stopSelf();
    }

    @Override
    public void runService(Class service, GCMDataHolder h) {
        // Unlike showScreen, this passes the resolved holder h itself to the started service.
        Intent serviceIntent = new Intent(ZenneriaApplication.getContext(), service);
        serviceIntent.putExtra("data_holder", h);
        startService(serviceIntent);
        ZenneriaNotificationBuilder.getInstance().clearNotification(this.intent.getIntExtra("Id", 1));
        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(i);
        stopSelf();
    }

}
