/*
 * Implements every RequestListener callback by logging it, with verbose level for normal events
 * and error level for failures, so subclasses can override only the callbacks they care about.
 */
package com.seltarex.remote;

import com.seltarex.logging.GLog;
import com.seltarex.remote.exception.RemoteException;

public class LoggingRequestListener<ResultT extends Result> implements RequestListener<ResultT> {

	protected final String tag = getClass().getSimpleName();

	public void onStarted() {
		GLog.v(tag, "onStarted");
	}

	public void onSuccess(ResultT result) {
		GLog.v(tag, "onSuccess: " + result.toString());
	}

	public void onException(Request<ResultT> request, Exception exception) {
		// Logs both the exception's string form and its message, because the string form alone may
		// not include the message.
		GLog.e(tag, "onException: " + exception + "\n" + exception.getMessage());
	}

	public void onRemoteException(RemoteException remoteException) {
		GLog.e(tag, "onApiException: " + remoteException);
	}

	public void onCompleted() {
		GLog.v(tag, "onCompleted");
	}

}
