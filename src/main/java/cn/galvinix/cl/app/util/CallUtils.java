/*
 * Null or empty numbers are ignored, and surrounding spaces are trimmed before the tel: Uri is
 * built.
 */
package cn.galvinix.cl.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialer with a number filled in; the user places the call there.
 */
public class CallUtils {

    public static void dial(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device without a dialer gets the exception text as a toast instead of a crash.
            ViewUtils.showToast(context, e.getMessage());
        }
    }
}
