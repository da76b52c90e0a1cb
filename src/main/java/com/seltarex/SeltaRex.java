/*
 * Declares an abstract Android Application base that subclasses extend.
 */
package com.seltarex;

import android.app.Application;

public abstract class SeltaRex extends Application {
}
