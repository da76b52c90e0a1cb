package de.raltatia.photon.core.system;

import android.content.Context;

public final class Identifier
{
    private Identifier()
    {
    }

    /**
     * @param context Any context
     * @param name Name of one of the app's drawables
     * @return Its resource id, or 0 if the app has no drawable of that name
     */
    public static int forDrawable(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
