// Stand-in for the mini-game SDK's LoginManager, not the real SDK: the signed-in user. No sign-in server is reached: the user is the one in the
// setting "leto_login" (shared preferences: user_id, mobile, token, nickname, portrait, gender), by default a
// guest with id "guest".
package com.mgc.leto.game.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.mgc.leto.game.base.bean.LoginResultBean;

public class LoginManager {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("leto_login", Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", "guest");
    }

    public static String getMobile(Context context) {
        return prefs(context).getString("mobile", "");
    }

    public static String getUserToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static LoginResultBean getUserLoginInfo(Context context) {
        SharedPreferences p = prefs(context);
        return new LoginResultBean(getUserId(context), p.getString("nickname", ""), p.getString("portrait", ""),
                p.getInt("gender", 0));
    }
}
