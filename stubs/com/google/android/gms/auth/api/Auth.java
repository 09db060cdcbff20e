package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google sign-in (a sign-in service is not rebuilt): keeps the signed-in account in
 * memory. The picker is the device's; its result has the extras email, name, id_token, photo.
 */
public class Auth {
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        private GoogleSignInAccount kept;

        /**
         * This stub ignores the client argument, so null works here, while the real API runs each
         * call through the given GoogleApiClient.
         */
        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<>(new GoogleSignInResult(kept));
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra("email") == null) {
                return new GoogleSignInResult(null);
            }
            kept = new GoogleSignInAccount(data);
            return new GoogleSignInResult(kept);
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            kept = null;
            return new OptionalPendingResult<>(new Status());
        }
    }
}
