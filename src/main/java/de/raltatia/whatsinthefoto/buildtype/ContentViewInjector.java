/*
 * Contract for injecting dependencies into a given WhatsInTheFotoActivity.
 */
package de.raltatia.whatsinthefoto.buildtype;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public interface ContentViewInjector {

    void inject(WhatsInTheFotoActivity contentView);
}
