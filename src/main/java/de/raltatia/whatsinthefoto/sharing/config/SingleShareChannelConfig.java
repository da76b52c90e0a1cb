package de.raltatia.whatsinthefoto.sharing.config;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The share channels of the "single" share button test: one button, which opens Android's own share chooser.
 */
public class SingleShareChannelConfig extends ShareChannelConfig {

	public SingleShareChannelConfig(Context context) {
	}

	@Override
	public List<ShareChannel> getShareChannels() {
		return Collections.singletonList(ShareChannel.CustomShare);
	}

}
