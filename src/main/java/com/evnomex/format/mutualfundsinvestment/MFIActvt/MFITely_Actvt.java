/*
 * Empty activity; Home's telyln row opens it, after any interstitial.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import androidx.appcompat.app.AppCompatActivity;

public class MFITely_Actvt extends AppCompatActivity
{
}
