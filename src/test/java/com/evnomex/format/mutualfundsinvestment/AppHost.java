/*
 * Base for the Robolectric tests: before each test it starts a local API server on a free port,
 * points BASE_URL at it, signs out, grants READ_PHONE_STATE and sets a default device id;
 * afterwards it stops the server. The helpers open activities, answer the sign-in picker and wait
 * for replies by pumping the main looper.
 */
package com.evnomex.format.mutualfundsinvestment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evnomex.format.mutualfundsinvestment.MFIActvt.MFILgn_Actvt;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIApiUntil;
import com.google.android.gms.auth.api.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import appserver.MFIApiServer;

/** The host's part: the server stand-in, the device and its account picker. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost
{
    static final String ASHA = "asha.rao@example.com";
    MFIApiServer server;
    Application app;

    @Before
    public void startHost() throws Exception
    {
        server = new MFIApiServer(Paths.get("stubs/appserver/accounts.csv"), 0);
        // Set before any screen builds a client, since getClient reads BASE_URL on each call.
        MFIApiUntil.BASE_URL = server.url();
        // The sign-in API's kept account is static, so this starts each test signed out.
        Auth.GoogleSignInApi.signOut(null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        setDevice("358240051111110");
    }

    @After
    public void stopHost()
    {
        server.stop();
    }

    void setDevice(String id)
    {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(id);
    }

    static Intent picked(String email)
    {
        return new Intent().putExtra("email", email).putExtra("id_token", "tk-" + email);
    }

    /** Opens the login screen, taps sign-in and answers the account picker. */
    static MFILgn_Actvt signIn(Intent account)
    {
        MFILgn_Actvt lgn = open(MFILgn_Actvt.class, null);
        lgn.findViewById(R.id.gmlbtn).performClick();
        // Returns the picker's started intent with RESULT_OK and the given account; a null account
        // acts as a cancel.
        shadowOf(lgn).receiveResult(shadowOf(lgn).getNextStartedActivity(), Activity.RESULT_OK, account);
        return lgn;
    }

    /** Runs the main looper until done holds, 5 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException
    {
        // 500 rounds of 10 ms make the 5 s cap; a timeout returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs callbacks posted to the main thread, where Retrofit delivers replies.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent(Activity activity) throws InterruptedException
    {
        // Pops the started intent, so the next call waits for the following start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String next(Activity activity) throws InterruptedException
    {
        return nextIntent(activity).getComponent().getClassName();
    }
}
