/*
 * Entry points that schedule and cancel local notifications. InitNotification must run first: it
 * records the calling Context's class as the screen the notification opens and the default icon,
 * and both send methods return silently while the class is null. One send method reads its
 * settings from a JSON string, the other from arguments; both build a LocalNotification and
 * schedule it with sendAsAlarm. The cancel methods forward to LocalNotification.
 */
package com.drasano;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationHelper {
    private static final String TAG = "Unity";

    public static Class notificationClass;
    public static int notificationIcon;

    public static void InitNotification(Context context, int icon) {
        notificationClass = context.getClass();
        notificationIcon = icon;
    }

    public static void SendLocalNotification(Context context, String jstr){
        if (notificationClass == null) {
            return;
        }
        if (jstr == null || jstr.isEmpty()) {
            return;
        }

        LocalNotification anoti = new LocalNotification();

        try {
            JSONObject js = new JSONObject(jstr);

            // A missing id reads as 0.
            anoti.id = js.optInt("id");
            // Each userInfo value is copied as a string into extra, which send later attaches to
            // the notification.
            JSONObject jsUInfo = js.optJSONObject("userInfo");
            if (jsUInfo != null) {
                anoti.extra = new Bundle();
                for (Iterator<String> i = jsUInfo.keys(); i.hasNext();) {
                    String key = i.next();
                    anoti.extra.putString(key, jsUInfo.getString(key));
                }
            }
            // fireDate is in epoch seconds, so 1500000000 becomes 1500000000000 ms; when it is
            // absent or 0, secondsAfter is used, and if that is absent too the time is now.
            anoti.when = js.optLong("fireDate") * 1000;
            if (anoti.when == 0) {
                anoti.setSecondsAfter(js.optInt("secondsAfter"));
            }
            Log.v(TAG, "local notify when = " + anoti.when + " , secondsAfter = " + js.optInt("secondsAfter") + " , jsondata = " + jstr);
            // A missing badge number keeps 0 and a missing icon falls back to the one from
            // InitNotification.
            anoti.iconNumber = js.optInt("iconBadgeNumber", anoti.iconNumber);
            anoti.icon = js.optInt("icon", notificationIcon);
            // getString throws when title or text is absent; the catch below then returns without
            // scheduling anything.
            anoti.title = js.getString("title");
            anoti.text = js.getString("text");
            if (js.has("sound")) {
                anoti.sound = Uri.parse(js.getString("sound"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return;
        }

        anoti.sendAsAlarm(context,  LocalNotificationHelper.notificationClass);
    }

    public static void SendLocalNotification(Context context, int secondsAfter, String title, String text, int id){
        if (notificationClass == null) {
            return;
        }

        LocalNotification anoti = new LocalNotification();
        anoti.id = id;
        // The badge number is set to the id.
        anoti.iconNumber = id;
        anoti.icon = notificationIcon;
        anoti.title = title;
        anoti.text = text;
        anoti.setSecondsAfter(secondsAfter);

        anoti.sendAsAlarm(context,  LocalNotificationHelper.notificationClass);
    }

    public static void CancelLocalNotification(Context context, int id){
        LocalNotification.Cancel(context,id);
    }

    public static void CancelAllLocalNotification(Context context, int idMax){
        LocalNotification.CancelAll(context,idMax);
    }
}
