/*
 * Abstract source of the share channels to offer; toString joins their shortcuts with hyphens,
 * e.g. Facebook, WhatsApp and CustomShare give FB-WhatsApp-CustomShare.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import java.util.List;

public abstract class ShareChannelConfig {

    public abstract List<ShareChannel> getShareChannels();

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        final List<ShareChannel> shareChannels = getShareChannels();
        int nShareChannels = shareChannels.size();
        for (int iShareChannel = 0; iShareChannel < nShareChannels; ++iShareChannel) {
            result.append(shareChannels.get(iShareChannel).getShortcut());
            // No hyphen follows the last entry; an empty list yields an empty string.
            if (iShareChannel < nShareChannels-1) {
                result.append("-");
            }
        }
        return result.toString();
    }
}
