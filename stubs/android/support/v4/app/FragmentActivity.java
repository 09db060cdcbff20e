package android.support.v4.app;

/** Compile stand-in for the support library's FragmentActivity (Glide 3.7.0 names it). */
public class FragmentActivity extends android.app.Activity {
}
