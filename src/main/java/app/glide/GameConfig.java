package app.glide;

import app.Config;

/**
 * App-wide switches and the legal pages' addresses.
 */
public class GameConfig {

    /** Debug aids (event toasts, test entries); off in the shipped app. */
    public static boolean debugEnabled = false;

    public static final String USER_AGREEMENT_URL = Config.getServerUrl() + "/user_agreement.html";
    public static final String PRIVACY_POLICY_URL = Config.getServerUrl() + "/privacy_policy.html";
}
