/*
 * Started by the alarm PendingIntent from sendAsAlarm; it rebuilds the notification from the
 * Bundle extra, posts it only while this app is not in front, and then stops itself.
 */
package com.drasano;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class LocalNotificationService extends Service {

	public static final String TAG = "LNotificationService";

	/**
	 * Compares the package of the top activity in the most recent task with this app's package; an
	 * empty task list gives false.
	 */
	boolean IsOnTop() {
		boolean flag = false;
		
		ActivityManager amMGR = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfos = amMGR.getRunningTasks(1);
        if (!taskInfos.isEmpty()) {   
            String pkgName = getPackageName();
            String topAcvPkgName = taskInfos.get(0).topActivity.getPackageName();
            if (pkgName.equals(topAcvPkgName)) {
            	flag = true;
            }
        }
        
        return flag;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand() action=" + intent.getAction() + " class=" + intent.getStringExtra("notifacationClass"));
		
		// A user already inside the app gets no notification.
		if (IsOnTop() == false) {
			String clsName = intent.getStringExtra("notifacationClass");
			try {
				Class cls = Class.forName(clsName);
				Bundle bundle = intent.getBundleExtra("LocalNotification");
				LocalNotification anoti = new LocalNotification(bundle);
				anoti.send(this, cls);
			} catch (ClassNotFoundException e) {				
				// An unknown class name is logged and nothing is posted.
				Log.i(TAG, "onStartCommand()" + e.getMessage());
			}
		}

		// Stops after each command; START_NOT_STICKY keeps the system from restarting the service
		// if it is killed.
		stopSelf();
		return START_NOT_STICKY;		
	}
}
