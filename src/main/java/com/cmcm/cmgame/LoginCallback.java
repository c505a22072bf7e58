package com.cmcm.cmgame;

/**
 * A ResultCallback for login, answered through onLoginResult.
 */
public abstract class LoginCallback implements ResultCallback {

    @Override
    public void onResult(Boolean success, String errorMsg) {
        onLoginResult(success, errorMsg);
    }

    public abstract void onLoginResult(Boolean success, String message);
}
