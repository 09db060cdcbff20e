package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

/** Stand-in for Google sign-in's account: the picker's result extras. */
public class GoogleSignInAccount {
    private final Intent picked;

    /**
     * The real account comes from Play services, not Intent extras.
     */
    public GoogleSignInAccount(Intent picked) { this.picked = picked; }

    public String getIdToken() { return picked.getStringExtra("id_token"); }
    public String getDisplayName() { return picked.getStringExtra("name"); }
    public String getEmail() { return picked.getStringExtra("email"); }
    public Uri getPhotoUrl() { return picked.hasExtra("photo") ? Uri.parse(picked.getStringExtra("photo")) : null; }
}
