/*
 * Diagnostic helpers. getCallerTrace formats stack frames above its caller as class.method:line
 * entries. getCallingProcessName looks up the current binder caller's pid in the list of running
 * app processes to find its process name.
 */
package com.google.android.m4b.maps.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;

import java.util.Iterator;
import java.util.List;

public final class CallerUtil {
    public static String getCallerTrace(int i, int count) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuffer stringBuffer = new StringBuffer();
        // The index runs from 3 to count+2 and frame index+4 is read, so output starts at frame 7.
        // For example, count 2 prints frames 7 and 8.
        for (int index = 3; index < count + 3; index++) {
            String str;
            // Slots past the end of the stack print the placeholder, so exactly count entries
            // appear, each followed by a space.
            if (index + 4 >= stackTrace.length) {
                str = "<bottom of call stack>";
            } else {
                StackTraceElement element = stackTrace[index + 4];
                String className = String.valueOf(element.getClassName());
                String methodName = String.valueOf(element.getMethodName());
                int lineNumber = element.getLineNumber();
                // 13 is capacity slack for the dot, the colon and the line number.
                str = new StringBuilder(String.valueOf(className).length() + 13 + String.valueOf(methodName).length()).append(className).append(".").append(methodName).append(":").append(lineNumber).toString();
            }
            stringBuffer.append(str).append(" ");
        }
        return stringBuffer.toString();
    }

    public static String getCallingProcessName(Context context) {
        // Outside an incoming binder call this is the current process's own pid.
        int callingPid = Binder.getCallingPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        // Returns null when the list is null or no running process has the caller's pid.
        if (runningAppProcesses == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
            if (runningAppProcessInfo.pid == callingPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }
}
