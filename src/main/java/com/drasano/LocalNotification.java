/*
 * Holds one notification's fields, copies them into a Bundle and back so they can travel inside an
 * Intent, and either posts them at once or schedules them with AlarmManager. sendAsAlarm packs the
 * fields with toBundle and registers a PendingIntent aimed at LocalNotificationService; when the
 * alarm fires, that service rebuilds the object through the Bundle constructor and calls send.
 * Alarms are keyed by id, because the action is BROAD_NAME plus id and the request code is id, so
 * Cancel can rebuild a matching PendingIntent from the id alone. Posted notifications use the
 * fixed TAG with the id, and Cancel uses the same pair.
 */
package com.drasano;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.Calendar;

public class LocalNotification {
	public int id = 0;
	public int iconNumber = 0;
	public int icon = 0;
	/**
	 * Fire time in epoch milliseconds; send shows the current time instead when this is zero or
	 * less.
	 */
	public long when = 0;
	/**
	 * Passed to setRepeating as milliseconds; zero or less makes sendAsAlarm schedule a single
	 * alarm.
	 */
	public long repeatInterval = 0; //重复间隔
	public String title = null;
	public String text = null;
	public String ticker = null;
	public Uri sound = null;
	public Bundle extra = null;
	
	public static final String BROAD_NAME = "LocalNotification";
	private static final String TAG = "Unity";
	
	/**
	 * Sets when to the current time plus seconds, for example 30 seconds after 1,000,000 ms gives
	 * 1,030,000; zero or negative seconds leave it at the current time.
	 */
	public void setSecondsAfter(int seconds) {
		Calendar cal = Calendar.getInstance();	  
		cal.setTimeInMillis( System.currentTimeMillis() );
		
		if (seconds > 0) {
    		cal.add(Calendar.SECOND, seconds);
		}
		when = cal.getTimeInMillis();
	}
	
	public LocalNotification() {
		this.title = "";
		this.text = "";
		this.ticker = "";
	}
	
	public LocalNotification(Bundle bundle) {
		this.fromBundle(bundle);
	}
	
	public Bundle toBundle() { 
		Bundle bundle = new Bundle();
        //这里的bundle并不是intent的bundle，是自己构造的bundle
		bundle.putInt("id", id);
		bundle.putInt("icon", icon);
		bundle.putInt("iconNumber", iconNumber);
		bundle.putLong("when", when);
		bundle.putLong("repeatInterval", repeatInterval);
		bundle.putString("title", title);
		bundle.putString("ticker", ticker);
		bundle.putString("text", text);
		if (sound != null) {
			bundle.putString("sound", sound.toString());
		}

        //传递extra
		bundle.putBundle("extra", extra);
		
		return bundle;
	}
	
	/**
	 * Reads the keys toBundle writes; missing int and long keys come back as 0 and missing strings
	 * as null.
	 */
	public void fromBundle(Bundle bundle) {
		id = bundle.getInt("id");
		icon = bundle.getInt("icon");
		iconNumber = bundle.getInt("iconNumber");
		when = bundle.getLong("when");
		repeatInterval = bundle.getLong("repeatInterval");
		title = bundle.getString("title");
		ticker = bundle.getString("ticker");
		text = bundle.getString("text");
		
		// Sound is stored only when present, so a null sound stays null through a round trip.
		if (bundle.getString("sound") != null) {
			sound = Uri.parse(bundle.getString("sound"));
		}
		
		extra = bundle.getBundle("extra");
	}
	
	public void send(Context ctx, Class  notifacationClass) {		
		Intent resultIntent = new Intent(ctx, notifacationClass);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
		stackBuilder.addParentStack(notifacationClass);
		stackBuilder.addNextIntent(resultIntent);		
		// Request code 0 is used for every notification posted by this method.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
			0, 
			PendingIntent.FLAG_UPDATE_CURRENT
		);

		NotificationCompat.Builder ncb = new NotificationCompat.Builder(ctx)
			.setSmallIcon(icon)
			.setContentTitle(title)
			.setContentText(text)
			.setContentIntent(resultPendingIntent)
			.setTicker(ticker)
			.setNumber(iconNumber)
			.setWhen(when > 0 ? when : System.currentTimeMillis())
			.setOnlyAlertOnce(true);

	    // Without a custom sound the default sound, vibration and lights are used; with one, only
	    // that sound is set.
	    if (sound == null) {
			ncb.setDefaults(Notification.DEFAULT_ALL);
		} else {
			ncb.setSound(sound);
		}
		
		if (extra != null) {
			ncb.setExtras(extra);
		}

		NotificationManager notiMGR = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// A later call with the same id replaces the notification already shown under TAG and that
		// id.
		notiMGR.notify(TAG, id, ncb.build());
	}
	
	public void sendAsAlarm(Context ctx, Class  notifacationClass) {
		Bundle bundle = this.toBundle();
		
		// The id in the action and as request code makes each id's PendingIntent distinct, so a
		// second sendAsAlarm with the same id updates the extras and replaces the earlier alarm.
		Intent intent = new Intent(BROAD_NAME + id);
		intent.setClass(ctx, LocalNotificationService.class);
		intent.putExtra("LocalNotification", bundle);
		// Passed by name; LocalNotificationService turns it back into a class with Class.forName.
		intent.putExtra("notifacationClass", notifacationClass.getName());

		PendingIntent pendingIntent = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);


		AlarmManager alarmMGR = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
		if (repeatInterval <= 0) {
				alarmMGR.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
		}
		else {
			alarmMGR.setRepeating(AlarmManager.RTC_WAKEUP, when, repeatInterval, pendingIntent);
		}
	}
	
	/**
	 * Removes the shown notification, only for a positive id, and cancels the alarm;
	 * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing new is created
	 * just to cancel it.
	 */
	static public void Cancel(Context ctx, int id){
		// Gets an instance of the NotificationManager service
		if( id > 0 ) {
		    NotificationManager notiMGR = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		    // notifications are posted with TAG, so cancel with the same tag
		    notiMGR.cancel(TAG, id);
		}

	    Intent intent = new Intent(BROAD_NAME + id);
	    intent.setClass(ctx, LocalNotificationService.class);
		PendingIntent pendingIntent = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_NO_CREATE);		
		
		if (pendingIntent != null) {
			AlarmManager alarmMGR = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			alarmMGR.cancel(pendingIntent);
		}
	}
	
	/**
	 * Clears every notification this app has shown, then cancels alarms for ids 1 through idMax;
	 * an idMax of zero or less cancels no alarms.
	 */
	static public void CancelAll(Context ctx, int idMax) {
		NotificationManager notiMGR = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		notiMGR.cancelAll();
		
		for (int id = 1; id <= idMax; ++id) {
		    Cancel(ctx, id);
		}
	}
}
