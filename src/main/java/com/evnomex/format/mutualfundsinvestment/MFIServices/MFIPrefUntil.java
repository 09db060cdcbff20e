/*
 * Wraps the private preferences file MFIPref through the application context; getPrefsHelper gives
 * null until something constructs one.
 */
package com.evnomex.format.mutualfundsinvestment.MFIServices;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values; getPrefsHelper() returns the last one made. */
public class MFIPrefUntil
{
    private static MFIPrefUntil prefsHelper;
    private final SharedPreferences prefs;

    public MFIPrefUntil(Context context)
    {
        prefs = context.getApplicationContext().getSharedPreferences("MFIPref", Context.MODE_PRIVATE);
        prefsHelper = this;
    }

    public static MFIPrefUntil getPrefsHelper()
    {
        return prefsHelper;
    }

    /**
     * Booleans use putBoolean and any other value is cast to String, so other types throw
     * ClassCastException; null removes the key, and apply updates memory at once and writes to
     * disk later.
     */
    public void setData(String key, Object value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        (value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, (String) value)).apply();
    }

    public Object getPref(String key)
    {
        return prefs.getAll().get(key);
    }
}
