/*
 * Empty activity with inherited behaviour only; Home's wltln row opens it.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import androidx.appcompat.app.AppCompatActivity;

public class MFIPokt_Actvt extends AppCompatActivity
{
}
