package android.support.v4.app;

/** Compile stand-in for the support library's Fragment (Glide 3.7.0 names it). */
public class Fragment {
}
