/*
 * Builds a new Retrofit client on every call and reads BASE_URL at that moment, so changing it
 * affects only clients built afterwards.
 */
package com.evnomex.format.mutualfundsinvestment.MFIServices;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MFIApiUntil
{
    /** The app server's base URL setting. */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    public static MFIApiIntrfc getClient()
    {
        // Replies are delivered on the main thread, so callbacks may touch views and dialogs.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(MFIApiIntrfc.class);
    }
}
