package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX's ContextCompat. */
public class ContextCompat {
    /**
     * Calls Context.checkSelfPermission directly, which needs API 23, unlike AndroidX, which also
     * works on older devices.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
