/*
 * Contract for offer-wall incentives: refresh loads state, then availability, a nullable
 * offer-wall Intent and the info dialog can be used.
 */
package de.raltatia.whatsinthefoto.incentivising;

import android.content.Intent;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public interface Incentiviser {

    boolean isIncentivisingAvailable();

    @Nullable
    Intent getOfferwallIntent();

    void showIncentivisingUserInfo(WhatsInTheFotoActivity activity);

    void refresh(WhatsInTheFotoActivity activity);
}
