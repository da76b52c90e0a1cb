/*
 * Forwards every received broadcast to an injected delegate.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.component.Components;

import javax.inject.Inject;

public class InstallReferrerReceiver extends BroadcastReceiver
{

    @Inject
    InstallReceiverDelegate installReceiverDelegate;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Android creates receivers itself, so the field is injected here on each broadcast; this
        // must come before the delegate call.
        Components.getApplicationComponent().inject(this);
        installReceiverDelegate.onReceive(context, intent);
    }
}
