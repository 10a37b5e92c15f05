/*
 * Checks FcmHelper's token path by starting the service that the manifest registers for the
 * instance-id event, the way Firebase does on a new token, and then reading what the listener and
 * GetToken saw. Each test first sets or clears the listener, because a listener given to
 * FcmHelper's static setter stays in place and would otherwise carry over into the next test.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmHelperTest {

    /** Starts what the manifest declares for Firebase's event, as Firebase does on a new token. */
    private static void issueToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        // The package set on the intent limits the lookup to this app's manifest; Class.forName
        // and asSubclass then throw if the declared name is not a loadable Service.
        ResolveInfo found = app.getPackageManager().resolveService(event, 0);
        Class<? extends Service> service = Class.forName(found.serviceInfo.name).asSubclass(Service.class);
        // startCommand runs onCreate and then onStartCommand with flags 0 and start id 1, which is
        // what issues the token.
        Robolectric.buildService(service, event).create().startCommand(0, 1);
    }

    @Test
    public void refreshCallsListenerAndGetTokenReturnsTheIssuedToken() throws Exception {
        List<String> got = new ArrayList<>();
        // The listener reads GetToken while it runs, so the last assertion checks that the token
        // seen inside the callback is still current afterwards.
        FcmHelper.SetTokenListener(() -> got.add(FcmHelper.GetToken()));

        issueToken();

        assertEquals(1, got.size());
        assertNotNull(got.get(0));
        assertEquals(got.get(0), FcmHelper.GetToken());
    }

    @Test
    public void refreshWithoutListenerStillIssuesToken() throws Exception {
        FcmHelper.SetTokenListener(null);

        issueToken();

        assertNotNull(FcmHelper.GetToken());
    }

    @Test
    public void laterListenerReplacesEarlier() throws Exception {
        List<String> calls = new ArrayList<>();
        FcmHelper.SetTokenListener(() -> calls.add("first"));
        FcmHelper.SetTokenListener(() -> calls.add("second"));

        issueToken();

        assertEquals(List.of("second"), calls);
    }
}
