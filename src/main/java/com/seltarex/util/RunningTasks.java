/*
 * Reports the short class name of the top activity in the most recent running task, using
 * ActivityManager.
 */
package com.seltarex.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class RunningTasks {
	
	public static String getTopActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		List<RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
		
		// Relies on at least one task coming back; an empty list makes get(0) throw.
		ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
		
		return componentInfo.getShortClassName().toString();
	}
	
}
