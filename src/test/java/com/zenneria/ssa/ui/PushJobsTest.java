/*
 * Turns push payloads into shown notifications and follows their taps, Accept actions and deep
 * links to the app's screens under Robolectric. push builds a JSON payload, hands it to the
 * messaging layer, checks that the app started GcmIntentService and runs that service by hand,
 * then returns whatever the notification manager holds. runStarted and opens play the system's
 * part: each takes the next intent the app fired and runs that service or activity. Deep links are
 * built from a query that always begins with the logged-in user id. Screens are closed after each
 * test.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenneria.ssa.R;
import com.zenneria.ssa.gcm.GcmIntentService;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.services.AcceptAppointmentService;
import com.zenneria.ssa.services.NotificationHandlerService;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.ReviewsActivity;
import com.zenneria.ssa.ui.activities.SalonProfileActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.activities.StylistManagementActivity;
import com.zenneria.ssa.ui.activities.WebUIActivity;
import com.zenneria.ssa.ui.fragments.HomeFragment;
import com.zenneria.ssa.ui.fragments.ListCustomersFragment;
import com.zenneria.ssa.ui.fragments.ListReviewFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentDetailFragment;
import com.zenneria.ssa.ui.fragments.PlannerFragment;
import com.zenneria.ssa.ui.fragments.SalonProfileFragment;
import com.zenneria.ssa.ui.fragments.ServiceListingFragment;
import com.zenneria.ssa.ui.fragments.StylistListingFragment;
import com.zenneria.ssa.ui.fragments.WebUIFragment;
import com.zenneria.ssa.utils.Constants;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages become notifications; their taps, the Accept action and deep links open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * USER ends in "&" so route parameters can be appended directly; LINK is the full URI placed
     * inside push payloads.
     */
    private static final String USER = "logged_in_user_id=501&", LINK = "zenneria://ssa?" + USER;

    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The push service delivers the payload; the service that the app's receiver starts handles it. */
    private static List<Notification> push(String userId, String json) throws Exception {
        Bundle data = new Bundle();
        // json must be JSON members without braces; the user id goes in quoted, as the first
        // member.
        data.putString(GcmIntentService.PAYLOAD, "{\"logged_in_user_id\": \"" + userId + "\", " + json + "}");
        GoogleCloudMessaging.deliver(app(), Constants.GCM_SENDER_ID, data);
        Screens.idle();
        // The delivered message must start GcmIntentService; that intent is taken and the service
        // is run by hand.
        Intent delivered = shadowOf(app()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, delivered).create().handleIntent();
        // Returns every notification currently held, not only the one from this push.
        return shown();
    }

    private static List<Notification> shown() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Runs the service the app started last, as the system would, and returns it. */
    private static <T extends Service> T runStarted(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // startCommand is called with flags 0 and start id 1, then the running service is returned
        // so its state can be checked.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** The screen shows the fragment. */
    private static <T extends AppCompatActivity> Fragment opens(Intent intent, Class<T> screen, String tag) throws Exception {
        T activity = Screens.start(screen, Screens.launch(intent, false));
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing or hidden fragment is named.
        assertTrue(tag, fragment != null && fragment.isVisible());
        return fragment;
    }

    private static Fragment link(String query, Class<? extends AppCompatActivity> screen, String tag) throws Exception {
        // USER puts the logged-in user id first, ahead of the route's parameters.
        return opens(Screens.link(USER + query), screen, tag);
    }

    @Test
    public void normalPushShowsItsTitleAndTextAndItsTapOpensTheAppointment() throws Exception {
        Screens.loginToLanding();
        List<Notification> shown = push("501", "\"title\": \"Booking confirmed\", \"message\": \"Ananya at 5 pm\","
                + " \"uri\": \"" + LINK + "intent=appointments&salon_id=101&appointment_code=ZA1003\"");
        assertEquals(1, shown.size());
        assertEquals("Booking confirmed", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ananya at 5 pm", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // A tap goes through NotificationHandlerService rather than straight to an activity.
        shown.get(0).contentIntent.send();
        runStarted(NotificationHandlerService.class);
        // After the handler runs, no notifications remain, so the tap clears the notification.
        assertEquals(0, shown().size());
        Fragment detail = opens(shadowOf(app()).getNextStartedActivity(), LandingActivity.class, NewAppointmentDetailFragment.TAG);
        TextView when = (TextView) detail.getView().findViewById(R.id.tv_date_time);
        // The details load from the server, so this waits until the date line ends with the
        // appointment code.
        ServerCalls.idleUntil("the appointment's details", () -> when.getText().toString().endsWith("ZA1003"));
    }

    @Test
    public void acceptActionOfAPushAcceptsThePendingAppointment() throws Exception {
        Screens.loginToLanding();
        String accept = LINK + "intent=accept_appointment&salon_id=101&appointment_code=ZA1002";
        // Type 2 with an actions list gives the notification an Accept button whose URI is the
        // accept route.
        Notification shown = push("501", "\"notification_type\": 2, \"title\": \"New booking\", \"message\": \"Ananya at 5 pm\","
                + " \"uri\": \"" + LINK + "intent=appointments&salon_id=101&appointment_code=ZA1002\","
                + " \"actions\": [{\"action_text\": \"Accept\", \"uri\": \"" + accept + "\"}]").get(0);
        assertEquals("Accept", shown.actions[0].title.toString());

        shown.actions[0].actionIntent.send();
        NotificationHandlerService handler = runStarted(NotificationHandlerService.class);
        // The handler's work starts AcceptAppointmentService, which is then run in turn.
        runStarted(AcceptAppointmentService.class);
        ServerCalls.idleUntil("the appointment confirmed", () -> "CONFIRMED".equals(ServerCalls.appointment("ZA1002")[0]));
        Robolectric.buildService(AcceptAppointmentService.class).create().get().onStartCommand(null, 0, 2);   // a sticky restart has no intent

        shown.contentIntent.send();                                                 // a tap that reaches the same handler opens its own screen
        handler.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 3);
        opens(shadowOf(app()).getNextStartedActivity(), LandingActivity.class, NewAppointmentDetailFragment.TAG);
    }

    @Test
    public void pushForAnotherUserOrAfterLogoutShowsNothing() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // A push for user 502 while 501 is logged in shows nothing.
        assertEquals(0, push("502", "\"title\": \"New booking\", \"message\": \"Ananya at 5 pm\"").size());

        Screens.click(home, R.id.tv_provider_logout);
        // After logout, even a push for 501 shows nothing.
        assertEquals(0, push("501", "\"title\": \"New booking\", \"message\": \"Ananya at 5 pm\"").size());
    }

    @Test
    public void deepLinksLandOnTheirRoutesScreensAfterTheSilentLogin() throws Exception {
        Screens.loginToLanding();
        link("intent=appointments&salon_id=101&appointment_code=ZA1004", LandingActivity.class, NewAppointmentDetailFragment.TAG);
        // Salon 999 is unknown, so the server refuses and a snackbar shows its message.
        Fragment unknownSalon = link("intent=appointments&salon_id=999&appointment_code=ZA1004", LandingActivity.class, NewAppointmentDetailFragment.TAG);
        ServerCalls.idleUntil("the server's refusal", () -> "Salon not found".equals(Screens.snackbar(unknownSalon.getActivity())));
        assertEquals("101", User.getInstance().getSelectedProviderRole().getId());                     // an unknown salon keeps the chosen one
        link("intent=customers", CustomerManagementActivity.class, ListCustomersFragment.TAG);
        link("intent=stylists", StylistManagementActivity.class, StylistListingFragment.TAG);
        link("intent=services", ServiceActivity.class, ServiceListingFragment.TAG);
        link("intent=reviews", ReviewsActivity.class, ListReviewFragment.TAG);
        link("intent=profile", SalonProfileActivity.class, SalonProfileFragment.TAG);
        link("intent=planner", AppointmentsActivity.class, PlannerFragment.TAG);
        // The URL parameter is percent-encoded and must arrive decoded in the WebView.
        Fragment web = link("intent=web&action=WebUIFragment&Title=Offers&URL=http%3A%2F%2F127.0.0.1%2Foffers",
                WebUIActivity.class, WebUIFragment.TAG);
        assertEquals("http://127.0.0.1/offers", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void acceptLinkOfAnAppointmentNoLongerPendingLeavesItAndStops() throws Exception {
        Screens.loginToLanding();
        // An accept link opens no screen; it only starts the service.
        assertNull(Screens.launch(Screens.link(USER + "intent=accept_appointment&salon_id=101&appointment_code=ZA1005"), false));
        AcceptAppointmentService service = runStarted(AcceptAppointmentService.class);
        ServerCalls.idleUntil("the service stopped", () -> shadowOf(service).isStoppedBySelf());
        // The appointment is no longer pending, so its status stays ARRIVED and the service stops
        // itself.
        assertEquals("ARRIVED", ServerCalls.appointment("ZA1005")[0]);
    }

    @Test
    public void deepLinkWhileLoggedOutOpensAfterTheFormAndAnotherUsersLinkGoesHome() throws Exception {
        Screens.start(StylistManagementActivity.class, Screens.launch(Screens.link(USER + "intent=stylists"), true));
        // A link for another user, 502, lands on the home fragment instead of the stylists screen.
        opens(Screens.link("logged_in_user_id=502&intent=stylists"), LandingActivity.class, HomeFragment.TAG);
    }
}
