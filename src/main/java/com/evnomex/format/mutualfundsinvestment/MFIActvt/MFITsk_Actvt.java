/*
 * Empty activity; Home's tskln row opens it, after any interstitial.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import androidx.appcompat.app.AppCompatActivity;

public class MFITsk_Actvt extends AppCompatActivity
{
}
