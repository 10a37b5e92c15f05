package com.drasano;

public class FcmHelper {
    static private TokenRefreshListener onToken;

    /**
     * Fired from MyFirebaseInstanceIdService; does nothing until SetTokenListener has stored a
     * listener.
     */
    static void onTokenRefresh() {
        if (onToken != null) {
            onToken.Refresh();
        }
    }

    // for SetTokenListener to listen for refresh token
    public static void SetTokenListener(TokenRefreshListener listener) {
        // Only one listener is held; a later call replaces it.
        onToken = listener;
    }

    // you can get the token on refresh callback, or after this called
    public static String GetToken() {
        return MyFirebaseInstanceIdService.GetToken();
    }
}
