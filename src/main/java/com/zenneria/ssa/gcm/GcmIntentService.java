package com.zenneria.ssa.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GcmReceiver;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaNotificationBuilder;

/**
 * Receives the push messages that GcmReceiver hands on and shows each one's JSON payload, carried
 * under the data key "payload", as a notification.
 */
public class GcmIntentService extends IntentService {

    private static final String TAG = AppUtils.makeLogTag(GcmIntentService.class);
    /**
     * Extras key for a data holder; the writer and the reader must use this exact string.
     */
    public final static String DATA_HOLDER = "data_holder";
    public final static String PAYLOAD = "payload";

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(GoogleCloudMessaging.getInstance(this).getMessageType(intent))) {
            ZenneriaNotificationBuilder.getInstance().showNotification(intent.getStringExtra(PAYLOAD));
        }
        GcmReceiver.completeWakefulIntent(intent);
    }
}
