/*
 * Callbacks for the stages of an async task that take an Android Context of type ContextT first,
 * plus a getter and setter for a held context.
 */
package com.github.bellatix.core.tasks;

import android.content.Context;

public interface IgnitedAsyncTaskHandler<ContextT extends Context, ProgressT, ReturnT> {

	public ContextT getContext();

	public void setContext(ContextT context);

	boolean onTaskStarted(ContextT context);

    boolean onTaskSuccess(ContextT context, ReturnT result);

    boolean onTaskCompleted(ContextT context, ReturnT result);

    boolean onTaskFailed(ContextT context, Exception error);

    boolean onTaskProgress(ContextT context, ProgressT... progress);

}
