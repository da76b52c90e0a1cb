/*
 * Declares an action run against an Activity that can be carried inside a Parcel.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import android.app.Activity;
import android.os.Parcelable;

public interface AutoAction extends Parcelable {

    void execute(Activity activity);
}
