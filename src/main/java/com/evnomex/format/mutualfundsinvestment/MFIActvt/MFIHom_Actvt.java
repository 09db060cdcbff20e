/*
 * Shows the signed-in user's home screen and routes each tap on its rows. onCreate binds the
 * views, reads the user's name, referral code, photo URL and a Boolean flag from the preferences
 * helper, and fills in the header. It also builds a Google API client that is only used when the
 * user signs out. onClick then sends a tapped row to one of these targets: the interstitial helper
 * for another in-app screen, a share chooser, the store page, or a Google sign-out that ends on
 * the login activity.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIPrefUntil;
import com.evnomex.format.mutualfundsinvestment.MFIServices.MFIServicComman;
import com.evnomex.format.mutualfundsinvestment.R;

public class MFIHom_Actvt extends AppCompatActivity implements View.OnClickListener
{
    private TextView usrname,usrefe;
    private LinearLayout tskln,wltln,gruln,altln,shrln,retln,telyln,extln,vglin;
    private ImageView bckmn,imgusr;
    private String user_nm,user_refe;
    /**
     * Must hold a Boolean in preferences, because onCreate unboxes it in a plain if to decide
     * whether vglin is shown.
     */
    private Boolean tely;
    /**
     * Built with enableAutoManage in onCreate, so it connects and disconnects with this activity's
     * lifecycle; only the sign-out row in onClick uses it.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfihom_actvt);

        bckmn = findViewById(R.id.bckmn);
        imgusr= findViewById(R.id.imgusr);
        usrname = findViewById(R.id.usrname);
        usrefe= findViewById(R.id.usrefe);
        tskln=findViewById(R.id.tskln);
        wltln=findViewById(R.id.wltln);
        gruln=findViewById(R.id.gruln);
        altln=findViewById(R.id.altln);
        shrln=findViewById(R.id.shrln);
        retln=findViewById(R.id.retln);
        telyln=findViewById(R.id.telyln);
        extln=findViewById(R.id.extln);
        vglin=findViewById(R.id.vglin);


        // vglin is left without a listener; onCreate only shows or hides it according to tely.
        bckmn.setOnClickListener(this);
        tskln.setOnClickListener(this);
        wltln.setOnClickListener(this);
        gruln.setOnClickListener(this);
        altln.setOnClickListener(this);
        shrln.setOnClickListener(this);
        retln.setOnClickListener(this);
        telyln.setOnClickListener(this);
        extln.setOnClickListener(this);



        // The casts rely on these keys holding Strings; the login activity writes PREF_USER_NAME
        // and PREF_USER_REFEREL before this screen is reached.
        user_nm = (String) MFIPrefUntil.getPrefsHelper().getPref("PREF_USER_NAME");
        user_refe = (String) MFIPrefUntil.getPrefsHelper().getPref("PREF_USER_REFEREL");
        tely = (Boolean) MFIPrefUntil.getPrefsHelper().getPref("PRF_TELEGRAM");

        MFIServicComman.Both_Banner_ShowMn(this,findViewById(R.id.bannrfb));

        // Only the email scope is requested, because this client exists solely so the exit row can
        // call signOut on it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.w("FragmentMenu", "onConnectionFailed:" + connectionResult);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();



        usrname.setText(user_nm);
        usrefe.setText("Referral : "+user_refe);

        // The login activity stores either the account photo URL or the literal "NA" under this
        // key, and the check below switches on that value. imgurl must not be null, since
        // equalsIgnoreCase is called on it.
        String imgurl = (String) MFIPrefUntil.getPrefsHelper().getPref("PREF_LOGIN_PHOTO");

        if(!imgurl.equalsIgnoreCase("NA"))
        {
            Glide.with(this).load(imgurl)
                    .into(imgusr);
        }
        else
        {
            Glide.with(this).load(R.drawable.mfiappicn)
                    .into(imgusr);
        }

        // A true flag shows vglin and false removes it from layout entirely (GONE, not INVISIBLE).
        if(tely)
        {
            vglin.setVisibility(View.VISIBLE);
        }
        else
        {
            vglin.setVisibility(View.GONE);
        }

    }

    /**
     * Every row that opens another in-app screen passes through here, so navigation for those rows
     * is handled by MFIServicComman.Admob_Inter_ShowMn. That helper receives this activity and the
     * target class.
     */
    public void Adsshow(Class screen)
    {
        MFIServicComman.Admob_Inter_ShowMn(MFIHom_Actvt.this,screen);
    }

    /**
     * Runs the default back handling first and then makes the same BackactCall to MFIWel_Actvt as
     * the back-arrow row in onClick.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        MFIServicComman.BackactCall(MFIHom_Actvt.this,MFIWel_Actvt.class);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bckmn:

                MFIServicComman.BackactCall(MFIHom_Actvt.this,MFIWel_Actvt.class);
                break;

            case R.id.tskln:
                Adsshow(MFITsk_Actvt.class);
                break;

            case R.id.wltln:
                Adsshow(MFIPokt_Actvt.class);
                break;

            case R.id.gruln:
                Adsshow(MFIGru_Actvt.class);
                break;

            case R.id.altln:
                Adsshow(MFIAlert_Actvt.class);
                break;

            case R.id.shrln:

                // The shared text combines the app name string with user_refe, so it carries the
                // referral code read in onCreate. The chooser lets the user pick the receiving app
                // each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this "+getResources().getString(R.string.app_name)+" app and get unlimited paytm cash. \n\n\n Join with my refer code :- "+user_refe+"\n \n App download link : https://play.google.com/store/apps/details?id=com.evnomex.format.mutualfundsinvestment");
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share Via");
                startActivity(shareIntent);
                break;

            case R.id.retln:

                // ACTION_VIEW on the store URL lets the system pick an app that can open it.
                Intent ret = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.evnomex.format.mutualfundsinvestment"));
                startActivity(ret);
                break;

            case R.id.telyln:
                Adsshow(MFITely_Actvt.class);
                break;

            case R.id.extln:

                // signOut completes asynchronously, so the login activity is started only inside
                // the callback, after sign-out has finished. This lets that screen's silent
                // sign-in see the signed-out account. finish() removes this screen so Back from
                // login does not return to it.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {

                                Intent i = new Intent(MFIHom_Actvt.this,MFILgn_Actvt.class);
                                startActivity(i);
                                finish();
                            }
                        });

                break;
        }
    }

}
