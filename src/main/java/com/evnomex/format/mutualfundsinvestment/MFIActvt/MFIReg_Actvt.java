/*
 * Empty activity; login opens it for an address the server lacks.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import androidx.appcompat.app.AppCompatActivity;

public class MFIReg_Actvt extends AppCompatActivity
{
}
