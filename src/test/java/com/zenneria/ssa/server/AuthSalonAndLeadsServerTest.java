package com.zenneria.ssa.server;

import static com.zenneria.ssa.server.ServerCalls.call;
import static com.zenneria.ssa.server.ServerCalls.credentials;
import static com.zenneria.ssa.server.ServerCalls.error;
import static com.zenneria.ssa.server.ServerCalls.login;
import static com.zenneria.ssa.server.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenneria.ssa.models.ChangePassword;
import com.zenneria.ssa.models.ChangePasswordRequestParams;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.ForgotPassword;
import com.zenneria.ssa.models.ForgotPasswordResult;
import com.zenneria.ssa.models.SalonProfileCallback;
import com.zenneria.ssa.models.SalonProfileResults;
import com.zenneria.ssa.models.SelectedSalonDataResult;
import com.zenneria.ssa.models.SelectedSalonResponse;
import com.zenneria.ssa.models.UserData;
import com.zenneria.ssa.models.UserDataWrapper;
import com.zenneria.ssa.models.leads.BaseVOLeads;
import com.zenneria.ssa.models.leads.LeadsDetails;
import com.zenneria.ssa.models.leads.LeadsListData;
import com.zenneria.ssa.models.leads.LeadsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auth, salon profile and leads against the stand-in server, through the app's ServiceDelegate. */
@RunWith(RobolectricTestRunner.class)
public class AuthSalonAndLeadsServerTest {

    // ---- auth

    @Test
    public void loginOpensASessionAndAWrongPasswordFailsWithTheServersMessage() throws Exception {
        ErrorVO wrong = error(d -> d.login(credentials("owner@glamstudio.in", "glam2017")));
        assertEquals(401, wrong.getStatusCode());
        assertEquals("The email or password is incorrect", wrong.getErrors());

        UserData user = login().getUserDataMessage().getUserData();
        assertEquals("Priya", user.getFirstName());
        assertEquals("101", user.selectProvider().getId());
        // The session cookie came back with the next call: a session-only path answers.
        assertEquals("Glam Studio", call(SalonProfileCallback.class, d -> d.getSalonProfile("101")).getData().getResults().getSalonName());
    }

    @Test
    public void passwordResetTakesOnlyTheCodeTheServerIssued() throws Exception {
        ForgotPasswordResult sent = call(ForgotPassword.class, d -> d.requestResetPassword("owner@glamstudio.in")).getForgotPasswordResult();
        assertTrue(sent.getStatus());
        assertTrue(sent.getIsEmail());
        assertEquals("501", sent.getUserId());

        ChangePasswordRequestParams change = new ChangePasswordRequestParams();
        change.setUserId(sent.getUserId());
        change.setCode("12345");
        change.setPassword("glam2019");
        change.setPassword2("glam2019");
        ChangePassword wrongCode = call(ChangePassword.class, d -> d.changePassword(change));
        assertFalse(wrongCode.getChangePasswordResult().getStatus());
        assertEquals("The verification code is incorrect", wrongCode.getChangePasswordResult().getMessage());

        change.setCode(server.store.codes.get("reset:501"));
        try {
            ChangePassword changed = call(ChangePassword.class, d -> d.changePassword(change));
            assertEquals("Your password has been changed", changed.getChangePasswordResult().getMessage());
            assertEquals(401, error(d -> d.login(credentials("owner@glamstudio.in", "glam2018"))).getStatusCode());
            UserDataWrapper again = call(UserDataWrapper.class, d -> d.login(credentials("owner@glamstudio.in", "glam2019")));
            assertEquals("501", again.getUserDataMessage().getUserData().getId());
        } finally {
            server.store.staff.get(0).password = "glam2018";    // the other tests log in with the seed password
        }
    }

    // ---- salon profile

    @Test
    public void salonProfileAndSelectedSalonComeFromTheSalonsData() throws Exception {
        login();
        SalonProfileResults profile = call(SalonProfileCallback.class, d -> d.getSalonProfile("101")).getData().getResults();
        assertEquals("Indiranagar", profile.getLocality());
        assertEquals("4.3", profile.getRating());                      // the mean of the seeded ratings 5, 5, 4, 3

        SelectedSalonResponse selected = call(SelectedSalonResponse.class, d -> d.getSalonStylist("101"));
        SelectedSalonDataResult salon = selected.getData().getResults();
        assertEquals("GLAMGOLD", salon.getActivationCode());
        assertEquals("1", salon.getIsOfflineReady());
        assertEquals(18, salon.getTaxApplicable());
        assertEquals("Meena", salon.getStylists().get(0).getName());
        assertEquals("Ravi", salon.getStylists().get(1).getName());
        assertEquals("ZSESSID", selected.getSessionName());

        assertEquals("Salon not found", error(d -> d.getSalonProfile("999")).getErrors());
    }

    // ---- leads

    @Test
    public void updatingALeadMovesItToItsNewGroup() throws Exception {
        login();
        assertEquals("Karan", lead(call(LeadsResponse.class, d -> d.listLeads("101")), "pending", "1").getUserName());

        BaseVOLeads updated = call(BaseVOLeads.class, d -> d.leadsUpdated("101", 1, "Quoted 2500, booked for Friday", 1, 1, ""));
        assertEquals("Query updated successfully", updated.getData().getMessage());

        LeadsResponse after = call(LeadsResponse.class, d -> d.listLeads("101"));
        assertNull(lead(after, "pending", "1"));
        LeadsDetails converted = lead(after, "converted", "1");
        assertEquals("converted", converted.getStatusText());
        assertEquals("Quoted 2500, booked for Friday", converted.getActivities().get(0).getComments());
        assertEquals("Priya", converted.getActivities().get(0).getFirstName());
    }

    private static LeadsDetails lead(LeadsResponse leads, String group, String id) {
        for (LeadsListData g : leads.getData().getResults()) {
            if (!g.getName().equals(group)) continue;
            for (LeadsDetails l : g.getLeadsDetails()) if (l.getId().equals(id)) return l;
        }
        return null;
    }
}
