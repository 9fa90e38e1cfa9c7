package com.zenneria.ssa.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenneria.ssa.models.CommonNetworkHeaders;
import com.zenneria.ssa.network.PersistentCookieStore;

import java.net.CookieHandler;
import java.net.CookieManager;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's start: common headers, the persistent cookie handler, Realm, the endpoint setting. */
@RunWith(RobolectricTestRunner.class)
public class ZenneriaApplicationTest {

    @Test
    public void onCreateFillsHeadersInstallsCookiesAndConfiguresRealm() {
        ZenneriaApplication app = (ZenneriaApplication) RuntimeEnvironment.getApplication();
        assertSame(app.getApplicationContext(), ZenneriaApplication.getContext());

        CommonNetworkHeaders headers = CommonNetworkHeaders.getInstance();
        assertEquals(2, headers.getApiVersion());
        assertEquals("1", headers.getDeviceType());
        assertEquals("17", headers.getBookingSource());
        assertEquals("1.0", headers.getAppVersionName());

        CookieManager cookies = (CookieManager) CookieHandler.getDefault();
        assertSame(PersistentCookieStore.getInstance(app), cookies.getCookieStore());

        assertTrue(Realm.getDefaultInstance().getPath().endsWith(Realm.DEFAULT_REALM_NAME));
    }

    @Test
    public void debugBuildHonoursTheStoredEndpoint() {
        assertTrue(ZenneriaApplication.isDebugMode());
        PrefUtils.setEndpoint(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/api");
        assertEquals("http://127.0.0.1:8080/api", PrefUtils.getEndpoint(RuntimeEnvironment.getApplication()));
    }
}
