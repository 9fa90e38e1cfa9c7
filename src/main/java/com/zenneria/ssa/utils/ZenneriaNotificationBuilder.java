package com.zenneria.ssa.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ActionData;
import com.zenneria.ssa.models.NotificationVO;
import com.zenneria.ssa.parsers.DeepLinkingDataParser;
import com.zenneria.ssa.services.NotificationHandlerService;
import com.zenneria.ssa.ui.activities.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class shows notifications built from a JSON payload.
 * And Also decides the type of the Notification to be shown depending upon the incoming payload.
 */
public class ZenneriaNotificationBuilder {
    public static final String TAG = ZenneriaNotificationBuilder.class.getSimpleName();
    /**
     * Type for Normal Notification
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * Type for Action Notification
     */
    public static final int TYPE_ACTION = TYPE_NORMAL + 1;

    // Declare Id for Notification
    private int notificationId = 1;

    // To Show Notification in NotificationTray
    private NotificationManager mNotificationManager;

    //Constants for JSON Parsing
    public static final String ID = "Id";
    private static final String NOTIFICATION_TYPE = "notification_type";
    public static final String DATA_HOLDER = "data_holder";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String URI = "uri";
    private static final String ACTIONS = "actions";
    private static final String ICON = "icon";
    private static final String ACTION_TEXT = "action_text";
    private static final String APPOINTMENT_STATUS = "appt_status";

    // Singleton instance
    private static ZenneriaNotificationBuilder instance;

    /**
     * The first call builds the instance. The constructor reads ZenneriaApplication.getContext(), so
     * this must not run before the application's onCreate.
     */
    public static ZenneriaNotificationBuilder getInstance() {
        if (instance == null) {
            instance = new ZenneriaNotificationBuilder();
        }
        return instance;
    }

    /**
     * Constructor where the instance is initialized for further usage of Notifications.
     */
    public ZenneriaNotificationBuilder() {
        mNotificationManager = (NotificationManager) ZenneriaApplication.getContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates the notification of the given type.
     *
     * @param notificationType This is the Type of the Notification either Normal or Action.
     * @param notificationData This is the Notification Model with its Data.
     */
    private void createNotification(int notificationType, NotificationVO notificationData) {
        Intent notificationIntent = new Intent(ZenneriaApplication.getContext(), LoginActivity.class).
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Types other than TYPE_NORMAL and TYPE_ACTION match no case, and no notification is
        // shown.
        switch (notificationType) {
            case TYPE_NORMAL:
                // Create Normal Notification
                createNormalNotification(notificationData);
                break;
            case TYPE_ACTION:
                // Create Action notification
                createActionNotification(notificationData);
                break;
        }
    }

    /**
     * Attaches common things to both Action and Normal Notification.
     */
    private NotificationCompat.Builder attachCommonNotification(NotificationVO notificationData) {

        // A tap starts NotificationHandlerService with the parsed holder rather than opening an
        // activity directly.
        Intent notificationIntent = new Intent(ZenneriaApplication.getContext(), NotificationHandlerService.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (notificationData.getContentHolder().getDataURIStr() != null) {
            notificationIntent.setData(Uri.parse(notificationData.getContentHolder().getDataURIStr()));
        }
        // Carries the id this notification is about to be posted under.
        notificationIntent.putExtra(ID, notificationId);
        notificationIntent.putExtra(DATA_HOLDER, notificationData.getContentHolder());
        PendingIntent contentIntent = PendingIntent.getService(ZenneriaApplication.getContext(), notificationId, notificationIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ZenneriaApplication.getContext())
                        .setSmallIcon(R.drawable.notification_small_app_icon)
                        .setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(ZenneriaApplication.getContext()
                                , R.drawable.notification_large_app_icon)).getBitmap())
                        .setContentTitle(notificationData.getTitle())
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                        .setContentText(notificationData.getMessage());
        mBuilder.setContentIntent(contentIntent);
        // Tapping removes the notification from the tray.
        mBuilder.setAutoCancel(true);
        // Maximum priority, together with the sound and vibrate defaults, lets it show as a
        // heads-up on versions that support that.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        return mBuilder;
    }

    /**
     * A private method to place Action Buttons on the normal Notification Model.
     */
    private void createActionNotification(NotificationVO notificationData) {
        NotificationCompat.Builder mBuilder = attachCommonNotification(notificationData);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notificationData.getMessage());
        mBuilder.setStyle(style); // Big text style for Action Notification
        // Null entries are skipped. The parser always sets a list, possibly empty, so getActions()
        // is not null on this path.
        for (int i = 0; i < notificationData.getActions().size(); i++) {
            ActionData actionData = notificationData.getActions().get(i);
            if (actionData != null) {
                Intent notificationIntent = new Intent(ZenneriaApplication.getContext(), NotificationHandlerService.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (actionData.getHolder().getDataURIStr() != null) {
                    notificationIntent.setData(Uri.parse(actionData.getHolder()
                            .getDataURIStr()));
                }
                notificationIntent.putExtra(DATA_HOLDER, actionData.getHolder());
                notificationIntent.putExtra(ID, notificationId);
                // Replaces the data set above. The URI plus the current time makes each action's
                // intent data unique, so each action gets its own PendingIntent instead of
                // matching an existing one.
                notificationIntent.setData(Uri.parse(notificationData.getActions().get(i)
                        .getHolder().getDataURIStr() + System.currentTimeMillis()));
                PendingIntent actionIntent = null;
                actionIntent = PendingIntent.getService(ZenneriaApplication.getContext(), 0,
                        notificationIntent, 0);
                // Every action button uses the same drawable.
                mBuilder.addAction(R.drawable.white_btn_bg, actionData.getActionText(),
                        actionIntent);

            }
        }
        // The id advances only after a post, so each shown notification gets a new id and does not
        // replace the previous one. Ids start at 1 for each instance.
        if (mNotificationManager != null) {
            mNotificationManager.notify(notificationId, mBuilder.build());
            notificationId++;
        }
    }

    /**
     * This creates the normal Notification Model for Android
     */
    private void createNormalNotification(NotificationVO notificationData) {
        NotificationCompat.Builder mBuilder = attachCommonNotification(notificationData);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notificationData.getMessage());
        // Big text style for Normal Notification
        mBuilder.setStyle(style);
        // Same rule as for action notifications: the id advances only after a post.
        if (mNotificationManager != null) {
            mNotificationManager.notify(notificationId, mBuilder.build());
            notificationId++;
        }
    }

    /**
     * This is the method to clear the notification from the Notification Stack.
     *
     * @param id This the id of the Notification that needs to be cleared from the Stack.
     */
    public void clearNotification(int id) {
        // Cancels by the id passed in the tap intent's ID extra.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(id);
        }
    }

    /**
     * This is the public method exposed to the other classes if they want to show Notification.
     *
     * @param jsonString This is the JSON String to be parsed in order to be
     *                   shown in the system tray.
     */
    public void showNotification(final String jsonString) {
        // Parses and, if the payload passes the user check, posts the notification.
        parseNotificationString(jsonString);
        // Subscribers receive an empty NotificationVO even when parsing failed or the payload was
        // filtered out.
        EventBus.getDefault().post(new NotificationVO());
    }

    public void showNotification() {
        // Only logs; nothing is shown.
        Log.d("Brightline", "Notification1");
    }

    /**
     * Parser to get the Notification Data values from the String and set it to the model.
     *
     * @param jsonString String consisting of Notification Data.
     */
    private void parseNotificationString(String jsonString) {
        try {
            ArrayList<ActionData> actionDataArrayList = new ArrayList<ActionData>();
            NotificationVO notificationData;
            String title, message;
            notificationData = new NotificationVO();
            JSONObject object = new JSONObject(jsonString);
            if (object != null) {
                // Payloads meant for a different user are dropped without any notification.
                if (checkForShowingNotification(object)) {
                    title = object.optString(TITLE, null);
                    if (title == null) {
                        title = "Brightline";
                    }
                    String appointStatus = object.optString(APPOINTMENT_STATUS); // For Advisor to know about appoint Status
                    // Only a status of exactly "0" is posted on the event bus, as a plain string.
                    if ("0".equals(appointStatus)) {
                        EventBus.getDefault().post(appointStatus);
                    }
                    // MESSAGE is required. getString throws when it is missing, and the whole
                    // notification is dropped. The other fields are optional.
                    message = object.getString(MESSAGE);
                    // Falls back to TYPE_NORMAL when the type is absent.
                    int type = object.optInt(NOTIFICATION_TYPE, TYPE_NORMAL);
                    // The bare URI is wrapped as {"uri": value} and passed to the parser as a JSON
                    // string. An absent URI becomes an empty value.
                    notificationData.setContentHolder(new DeepLinkingDataParser(parseIntent(object.optString(URI))
                            .toString()).parse());
                    JSONArray actionsArray = object.optJSONArray(ACTIONS);
                    if (actionsArray != null) {
                        for (int i = 0; i < actionsArray.length(); i++) {
                            // An element that is not an object makes getJSONObject throw, which
                            // drops the entire notification, not just that action.
                            JSONObject actionObject = actionsArray.getJSONObject(i);
                            if (actionObject != null) {
                                ActionData actionData = new ActionData();
                                actionData.setActionText(actionObject.optString(ACTION_TEXT));
                                actionData.setHolder(new DeepLinkingDataParser(parseIntent((actionObject.optString(URI)))
                                        .toString()).parse());
                                // Defaults to 0 when the icon is absent.
                                actionData.setIconType(actionObject.optInt(ICON));
                                actionDataArrayList.add(actionData);
                            }
                        }
                    }
                    notificationData.setTitle(title);
                    notificationData.setMessage(message);
                    notificationData.setActions(actionDataArrayList);
                    createNotification(type, notificationData);
                }
            }
        } catch (JSONException e) {
            // Any JSON error is only logged, so a malformed payload shows nothing.
            e.printStackTrace();
            Log.e(TAG, "JSON Exception");
        }
    }

    /**
     * Allows the notification only when the payload's logged_in_user_id equals the last logged-in
     * user id stored by PrefUtils.
     */
    private boolean checkForShowingNotification(JSONObject notificationObject) {
        String notificationUserId = notificationObject.optString("logged_in_user_id");
        String loggedInUserId = PrefUtils.getLastLoggedUserID(ZenneriaApplication.getContext());
        if ((notificationUserId != null && loggedInUserId != null && notificationUserId.equals(loggedInUserId))
                || (notificationUserId == null && loggedInUserId != null)) {
            return true;
        }

        return false;
    }

    /**
     * Always returns the object. A failed put is only logged.
     */
    private JSONObject parseIntent(String uri) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uri", uri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
