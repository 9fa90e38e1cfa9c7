// Stand-in for GcmReceiver of play-services-gcm 8.4.0 (com.google.android.gms.gcm), which no registry
// serves: passes the push service's RECEIVE broadcast on to the app's service that declares the same
// action, holding a wake lock until that service calls completeWakefulIntent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.removeCategory(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent.setComponent(null), 0);
        if (service != null) {
            startWakefulService(context, intent.setClassName(context, service.serviceInfo.name));
        }
    }
}
