/*
 * Points the GCM library's broadcast receiver at this package's intent service by its fully
 * qualified class name, so renaming GCMIntentService requires changing this string too.
 */
package de.raltatia.whatsinthefoto.gcm;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return "de.raltatia.whatsinthefoto.gcm.GCMIntentService";
	}
}
