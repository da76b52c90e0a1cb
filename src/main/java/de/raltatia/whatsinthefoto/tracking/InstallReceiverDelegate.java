/*
 * Receives install broadcasts passed on by InstallReferrerReceiver, with the same signature as
 * onReceive.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.Context;
import android.content.Intent;

public interface InstallReceiverDelegate
{
        void onReceive(final Context context, final Intent intent);
}
