package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Google Play services' API client: nothing to connect to. */
public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Builder(Context context) { }
        /**
         * Arguments are ignored, so the failure listener is never called here.
         */
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) { return this; }
        public Builder addApi(Object api, Object options) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
