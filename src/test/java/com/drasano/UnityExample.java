/*
 * Runs the whole library once, as a game would, printing each step instead of asserting. It
 * initialises with the activity, registers a token listener, schedules one JSON and one simple
 * notification, fires every scheduled alarm at once and prints what is posted. It then cancels one
 * notification and then all of them, and finally triggers a token issue. Nothing waits for real
 * time, so the output follows the order of the calls.
 */
package com.drasano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Plays Unity's part, and Android's and Firebase's, under Robolectric: the game's activity calls
 * the library's statics as a C# script would. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /** The game's activity, handed to the library as its Context. */
    public static class UnityPlayerActivity extends Activity {
    }

    /**
     * Static so the listener lambda can assign it; it stays null until a token is issued.
     */
    private static String tokenGot;

    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        LocalNotificationHelper.InitNotification(activity, android.R.drawable.star_on);
        FcmHelper.SetTokenListener(() -> {
            tokenGot = FcmHelper.GetToken();
            System.out.println("listener: token " + tokenGot);
        });

        LocalNotificationHelper.SendLocalNotification(activity, "{\"id\":1,\"title\":\"Energy full\","
                + "\"text\":\"Come back and play\",\"secondsAfter\":60,\"iconBadgeNumber\":5,"
                + "\"userInfo\":{\"level\":7,\"reward\":\"gold\"}}");
        // Due 300 seconds ahead with id 2; the simple form also uses the id as the badge number.
        LocalNotificationHelper.SendLocalNotification(activity, 300, "Daily chest", "Your chest is ready", 2);

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        System.out.println("now " + System.currentTimeMillis());
        // Each alarm is fired immediately, whatever its trigger time; that time is only printed
        // beside the current time.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm " + intent.getAction() + " at " + alarm.triggerAtTime);
            // The alarm fires: Android starts the service with the alarm's intent.
            Robolectric.buildService(LocalNotificationService.class, intent).create().startCommand(0, 1);
        }
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        printPosted(notifications);

        LocalNotificationHelper.CancelLocalNotification(activity, 1);
        System.out.println("after cancelling 1:");
        printPosted(notifications);
        // Only ids 1 and 2 were scheduled, so idMax 2 reaches both alarms as well as every posted
        // notification.
        LocalNotificationHelper.CancelAllLocalNotification(activity, 2);
        System.out.println("after cancelling all: " + notifications.getActiveNotifications().length
                + " posted, " + alarms.getScheduledAlarms().size() + " alarms");

        // Firebase issues a token: it starts the service that the manifest declares for its event.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(activity.getPackageName());
        // The same lookup as a real token issue: the service this package's manifest declares for
        // the instance-id event, started with that event.
        ResolveInfo found = activity.getPackageManager().resolveService(event, 0);
        Class<? extends Service> service = Class.forName(found.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(service, event).create().startCommand(0, 1);
        // Prints which class handled the event and the token that the listener stored.
        System.out.println(found.serviceInfo.name + " gave the listener the token " + tokenGot);
    }

    /**
     * Lists every active notification by tag and id, with its title, text, badge number and the
     * level and reward extras.
     */
    private static void printPosted(NotificationManager notifications) {
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            Notification n = posted.getNotification();
            System.out.println("posted " + posted.getTag() + "/" + posted.getId() + ": "
                    + n.extras.getString(Notification.EXTRA_TITLE) + " - " + n.extras.getString(Notification.EXTRA_TEXT)
                    + ", number " + n.number + ", level " + n.extras.getString("level")
                    + ", reward " + n.extras.getString("reward"));
        }
    }
}
