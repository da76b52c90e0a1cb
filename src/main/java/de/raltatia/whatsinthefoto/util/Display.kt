/*
 * Gives a display's size, or the metrics' width and height, in pixels as a Point.
 */
package de.raltatia.whatsinthefoto.util

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

val Display.size: Point
	get() = Point().also { getSize(it) }

val DisplayMetrics.size: Point
	get() = Point(widthPixels, heightPixels)
