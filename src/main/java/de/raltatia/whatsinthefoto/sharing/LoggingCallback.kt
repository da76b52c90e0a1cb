/*
 * Facebook share callback that logs success and cancel at verbose level and errors with their
 * stack trace at error level, all under one tag.
 */
package de.raltatia.whatsinthefoto.sharing

import android.util.Log

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/**
 * Declared open so subclasses can override single outcomes and keep the logging for the others.
 */
open class LoggingCallback : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) {
        Log.v("SingleShare", "onSuccess result: $result")
    }

    override fun onCancel() {
        Log.v("SingleShare", "onCancel")
    }

    override fun onError(e: FacebookException) {
        Log.e("SingleShare", "onError", e)
    }
}
