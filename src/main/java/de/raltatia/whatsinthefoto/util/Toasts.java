/*
 * Factory and show shortcuts for toasts that use the app's own background. Each variant builds a
 * standard Toast and, when the toast has a view, sets that view's background to bg_shape_toast.
 * The text and string-resource overloads mirror each other, and the short-duration ones delegate
 * to the three-argument makeText. show and showLong create and display the toast in one call, so
 * the caller never gets a handle to cancel it; the makeText forms return the Toast for that.
 */
package de.raltatia.whatsinthefoto.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import de.raltatia.whatsinthefoto.R;

public class Toasts {

    public static Toast makeText(final Context context, final CharSequence text, final int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (toast.getView() != null) // from Android 11 on (target 30+) a text toast has no view to style
            toast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
        return toast;
    }

    public static Toast makeText(final Context context, final CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * resId is resolved inside Toast.makeText, which throws Resources.NotFoundException for an
     * unknown id before any styling happens.
     */
    public static Toast makeText(final Context context, final int resId, final int duration) throws Resources.NotFoundException {
        Toast toast = Toast.makeText(context, resId, duration);
        if (toast.getView() != null) // from Android 11 on (target 30+) a text toast has no view to style
            toast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
        return toast;
    }

    public static Toast makeText(final Context context, final int resId) throws Resources.NotFoundException {
        return makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) throws Resources.NotFoundException {
        makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int resId) throws Resources.NotFoundException {
        makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
