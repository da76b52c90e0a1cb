/*
 * Callbacks that Request invokes on each registered listener as the request starts, succeeds,
 * fails or completes.
 */
package com.seltarex.remote;

import com.seltarex.remote.exception.RemoteException;

public interface RequestListener<ResultT extends Result> {

    public void onStarted();

    public void onSuccess(ResultT result);

    public void onException(Request<ResultT> request, Exception exception);

    public void onRemoteException(RemoteException remoteException);

    public void onCompleted();

}
