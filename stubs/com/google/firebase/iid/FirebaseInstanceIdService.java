// Stand-in for Firebase Instance ID's FirebaseInstanceIdService, whose servers can't be reached
// here: started as Firebase starts it, it issues a new random token id, calls onTokenRefresh()
// and stops itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseInstanceId.getInstance().setToken(UUID.randomUUID().toString());
        onTokenRefresh();
        stopSelf();
        return START_NOT_STICKY;
    }
}
