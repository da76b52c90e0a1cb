/*
 * Wraps one remote call. It holds the parameters, a JavaNetRequestTask for the URL, the listeners
 * and the last parsed result. execute connects this object to the task as its handler and runs the
 * task asynchronously. The task then calls back onTaskStarted, onTaskSuccess or onTaskFailed, and
 * then onTaskCompleted. Those callbacks show or hide the optional indicator and notify each
 * listener. executeSynchronously instead calls run directly on the caller's thread and uses the
 * same response handling. handleResponse parses the JSON with Gson into the requested Result type.
 * It sends a result carrying an error to onRemoteException and any other result to onSuccess. A
 * null or malformed response goes to onException.
 */
package com.seltarex.remote;

import android.content.Context;

import com.seltarex.logging.GLog;
import com.seltarex.remote.exception.RemoteException;
import com.seltarex.remote.parameters.Parameters;
import com.github.bellatix.core.tasks.IgnitedAsyncTaskHandler;
import com.google.mygson.Gson;
import com.google.mygson.JsonSyntaxException;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class Request<ResultT extends Result> implements IgnitedAsyncTaskHandler<Context, Void, String> {
    protected final String tag = getClass().getSimpleName();

    private Context context;
    private Parameters args;
    private Indicator indicator;
    private Class<ResultT> resultType;
    private ArrayList<RequestListener<ResultT>> listeners;
    private ResultT result;
    private JavaNetRequestTask task;

    public Request(Context context, Class<ResultT> resultType, String url, Parameters args) {
        this.context = context;
        this.args = args;
        this.resultType = resultType;
        listeners = new ArrayList<RequestListener<ResultT>>();
        task = new JavaNetRequestTask(url);
    }

    /**
     * Replaces the task with a new one for the same URL; the parameters, listeners and last result
     * are kept.
     */
    public void clear() {
        task = new JavaNetRequestTask(task.getUrl());
    }

    public void execute() {
        // Connecting before execute makes sure this handler receives the start callback.
        task.connect(this);
        task.execute(args.createParameterList().toArray(new BasicNameValuePair[] {}));
    }

    public boolean executeSynchronously() {
        try {
            // Here the indicator is never shown, and onStarted and onCompleted are not fired; only
            // the success or failure callbacks run.
            String data = task.run(args.createParameterList().toArray(new BasicNameValuePair[] {}));
            return handleResponse(data);
        } catch (Exception e) {
            onTaskFailed(context, e);
            return false;
        }
    }

    public void setParameters(Parameters args) {
        this.args = args;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public void addRequestListener(RequestListener<ResultT> listener) {
        // Recreates the list if it is null, although the constructor always creates it.
        if (listeners == null) {
            listeners = new ArrayList<RequestListener<ResultT>>();
        }
        listeners.add(listener);
    }

    public void removeRequestListener(RequestListener<ResultT> listener) {
        if (listeners != null) {
            // remove drops only the first match, so a listener added twice stays registered once.
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyRemoteException(RemoteException error) {
        for (RequestListener<ResultT> listener : listeners) {
            listener.onRemoteException(error);
        }
    }

    /**
     * Assumes getError() is non-null, which handleResponse checks before calling this.
     */
    private RemoteException createRemoteException(Result result) {
        Result.ResultError error = result.getError();
        RemoteException e = new RemoteException(error.id, error.msg);
        return e;
    }

    private void handleRequestStart() {
        for (RequestListener<ResultT> listener : listeners) {
            listener.onStarted();
        }
    }

    private void handleConnectionException(Exception e) {
        for (RequestListener<ResultT> listener : listeners) {
            listener.onException(this, e);
        }
    }

    private void handleApiResult(ResultT parseResult) {
        for (RequestListener<ResultT> listener : listeners) {
            listener.onSuccess(parseResult);
        }
    }

    private void handleRequestComplete() {
        for (RequestListener<ResultT> listener : listeners) {
            listener.onCompleted();
        }
    }

    @Override
    public boolean onTaskSuccess(Context context, String data) {
        // The parse outcome is ignored here; listeners have already been told through onSuccess,
        // onRemoteException or onException.
        handleResponse(data);
        return true;
    }

    private boolean handleResponse(String json) {
        boolean ret = false;
        try {
            result = mapResult(json);
            // Gson returns null for empty input, so an empty body is reported to listeners as a
            // syntax error.
            if (result == null) {
                throw new JsonSyntaxException("empty server response");
            }
            if (result.getError() != null) {
                notifyRemoteException(createRemoteException(result));
            } else {
                handleApiResult(result);
                ret = true;
            }
        } catch (JsonSyntaxException e) {
            handleConnectionException(e);
        } finally {
            // Disconnects on every path, including a remote error and a parse failure.
            task.disconnect();
        }
        return ret;
    }

    /**
     * Protected so that subclasses can change how the JSON is mapped to ResultT.
     */
    protected ResultT mapResult(String json) {
        return new Gson().fromJson(json, resultType);
    }

    @Override
    public boolean onTaskFailed(Context context, Exception exception) {
        handleConnectionException(exception);
        task.disconnect();
        return true;
    }

    @Override
    public boolean onTaskProgress(Context context, Void... values) {
        GLog.v(tag, "onTaskProgress :" + values.length);
        return false;
    }

    @Override
    public boolean onTaskCompleted(Context context, String data) {
        if (indicator != null) {
            indicator.hide();
        }
        handleRequestComplete();
        return false;
    }

    @Override
    public boolean onTaskStarted(Context context) {
        if (indicator != null) {
            indicator.show();
        }
        handleRequestStart();
        return false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {}

    /**
     * @return the result
     */
    public ResultT getResult() {
        return result;
    }

    public boolean isRunning() {
        return task.isRunning();
    }

    public boolean isPending() {
        return task.isPending();
    }

    public boolean isFinished() {
        return task.isFinished();
    }

}
