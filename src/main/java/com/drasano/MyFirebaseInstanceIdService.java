package com.drasano;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * Called if InstanceID token is updated; forwards the event to FcmHelper.
     */
    @Override
    public void onTokenRefresh() {
        FcmHelper.onTokenRefresh();
    }

    /**
     * Backs FcmHelper.GetToken; Firebase returns null while no token has been issued yet.
     */
    public static String GetToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
