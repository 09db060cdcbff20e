/*
 * Empty activity with inherited behaviour only; Home's gruln row opens it.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import androidx.appcompat.app.AppCompatActivity;

public class MFIGru_Actvt extends AppCompatActivity
{
}
