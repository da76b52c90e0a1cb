/*
 * Callbacks for the start, success, completion, failure and progress of an async task, each
 * returning a boolean.
 */
package com.github.bellatix.core.tasks;

public interface IgnitedAsyncTaskContextHandler<ProgressT, ReturnT> {

	boolean onTaskStarted();

    boolean onTaskSuccess(ReturnT result);

    boolean onTaskCompleted(ReturnT result);

    boolean onTaskFailed(Exception error);

    boolean onTaskProgress(ProgressT... progress);

}
