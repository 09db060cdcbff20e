/*
 * Empty activity; the ads step opens it, with fcm_id, for non-running starts.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import androidx.appcompat.app.AppCompatActivity;

public class MFIAlert_Actvt extends AppCompatActivity
{
}
