package com.drasano;

/**
 * Registered through FcmHelper.SetTokenListener; only one is kept.
 */
public interface TokenRefreshListener {
    // Called if InstanceID token is updated. In this method you would retrieve the token.
    void Refresh();
}
