/*
 * Static helpers shared by the screens: a loading dialog, a connectivity check, AES field
 * encryption carried as Base64 text, the device id, the ads request, ad display and a
 * start-and-finish step. The ads request reads the session token from MFIPrefUntil, hides the
 * login screen's static loadingDialog, stores the reply's ad unit ids and Telegram flag, then
 * leaves login. The banner and interstitial helpers read those stored ids, so they get null ids
 * until that request has succeeded.
 */
package com.evnomex.format.mutualfundsinvestment.MFIServices;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.evnomex.format.mutualfundsinvestment.MFIActvt.MFIAlert_Actvt;
import com.evnomex.format.mutualfundsinvestment.MFIActvt.MFILgn_Actvt;
import com.evnomex.format.mutualfundsinvestment.MFIActvt.MFIWel_Actvt;
import com.evnomex.format.mutualfundsinvestment.MFIMStus.MFIAds_stus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFIServicComman
{
    /** The app-server protocol's field key; the server holds the same. */
    private static final SecretKeySpec FIELD_KEY = new SecretKeySpec("MFIfieldKey#2020".getBytes(StandardCharsets.UTF_8), "AES");

    public static Dialog ShowLoading(Context context)
    {
        // Shows at once; keep the returned dialog to pass to HideLoading.
        return ProgressDialog.show(context, null, "Please wait...");
    }

    public static void HideLoading(Dialog dialog)
    {
        dialog.dismiss();
    }

    public static boolean ChekNetStatus(Context context)
    {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, so the result is false.
        return info != null && info.isConnected();
    }

    public static String EncrStr(String plain)
    {
        // PKCS5 pads to whole 16-byte blocks: a 5-byte text becomes 16 bytes, which is 24 Base64
        // characters; NO_WRAP keeps the field on one line.
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String DecStr(String encrypted)
    {
        // A wrong key or damaged data fails the padding check and comes out of crypt as
        // IllegalArgumentException.
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] data)
    {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, FIELD_KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String IME_NO_Get(Context context)
    {
        // Needs READ_PHONE_STATE; without it the call throws SecurityException.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static void BothAdsApiRequest(final Activity login, final boolean isAppRunning, final String fcmId)
    {
        String token = (String) MFIPrefUntil.getPrefsHelper().getPref("PREF_TOKEN");
        MFIApiUntil.getClient().ads_prm(token).enqueue(new Callback<MFIAds_stus>() {
            @Override
            public void onResponse(Call<MFIAds_stus> call, Response<MFIAds_stus> response) {
                // Runs on the main thread through the client's callback executor, and hides the
                // dialog for every reply, error codes included.
                HideLoading(MFILgn_Actvt.loadingDialog);
                // Any code but 101, or an empty body, stops here and leaves the user on login.
                if (response.body() == null || response.body().getSuccess() != 101) {
                    return;
                }
                MFIAds_stus ads = response.body();
                // Stored before leaving so Home's banner and interstitial helpers find them; the
                // flag goes in as a Boolean.
                MFIPrefUntil.getPrefsHelper().setData("PRF_BANNER", ads.getAds_banr());
                MFIPrefUntil.getPrefsHelper().setData("PRF_INTER", ads.getAds_intr());
                MFIPrefUntil.getPrefsHelper().setData("PRF_TELEGRAM", ads.getTely());

                // A running app goes to Welcome; otherwise Alert, carrying fcm_id.
                Intent next = new Intent(login, isAppRunning ? MFIWel_Actvt.class : MFIAlert_Actvt.class);
                if (!isAppRunning) {
                    next.putExtra("fcm_id", fcmId);
                }
                login.startActivity(next);
                login.finish();
            }

            @Override
            public void onFailure(Call<MFIAds_stus> call, Throwable t) {
                HideLoading(MFILgn_Actvt.loadingDialog);
            }
        });
    }

    public static void Both_Banner_ShowMn(Activity activity, View container)
    {
        // Each call adds one more AdView to the container, which must be a ViewGroup.
        AdView adView = new AdView(activity);
        adView.setAdUnitId((String) MFIPrefUntil.getPrefsHelper().getPref("PRF_BANNER"));
        ((ViewGroup) container).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void Admob_Inter_ShowMn(final Activity activity, final Class next)
    {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId((String) MFIPrefUntil.getPrefsHelper().getPref("PRF_INTER"));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads; the next screen starts only when it closes.
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                activity.startActivity(new Intent(activity, next));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load starts the same screen, so navigation does not wait on an ad; this
                // activity is not finished.
                activity.startActivity(new Intent(activity, next));
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void BackactCall(Activity activity, Class next)
    {
        activity.startActivity(new Intent(activity, next));
        // Finishing keeps the current screen off the back stack.
        activity.finish();
    }
}
