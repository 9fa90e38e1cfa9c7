package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens the way a user does, from the launcher, against the replacement server. */
public final class Screens {
    public static final String EMAIL = "owner@glamstudio.in";
    public static final String PASSWORD = "glam2018";

    private Screens() {
    }

    /** Starts the launcher against the server, logs in as the seed's staff user and opens the home it leads to. */
    public static LandingActivity loginToLanding() throws Exception {
        ServerCalls.startApp();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        logIn(controller.get(), EMAIL, PASSWORD);
        LandingActivity home = start(LandingActivity.class, nextStarted(controller.get()));
        controller.pause().stop();        // the login screen finished: it no longer receives events
        return home;
    }

    public static void logIn(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(email);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        click(login, R.id.btn_login);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity the screen starts, waiting for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        ServerCalls.idleUntil("an activity started by " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for an alert (not a progress dialog, which is an AlertDialog too) and returns it. */
    public static AlertDialog alert() throws InterruptedException {
        ServerCalls.idleUntil("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return alert;
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the snackbar shown on the screen, or null. */
    public static String snackbar(Activity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
