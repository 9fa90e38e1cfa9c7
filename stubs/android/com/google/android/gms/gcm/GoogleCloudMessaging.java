// Stand-in for GoogleCloudMessaging of play-services-gcm 8.4.0 (com.google.android.gms.gcm), which no
// registry serves, and for the push service behind it: register() hands out a registration id at
// once, and deliver() sends a message to the app the way the push service does, as the RECEIVE
// broadcast that GcmReceiver passes on to the app's listening service.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        return "stand-in:" + senderIds[0] + ":" + UUID.randomUUID();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    /** Not in the library: the push service's part, a message with these data from the sender. */
    public static void deliver(Context context, String from, Bundle data) {
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtras(data).putExtra("from", from));
    }
}
