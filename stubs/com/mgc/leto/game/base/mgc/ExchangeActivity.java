// Stand-in for the mini-game SDK's ExchangeActivity, not the real SDK: the coin exchange screen. No exchange service can be reached: it shows
// the balance.
package com.mgc.leto.game.base.mgc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mgc.leto.game.base.mgc.model.MGCSharedModel;

public class ExchangeActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(MGCSharedModel.myCoin + " 金币\n兑换服务暂不可用");
        setContentView(text);
    }
}
