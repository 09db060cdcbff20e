package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for AndroidX's AppCompatActivity. */
public class AppCompatActivity extends Activity {
}
