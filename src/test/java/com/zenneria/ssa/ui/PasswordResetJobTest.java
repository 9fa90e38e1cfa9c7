/*
 * Runs the forgot-password flow on the login screen: request a code for a staff phone, confirm the
 * alert, then submit the code with a new password. A mismatched confirmation must show an error on
 * its field before a matching submit goes through. Logging in with the new password must then open
 * the landing screen.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenneria.ssa.R;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: a code to the staff phone, a new password, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetJobTest {

    /**
     * Presses the positive button of the open alert, then idles so whatever that press triggers
     * runs before the next step.
     */
    private static void confirmAlert() throws InterruptedException {
        Screens.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void resetWithTheCodeThenLogInWithTheNewPassword() throws Exception {
        ServerCalls.startApp();
        LoginActivity login = Screens.start(LoginActivity.class, null);
        // The forgot-password link switches the login screen to the username form.
        Screens.click(login, R.id.txt_forgtPwd);
        Screens.type(login, R.id.edt_forgtpwd_username, "9876500001");
        Screens.click(login, R.id.btn_forgtPwd);
        confirmAlert();

        // The code is the one the server issued under the key "reset:501".
        Screens.type(login, R.id.edt_changepwd_otp, ServerCalls.code("reset:501"));
        Screens.type(login, R.id.edt_changepwd_pwd, "fresh2019");
        // The confirmation differs from the password by a single digit on purpose.
        Screens.type(login, R.id.edt_changepwd_confirmpwd, "fresh2018");
        Screens.click(login, R.id.btn_changepwd_submit);
        // The mismatch is reported on the confirmation field's input layout, with the app's own
        // error string.
        assertEquals(login.getString(R.string.changepwd_pwd_mismatch_error), Screens.error(login, R.id.text_input_layout_change_pwd_confmrpwd));

        Screens.type(login, R.id.edt_changepwd_confirmpwd, "fresh2019");
        Screens.click(login, R.id.btn_changepwd_submit);
        // A matching submit brings up one more alert that must be confirmed.
        confirmAlert();

        // The login uses the new password, so reaching the landing screen shows the reset took
        // effect.
        Screens.logIn(login, Screens.EMAIL, "fresh2019");
        Screens.start(LandingActivity.class, Screens.nextStarted(login));
    }
}
