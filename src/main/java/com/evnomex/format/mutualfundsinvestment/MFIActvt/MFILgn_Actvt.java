/*
 * Signs the user in with Google and then logs them in to the app's backend. onCreate sets up the
 * preferences helper, a loading dialog and a Google API client, then waits for READ_PHONE_STATE
 * before Init runs. Init tries a silent sign-in and wires the button to the interactive flow, and
 * both paths end in handleSignInResult. A successful account is stored in preferences, and
 * LgnRequest sends the ID token, the email, a device value and the FCM token to the server. The
 * response code then decides whether to store the server's data and continue through
 * BothAdsApiRequest, show a message, or open registration.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evnomex.format.mutualfundsinvestment.MFIMStus.MFILgn_stus;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIApiUntil;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIPrefUntil;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIServicComman;
import com.evnomex.format.mutualfundsinvestment.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFILgn_Actvt extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = "ActivityLogin";
    /**
     * Only has to match between requestPermission, the rationale dialog's retry and
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 560;
    Button googleLoginButton;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Matched in onActivityResult to pick out the result of the interactive sign-in intent.
     */
    private int RC_SIGN_IN = 0;
    /**
     * These are static, so they outlive any single instance. Each ShowLoading call replaces
     * loadingDialog, and HideLoading always gets the latest one.
     */
    public static Dialog loadingDialog = null;
    /**
     * Set from the "fcm_blo" extra, defaulting to true, and passed with idfcm to BothAdsApiRequest
     * after a successful backend login.
     */
    public static boolean isAppRunning;
    /**
     * Keeps "lgn" unless a launch with fcm_blo false supplies fcm_id. Because it is static, that
     * id stays after this instance ends; onDestroy resets only isAppRunning.
     */
    public static String idfcm = "lgn";

    // Used to load the 'native-lib' library when the class is loaded.
    static {
        // Runs once, when the class is first initialised, before any instance exists; if the
        // library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfilgn_actvt);
        googleLoginButton = findViewById(R.id.gmlbtn);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before handleSignInResult and LgnRequest use MFIPrefUntil.getPrefsHelper() in
        // this class.
        new MFIPrefUntil(MFILgn_Actvt.this);

        isAppRunning = getIntent().getBooleanExtra("fcm_blo",true);
        if(!isAppRunning)
        {
            idfcm = getIntent().getStringExtra("fcm_id");
        }

        // This dialog stays up through silent sign-in. It is hidden by handleSignInResult on
        // failure or by LgnRequest's callbacks on every outcome except code 101.
        loadingDialog = MFIServicComman.ShowLoading(MFILgn_Actvt.this);

        // requestIdToken makes the returned account carry an ID token, which handleSignInResult
        // stores and LgnRequest sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_token))
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // If the permission is refused, Init is not called from here, so neither silent sign-in
        // nor the button listener is set up until onRequestPermissionsResult reports a grant.
        if (checkPermission())
        {
            Init();

        } else {

            requestPermission();
        }
    }

    private void Init()
    {
        // With a cached sign-in the result is ready at once and handled synchronously; otherwise
        // the callback delivers it later. Both paths go through handleSignInResult.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone())
        {
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);

        }
        else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    Log.w(TAG, "Not cached sign-in");
                    handleSignInResult(googleSignInResult);
                }
            });
        }


        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check runs before the sign-in intent is launched; without a network
                // only a toast is shown and no dialog is opened.
                if(MFIServicComman.ChekNetStatus(MFILgn_Actvt.this)) {

                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                    // Replaces the static reference, so later HideLoading calls act on this new
                    // dialog.
                    loadingDialog = MFIServicComman.ShowLoading(MFILgn_Actvt.this);
                }
                else
                {
                    Toast.makeText(MFILgn_Actvt.this,getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored here, leaving only RC_SIGN_IN results to be turned into
        // a GoogleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result)
    {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess())
        {
            // Signed in successfully, store the account details.
            GoogleSignInAccount acct = result.getSignInAccount();

            // The token is saved so LgnRequest can read it back from preferences rather than from
            // the account object.
            MFIPrefUntil.getPrefsHelper().setData("PREF_LOGIN_G_TOKEN",acct.getIdToken());
            MFIPrefUntil.getPrefsHelper().setData("PREF_USER_NAME",acct.getDisplayName());
            MFIPrefUntil.getPrefsHelper().setData("PREF_LOGIN_USER_EMAIL",acct.getEmail());

            if(acct.getPhotoUrl() != null)
            {
                MFIPrefUntil.getPrefsHelper().setData("PREF_LOGIN_PHOTO",acct.getPhotoUrl().toString());
            }
            else
            {
                // "NA" is the value the home screen tests for to fall back to the bundled icon.
                MFIPrefUntil.getPrefsHelper().setData("PREF_LOGIN_PHOTO", "NA");
            }

            LgnRequest(acct.getEmail());

        }
        else
        {
            // A failed or uncached silent sign-in only hides the dialog, leaving the user on this
            // screen to press the button.
            MFIServicComman.HideLoading(loadingDialog);

        }
    }

    private void LgnRequest(String email)
    {
        String googleToken = (String) MFIPrefUntil.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        // FirebaseInstanceId.getToken returns null while no token has been generated yet, in which
        // case null is sent as the last argument.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        Call<MFILgn_stus> call = MFIApiUntil.getClient().lgn_prm(googleToken,
                MFIServicComman.EncrStr(email),
                MFIServicComman.EncrStr(MFIServicComman.IME_NO_Get(MFILgn_Actvt.this)),
                fcmToken);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the toasts and activity starts
        // below are allowed.
        call.enqueue(new Callback<MFILgn_stus>() {
            @Override
            public void onResponse(Call<MFILgn_stus> call, Response<MFILgn_stus> response) {
                // Error responses carry no body
                if(response.body() == null)
                {
                    MFIServicComman.HideLoading(loadingDialog);
                    return;
                }
                // Code 101 stores the server's decoded name, referral, token, date and email,
                // overwriting the Google name and email saved earlier. The dialog stays shown
                // while BothAdsApiRequest continues the flow.
                if(response.body().getSuccess() == 101)
                {
                    Toast.makeText(MFILgn_Actvt.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    String tokenDec = MFIServicComman.DecStr(response.body().getCtm_tokn());
                    String namectm = MFIServicComman.DecStr(response.body().getCtm_name());
                    String referctm =  MFIServicComman.DecStr(response.body().getCtm_rfrl());
                    String date =  MFIServicComman.DecStr(response.body().getDate());
                    String mail = MFIServicComman.DecStr(response.body().getCtm_mail());

                    MFIPrefUntil.getPrefsHelper().setData("PREF_USER_REFEREL",referctm);
                    MFIPrefUntil.getPrefsHelper().setData("PREF_USER_NAME",namectm);
                    MFIPrefUntil.getPrefsHelper().setData("PREF_TOKEN",tokenDec);
                    MFIPrefUntil.getPrefsHelper().setData("PREF_DATE",date);
                    MFIPrefUntil.getPrefsHelper().setData("PREF_LOGIN_USER_EMAIL",mail);

                    MFIServicComman.BothAdsApiRequest(MFILgn_Actvt.this,isAppRunning,idfcm);
                }
                else if(response.body().getSuccess() == 201)
                {
                    // Code 201 shows the server message and keeps the user on this screen.
                    MFIServicComman.HideLoading(loadingDialog);
                    Toast.makeText(MFILgn_Actvt.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Any other code, for example 0 or 300, is treated as an unregistered user,
                    // who is sent to MFIReg_Actvt while this activity finishes.
                    MFIServicComman.HideLoading(loadingDialog);

                    Intent reg = new Intent(MFILgn_Actvt.this, MFIReg_Actvt.class);
                    startActivity(reg);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MFILgn_stus> call, Throwable t) {

                // Network or parsing failures only log and hide the dialog; the user can retry
                // with the button.
                Log.e("Retro_Fail", "fail_Lgn=="+t.getMessage());
                MFIServicComman.HideLoading(loadingDialog);
            }
        });


    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Restores the static to the same default the "fcm_blo" extra gets in onCreate, so readers
        // after this activity ends see true.
        isAppRunning = true;
    }


    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // An empty grantResults array (request interrupted) falls through without calling Init or
        // showing any dialog.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (granted){
                        Log.w("Permission", "Permission Granted, Now you can access Read State Permission Data.");

                        Init();

                    } else {

                        Log.e("Permission", "Permission Denied, You cannot access Read State Permission Data.");

                        // After a denial the explanation dialog appears only on API 23+ and only
                        // while the system still allows a rationale. Choosing OK re-requests the
                        // permission, and the answer returns to this method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(READ_PHONE_STATE))
                            {
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{READ_PHONE_STATE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }

                        }
                    }
                }

                break;
        }
    }

    /**
     * Cancel has no listener, so it just closes the dialog and leaves the permission denied with
     * Init not run.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
    {
        new AlertDialog.Builder(MFILgn_Actvt.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
