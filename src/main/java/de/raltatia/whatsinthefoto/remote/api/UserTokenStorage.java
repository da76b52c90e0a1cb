/*
 * Keeps the user token in a private SharedPreferences file under one key.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserTokenStorage
{
    public static final String PREF_NAME = "userToken";
    private static final String USER_TOKEN_KEY = "token";

    private final SharedPreferences preferences;

    public UserTokenStorage(Context context)
    {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getToken()
    {
        // Returns null when no token has been saved, which makes UserTokenProvider register.
        return preferences.getString(USER_TOKEN_KEY, null);
    }

    public void setToken(String token)
    {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getToken already sees the value.
        preferences.edit()
                .putString(USER_TOKEN_KEY, token)
                .apply();
    }
}
