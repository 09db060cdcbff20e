package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for Google Mobile Ads' banner: with a unit id it shows a placeholder. */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void loadAd(AdRequest request) {
        if (adUnitId != null) {
            setText("Ad");
            setBackgroundColor(Color.YELLOW);
        }
    }
}
