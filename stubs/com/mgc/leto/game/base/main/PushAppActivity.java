// Stand-in for the mini-game SDK's PushAppActivity, not the real SDK: the app-activation ad screen. No such ad is ever available
// (PushAppManager), so it closes at once without a result.
package com.mgc.leto.game.base.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mgc.leto.game.base.be.bean.mgc.PushAdBean;
import com.mgc.leto.game.base.config.AppConfig;

public class PushAppActivity extends Activity {
    public static final int REQUEST_CODE = 128;

    public static void start(Context context, Bundle extras, PushAdBean adBean, AppConfig appConfig) {
        Intent intent = new Intent(context, PushAppActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
