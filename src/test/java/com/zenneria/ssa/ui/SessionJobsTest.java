/*
 * Robolectric tests of logging in, silent re-login, logging out, switching branch, the FAQ page
 * and the forced-update dialog, each started from the login or landing screen. Screens drives the
 * views. ServerCalls starts the app and, in one test, sets the app version the server requires,
 * which a finally block resets.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.activities.WebUIActivity;
import com.zenneria.ssa.ui.fragments.WebUIFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session jobs, from the launcher against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * Runs after each test, so screens from one test are not left open in the next.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    @Test
    public void logInReachesHomeAfterTheFormsAndServersErrors() throws Exception {
        ServerCalls.startApp();
        // Starts the login screen with no intent.
        LoginActivity login = Screens.start(LoginActivity.class, null);

        // An empty password is caught by the form itself and shown on the password field.
        Screens.logIn(login, Screens.EMAIL, "");
        assertEquals(login.getString(R.string.login_empty_password), Screens.error(login, R.id.text_input_layout_password));

        Screens.logIn(login, Screens.EMAIL, "not-my-password");
        // A wrong password reaches the server, and the server's message must appear in the
        // snackbar.
        ServerCalls.idleUntil("the server's message",
                () -> "The email or password is incorrect".equals(Screens.snackbar(login)));

        Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
        // A good login starts the landing screen, whose action bar title is the salon's name.
        LandingActivity home = Screens.start(LandingActivity.class, Screens.nextStarted(login));
        assertEquals("Glam Studio", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void startingAgainLogsInSilentlyWithTheSessionCookie() throws Exception {
        Screens.loginToLanding();
        // A second launch with a session already present must lead to the landing screen without
        // the login form.
        Screens.start(LandingActivity.class, Screens.launch(null, false));
    }

    @Test
    public void logOutFromTheDrawerShowsTheFormAgain() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        Screens.click(home, R.id.tv_provider_logout);
        Intent next = Screens.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out starts the login screen and finishes the landing screen.
        assertTrue(home.isFinishing());

        LoginActivity again = Screens.start(LoginActivity.class, next);
        // The pause and the idle give any delayed start of another screen the chance to happen.
        // The test then checks that none did and that the login button is shown.
        Thread.sleep(500);
        Screens.idle();
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertTrue(again.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void switchingBranchFromTheDrawerShowsTheOtherBranch() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        Screens.click(home, R.id.iv_drop_down);
        ViewGroup accounts = (ViewGroup) home.findViewById(R.id.lnr_accounts_selection);
        // Exactly one other branch is offered. Tapping it starts a new landing screen titled with
        // that branch.
        assertEquals(1, accounts.getChildCount());
        accounts.getChildAt(0).performClick();
        LandingActivity other = Screens.start(LandingActivity.class, Screens.nextStarted(home));
        assertEquals("Glam Studio Koramangala", other.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void faqFromTheDrawerLoadsTheFaqPage() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        Screens.click(home, R.id.tv_provider_faqs);
        WebUIActivity web = Screens.start(WebUIActivity.class, Screens.nextStarted(home));
        WebView page = (WebView) web.getSupportFragmentManager().findFragmentByTag(WebUIFragment.TAG).getView();
        // The expected URL is the server base with "/api" removed and "/terms/faq_ssa/" appended,
        // so base/api becomes base/terms/faq_ssa/.
        assertEquals(ServerCalls.startApp().replace("/api", "") + "/terms/faq_ssa/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void statusFourTwentyTwoShowsTheForcedUpdateDialog() throws Exception {
        ServerCalls.startApp();
        // Makes the server require version 2.0. The finally block puts 1.0 back so later tests can
        // log in.
        ServerCalls.requireAppVersion("2.0");
        try {
            LoginActivity login = Screens.start(LoginActivity.class, null);
            Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
            AlertDialog dialog = Screens.dialog(AlertDialog.class);
            assertEquals(login.getString(R.string.title_force_upgrade), shadowOf(dialog).getTitle().toString());
            // The upgrade dialog cannot be dismissed by cancelling.
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            ServerCalls.requireAppVersion("1.0");
        }
    }
}
