/*
 * Builds its whole UI in code: one button labelled Menu fills the content view, and each tap
 * starts Home while this screen stays underneath.
 */
package com.evnomex.format.mutualfundsinvestment.MFIActvt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/** Welcome screen, opened after login; its menu button opens the home menu. */
public class MFIWel_Actvt extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // No layout file is used, so tests find this button as the first child of
        // android.R.id.content.
        Button menu = new Button(this);
        menu.setText("Menu");
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MFIWel_Actvt.this, MFIHom_Actvt.class));
            }
        });
        setContentView(menu);
    }
}
