package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: a code to the staff phone, a new password, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetJobTest {

    private static void confirmAlert() throws InterruptedException {
        Screens.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void resetWithTheCodeThenLogInWithTheNewPassword() throws Exception {
        ServerCalls.startApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.txt_forgtPwd);
        ((TextView) login.findViewById(R.id.edt_forgtpwd_username)).setText("9876500001");
        Screens.click(login, R.id.btn_forgtPwd);
        confirmAlert();

        ((TextView) login.findViewById(R.id.edt_changepwd_otp)).setText(ServerCalls.code("reset:501"));
        ((TextView) login.findViewById(R.id.edt_changepwd_pwd)).setText("fresh2019");
        ((TextView) login.findViewById(R.id.edt_changepwd_confirmpwd)).setText("fresh2018");
        Screens.click(login, R.id.btn_changepwd_submit);
        TextInputLayout confirm = (TextInputLayout) login.findViewById(R.id.text_input_layout_change_pwd_confmrpwd);
        assertEquals(login.getString(R.string.changepwd_pwd_mismatch_error), confirm.getError().toString());

        ((TextView) login.findViewById(R.id.edt_changepwd_confirmpwd)).setText("fresh2019");
        Screens.click(login, R.id.btn_changepwd_submit);
        confirmAlert();

        Screens.logIn(login, Screens.EMAIL, "fresh2019");
        Screens.start(LandingActivity.class, Screens.nextStarted(login));
    }
}
