/*
 * A single walk-through that signs in, opens Welcome from the intent login started, taps its menu
 * button, opens Home, waits for the profile photo and prints what each screen shows instead of
 * asserting.
 */
package com.evnomex.format.mutualfundsinvestment;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnomex.format.mutualfundsinvestment.MFIActvt.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Starts the app: signs in with an account of the server's data file, then Welcome and Home. */
public class AppStart extends AppHost
{
    @Test
    public void start() throws Exception
    {
        MFILgn_Actvt lgn = signIn(picked(ASHA));
        // Built from login's started intent, so its extras pass through.
        MFIWel_Actvt wel = open(MFIWel_Actvt.class, nextIntent(lgn));
        System.out.println("Login: tapped \"" + text(lgn, R.id.gmlbtn) + "\" as " + ASHA + ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        // Welcome's button is its content view's only child.
        TextView menu = (TextView) ((ViewGroup) wel.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println(wel.getTitle() + ": tapped \"" + menu.getText() + "\"");
        menu.performClick();
        MFIHom_Actvt home = open(MFIHom_Actvt.class, nextIntent(wel));
        ImageView photo = home.findViewById(R.id.imgusr);
        // The photo loads asynchronously, so this waits up to 5 s.
        await(() -> photo.getDrawable() != null);
        System.out.println(home.getTitle() + ": " + text(home, R.id.usrname) + " | " + text(home, R.id.usrefe) + " | photo "
                + (photo.getDrawable() != null) + " | Telegram row " + home.findViewById(R.id.vglin).isShown()
                + " | banner " + ((ViewGroup) home.findViewById(R.id.bannrfb)).getChildCount());
    }

    private static CharSequence text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText();
    }
}
