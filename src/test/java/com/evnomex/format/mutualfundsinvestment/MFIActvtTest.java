/*
 * Robolectric tests of the login and home screens against the local server: sign-in outcomes,
 * silent sign-in from a notification start, a missing network and a denied permission, then Home's
 * profile, rows, share, rate, back and exit. Each test begins signed out, with AppHost's default
 * device. home() signs in and then opens Home fresh, so Home shows what the login stored in
 * preferences.
 */
package com.evnomex.format.mutualfundsinvestment;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.evnomex.format.mutualfundsinvestment.MFIActvt.*;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIPrefUntil;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login and home jobs, through the screens. */
public class MFIActvtTest extends AppHost
{
    @Test
    public void signInStoresTheServersAccountAndOpensWelcome() throws Exception
    {
        // next waits for Welcome to start, which the ads step does only after storing its values,
        // so the reads below see them.
        assertEquals(MFIWel_Actvt.class.getName(), next(signIn(picked(ASHA))));
        MFIPrefUntil prefs = MFIPrefUntil.getPrefsHelper();
        assertEquals("Asha Rao", prefs.getPref("PREF_USER_NAME"));
        assertEquals("ASHA2020", prefs.getPref("PREF_USER_REFEREL"));
        // Comes back as a Boolean because setData stored it with putBoolean.
        assertEquals(true, prefs.getPref("PRF_TELEGRAM"));
        assertEquals("Welcome Asha Rao", ShadowToast.getTextOfLatestToast());
        assertFalse(MFILgn_Actvt.loadingDialog.isShowing());
    }

    @Test
    public void keptAccountSignsInSilentlyAndANotificationStartOpensAlert() throws Exception
    {
        // Stores an account with the sign-in API first, so opening login can sign in silently
        // without the picker.
        Auth.GoogleSignInApi.getSignInResultFromIntent(picked(ASHA));
        // This start must end on Alert, with the fcm_id extra passed along unchanged.
        Intent alert = nextIntent(open(MFILgn_Actvt.class, new Intent().putExtra("fcm_blo", false).putExtra("fcm_id", "n7")));
        assertEquals(MFIAlert_Actvt.class.getName(), alert.getComponent().getClassName());
        assertEquals("n7", alert.getStringExtra("fcm_id"));
    }

    @Test
    public void accountOnAnotherDeviceShowsTheMessageAndStays() throws Exception
    {
        // With another device id the login must show the server's refusal and stay open with the
        // dialog hidden.
        setDevice("999");
        MFILgn_Actvt lgn = signIn(picked(ASHA));
        // Waits for the toast, since the reply arrives asynchronously.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Account in use on another device", ShadowToast.getTextOfLatestToast());
        assertFalse(MFILgn_Actvt.loadingDialog.isShowing() || lgn.isFinishing());
    }

    @Test
    public void unknownAccountOpensRegistration() throws Exception
    {
        // An address the server does not know routes to registration.
        assertEquals(MFIReg_Actvt.class.getName(), next(signIn(picked("new@example.com"))));
    }

    @Test
    public void cancelledPickerOrUnreachableServerHidesTheDialog() throws Exception
    {
        // A null result is a cancelled picker, after which the dialog must already be hidden.
        signIn(null);
        assertFalse(MFILgn_Actvt.loadingDialog.isShowing());
        // With the server stopped the call fails, and the dialog shows until onFailure hides it.
        server.stop();
        signIn(picked(ASHA));
        assertTrue(MFILgn_Actvt.loadingDialog.isShowing());
        await(() -> !MFILgn_Actvt.loadingDialog.isShowing());
        assertFalse(MFILgn_Actvt.loadingDialog.isShowing());
    }

    @Test
    public void signInWithoutNetworkShowsNoNetwork()
    {
        // With no active network the tap only shows the no_network text.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MFILgn_Actvt lgn = open(MFILgn_Actvt.class, null);
        lgn.findViewById(R.id.gmlbtn).performClick();
        assertEquals(lgn.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionAsksAgainAfterTheRationale()
    {
        // The screen asks on create, a -1 (denied) result shows the rationale dialog, and its
        // positive button must ask again.
        shadowOf(app).denyPermissions(READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        MFILgn_Actvt lgn = open(MFILgn_Actvt.class, null);
        PermissionsRequest asked = shadowOf(lgn).getLastRequestedPermission();
        lgn.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access to the permissions", shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows that the permission was asked again.
        assertNotSame(asked, shadowOf(lgn).getLastRequestedPermission());
    }

    /** Home after a sign-in, with the values that the login stored. */
    private MFIHom_Actvt home(String email) throws Exception
    {
        // Waits for Welcome, that is for the ads step, before Home is opened.
        next(signIn(picked(email)));
        return open(MFIHom_Actvt.class, null);
    }

    @Test
    public void profileShowsTheStoredAccount() throws Exception
    {
        MFIHom_Actvt home = home(ASHA);
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.usrname)).getText().toString());
        assertEquals("Referral : ASHA2020", ((TextView) home.findViewById(R.id.usrefe)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vglin).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.bannrfb)).getChildAt(0) instanceof AdView);
        ImageView photo = home.findViewById(R.id.imgusr);
        await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        // The second address gets another device id first, and its sign-in must leave the Telegram
        // row hidden.
        setDevice("358240052222220");
        assertEquals(View.GONE, home("vikram.das@example.com").findViewById(R.id.vglin).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreensWhetherTheInterstitialLoadsOrNot() throws Exception
    {
        int[] rows = {R.id.tskln, R.id.wltln, R.id.gruln, R.id.altln, R.id.telyln};
        Class<?>[] screens = {MFITsk_Actvt.class, MFIPokt_Actvt.class, MFIGru_Actvt.class, MFIAlert_Actvt.class, MFITely_Actvt.class};
        MFIHom_Actvt home = home(ASHA);
        // The first pass has an interstitial id, so the ad loads and closes; null removes the key,
        // so the load fails; each row must reach its screen in both passes.
        for (String interstitialId : new String[]{"inter-unit-1", null}) {
            MFIPrefUntil.getPrefsHelper().setData("PRF_INTER", interstitialId);
            for (int i = 0; i < rows.length; i++) {
                home.findViewById(rows[i]).performClick();
                // next pops each started intent, so the following row's check sees only its own.
                assertEquals(screens[i].getName(), next(home));
            }
        }
    }

    @Test
    public void shareOffersTheReferralText() throws Exception
    {
        MFIHom_Actvt home = home(ASHA);
        home.findViewById(R.id.shrln).performClick();
        Intent chooser = nextIntent(home);
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("refer code :- ASHA2020"));
    }

    @Test
    public void rateOpensTheStorePage() throws Exception
    {
        MFIHom_Actvt home = home(ASHA);
        home.findViewById(R.id.retln).performClick();
        Intent store = nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.evnomex.format.mutualfundsinvestment"));
    }

    @Test
    public void backArrowAndBackKeyOpenWelcome() throws Exception
    {
        // Two separate Home instances, one per back path; each signs in again.
        MFIHom_Actvt home = home(ASHA), other = home(ASHA);
        home.findViewById(R.id.bckmn).performClick();
        other.onBackPressed();
        assertEquals(MFIWel_Actvt.class.getName(), next(home));
        assertEquals(MFIWel_Actvt.class.getName(), next(other));
    }

    @Test
    public void exitSignsOutAndOpensLogin() throws Exception
    {
        MFIHom_Actvt home = home(ASHA);
        home.findViewById(R.id.extln).performClick();
        assertEquals(MFILgn_Actvt.class.getName(), next(home));
        assertTrue(home.isFinishing());
        // Exit must also clear the kept account, so silent sign-in fails afterwards.
        assertFalse(Auth.GoogleSignInApi.silentSignIn(null).get().isSuccess());
    }

    @Test
    public void welcomeMenuOpensHome() throws Exception
    {
        // Opened without signing in, since the menu needs no stored values.
        MFIWel_Actvt wel = open(MFIWel_Actvt.class, null);
        ((ViewGroup) wel.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(MFIHom_Actvt.class.getName(), next(wel));
    }
}
