/*
 * Tests the local-notification flow from call to status bar. A JSON or simple call schedules an
 * alarm, the test takes that alarm's saved intent from the shadow AlarmManager, and fire() replays
 * it into LocalNotificationService, which should post under the tag "Unity" and stop itself. Each
 * test starts from a fresh activity initialised in setUp. The cancellation tests fire their alarms
 * first, so both posted notifications and alarms exist to be removed.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    /**
     * Public and static so that Robolectric can build it; its class name is the one the tests
     * expect as the tap target and as the foreground task.
     */
    public static class GameActivity extends Activity {
    }

    /**
     * Default small icon given to InitNotification; the defaults test expects it when the JSON
     * sets no icon.
     */
    private static final int ICON = android.R.drawable.star_on;

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        LocalNotificationHelper.InitNotification(activity, ICON);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private ScheduledAlarm onlyAlarm() {
        assertEquals(1, alarms().size());
        return alarms().get(0);
    }

    private static Intent intentOf(ScheduledAlarm alarm) {
        // The alarm's PendingIntent keeps the intent it was made from, which carries the
        // notification's bundle and an action that includes its id.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Fires the alarm as Android does: starts the service with the alarm's own intent. */
    private static void fire(Intent intent) {
        ServiceController<LocalNotificationService> service =
                Robolectric.buildService(LocalNotificationService.class, intent).create().startCommand(0, 1);
        // Every delivery path, including those that post nothing, is expected to end with
        // stopSelf.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private Notification posted(int id) {
        // Returns null when nothing is posted under the tag "Unity" with that id, which the
        // negative tests rely on.
        return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification("Unity", id);
    }

    private void send(String json) {
        LocalNotificationHelper.SendLocalNotification(activity, json);
    }

    @Test
    public void jsonFieldsReachThePostedNotification() {
        send("{\"id\":3,\"title\":\"Energy\",\"text\":\"Full\",\"fireDate\":2000000000,\"iconBadgeNumber\":9,"
                + "\"icon\":17,\"sound\":\"content://sounds/ding\",\"userInfo\":{\"level\":7,\"name\":\"gold\"}}");
        ScheduledAlarm alarm = onlyAlarm();
        // fireDate is in seconds: 2000000000 s times 1000 gives the 2000000000000 ms trigger, and
        // an interval of 0 marks a one-shot alarm.
        assertEquals(2000000000000L, alarm.triggerAtTime);
        assertEquals(0, alarm.interval);

        fire(intentOf(alarm));

        Notification n = posted(3);
        assertEquals("Energy", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(9, n.number);
        assertEquals(17, n.getSmallIcon().getResId());
        assertEquals(Uri.parse("content://sounds/ding"), n.sound);
        // userInfo values arrive as string extras, so the number 7 is read back as "7".
        assertEquals("7", n.extras.getString("level"));
        assertEquals("gold", n.extras.getString("name"));
    }

    @Test
    public void jsonWithoutFireDateFiresSecondsAfterNowWithDefaults() {
        long before = System.currentTimeMillis();
        send("{\"id\":1,\"title\":\"t\",\"text\":\"x\",\"secondsAfter\":60}");
        long at = onlyAlarm().triggerAtTime;
        // The exact send time is unknown, so the trigger is bracketed by clock reads taken before
        // and after sending: 60 s lands between before+60000 and after+60000 ms.
        assertTrue(at >= before + 60000 && at <= System.currentTimeMillis() + 60000);

        fire(intentOf(onlyAlarm()));

        Notification n = posted(1);
        assertEquals(ICON, n.getSmallIcon().getResId());
        // With no icon or sound in the JSON, the notification keeps the init icon and DEFAULT_ALL.
        assertEquals(Notification.DEFAULT_ALL, n.defaults);
    }

    @Test
    public void jsonIsDroppedBeforeInitWhenEmptyOrInvalid() {
        // Clearing notificationClass simulates a call made before InitNotification, so this send
        // is dropped; re-initialising lets the following cases test the JSON checks alone.
        LocalNotificationHelper.notificationClass = null;
        send("{\"id\":1,\"title\":\"t\",\"text\":\"x\"}");
        LocalNotificationHelper.InitNotification(activity, ICON);
        send("");
        send(null);
        send("{\"id\":2,\"text\":\"no title\"}");
        send("{\"id\":3,\"title\":\"no text\"}");
        send("not json");

        // None of the six sends may schedule anything: the one before init, empty, null, no title,
        // no text and not JSON.
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void simpleFormUsesSecondsAfterAndIdAsBadge() {
        long before = System.currentTimeMillis();
        // The arguments are seconds after now, title, text and id; the id 4 is also expected as
        // the badge number.
        LocalNotificationHelper.SendLocalNotification(activity, 30, "Chest", "Ready", 4);
        long at = onlyAlarm().triggerAtTime;
        assertTrue(at >= before + 30000 && at <= System.currentTimeMillis() + 30000);

        fire(intentOf(onlyAlarm()));

        Notification n = posted(4);
        assertEquals(4, n.number);
        assertEquals("Chest", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ready", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tappingTheDeliveredNotificationOpensTheInitActivity() {
        LocalNotificationHelper.SendLocalNotification(activity, 0, "t", "x", 5);

        fire(intentOf(onlyAlarm()));

        Intent[] opened = shadowOf(posted(5).contentIntent).getSavedIntents();
        // The content intent is judged by its last saved intent, which must open the class given
        // to InitNotification.
        assertEquals(GameActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void deliveryPostsOnlyWhenThisAppIsNotInFront() {
        LocalNotificationHelper.SendLocalNotification(activity, 0, "t", "x", 6);
        Intent intent = intentOf(onlyAlarm());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, GameActivity.class);
        // The shadow keeps this same task object, so changing topActivity below switches which app
        // is in front without setting the tasks again.
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(List.of(task));

        fire(intent);
        // With this app's activity on top, delivery posts nothing.
        assertNull(posted(6));

        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        fire(intent);
        assertEquals(6, posted(6).number);
    }

    @Test
    public void unknownClassNamePostsNothing() {
        LocalNotificationHelper.SendLocalNotification(activity, 0, "t", "x", 7);
        Intent intent = intentOf(onlyAlarm());
        // Replaces the activity class carried in the alarm intent; a class that cannot be found
        // must lead to no notification.
        intent.putExtra("notifacationClass", "com.drasano.NoSuchActivity");

        fire(intent);

        assertNull(posted(7));
    }

    @Test
    public void cancelOneRemovesItsAlarmAndNotificationOnly() {
        LocalNotificationHelper.SendLocalNotification(activity, 10, "a", "x", 1);
        LocalNotificationHelper.SendLocalNotification(activity, 10, "b", "x", 2);
        // Firing does not remove alarms from the shadow list, so each id has both a posted
        // notification and a pending alarm before cancelling.
        for (ScheduledAlarm alarm : alarms()) {
            fire(intentOf(alarm));
        }

        LocalNotificationHelper.CancelLocalNotification(activity, 1);

        assertNull(posted(1));
        assertEquals(2, posted(2).number);
        // Alarm actions carry their id, so the alarm that remains is identified as id 2.
        assertEquals("LocalNotification2", intentOf(onlyAlarm()).getAction());
    }

    @Test
    public void cancelAllClearsPostedAndAlarmsUpToIdMax() {
        for (int id : new int[] {1, 2, 5}) {
            LocalNotificationHelper.SendLocalNotification(activity, 10, "n", "x", id);
        }
        for (ScheduledAlarm alarm : alarms()) {
            fire(intentOf(alarm));
        }

        // idMax 2 bounds only the alarm sweep: all three posted notifications are cleared, but the
        // alarm for id 5 survives.
        LocalNotificationHelper.CancelAllLocalNotification(activity, 2);

        assertEquals(0, activity.getSystemService(NotificationManager.class).getActiveNotifications().length);
        assertEquals("LocalNotification5", intentOf(onlyAlarm()).getAction());
    }

    @Test
    public void repeatIntervalGivesRepeatingAlarm() {
        LocalNotification n = new LocalNotification();
        n.id = 8;
        // when is used as the trigger in milliseconds as given, unlike the JSON fireDate, which is
        // in seconds.
        n.when = 1000;
        n.repeatInterval = 3600000;

        n.sendAsAlarm(activity, GameActivity.class);

        assertEquals(3600000, onlyAlarm().interval);
        assertEquals(1000, onlyAlarm().triggerAtTime);
    }

    @Test
    public void everyFieldSurvivesTheAlarmBundle() {
        LocalNotification n = new LocalNotification();
        n.id = 9;
        n.icon = 21;
        n.iconNumber = 3;
        n.when = 5000;
        n.repeatInterval = 60000;
        n.title = "title";
        n.text = "text";
        n.ticker = "ticker";
        n.sound = Uri.parse("content://sounds/bell");
        n.extra = new Bundle();
        n.extra.putString("key", "value");
        n.sendAsAlarm(activity, GameActivity.class);

        // The fields travel in the alarm intent under the "LocalNotification" bundle extra, and
        // the Bundle constructor must restore each one.
        LocalNotification back = new LocalNotification(intentOf(onlyAlarm()).getBundleExtra("LocalNotification"));

        assertEquals(9, back.id);
        assertEquals(21, back.icon);
        assertEquals(3, back.iconNumber);
        assertEquals(5000, back.when);
        assertEquals(60000, back.repeatInterval);
        assertEquals("title", back.title);
        assertEquals("text", back.text);
        assertEquals("ticker", back.ticker);
        assertEquals(n.sound, back.sound);
        assertEquals("value", back.extra.getString("key"));

        // send posts at once without an alarm and keeps the ticker and when values.
        back.send(activity, GameActivity.class);

        assertEquals("ticker", posted(9).tickerText.toString());
        assertEquals(5000, posted(9).when);
    }
}
