/*
 * Builds the default list of share channels, which always holds two or three entries, with
 * Facebook always first. WhatsApp and Facebook Messenger follow when they are installed, then MMS
 * and the custom share fill any slots that remain.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import android.content.Context;

import de.raltatia.photon.core.system.Device;

import java.util.ArrayList;
import java.util.List;

public class DefaultShareChannelConfig extends ShareChannelConfig {

	private final Context app;

	public DefaultShareChannelConfig(Context context) {
		app = context;
	}

	@Override
	public List<ShareChannel> getShareChannels() {
		// Initial capacity matches the cap that the size checks below enforce.
		ArrayList<ShareChannel> shareChannels = new ArrayList<ShareChannel>(3); // max size: 3

		shareChannels.add(ShareChannel.Facebook);

		if (Device.isAppInstalled(app, ShareChannel.WhatsApp.getPackageName())) {
			shareChannels.add(ShareChannel.WhatsApp);
		}

		if (Device.isAppInstalled(app, ShareChannel.FacebookMessenger.getPackageName())) {
			shareChannels.add(ShareChannel.FacebookMessenger);
		}

		// Example: with only Facebook present and no messaging app resolved, MMS is skipped and
		// CustomShare is added, giving two channels.
		if (shareChannels.size() < 3 && ShareChannel.Mms.getPackageName() != null) {
			shareChannels.add(ShareChannel.Mms);
		}

		if (shareChannels.size() < 3) {
			shareChannels.add(ShareChannel.CustomShare);
		}

		return shareChannels;
	}

}
