// Stand-in for the mini-game SDK's WithdrawActivity, not the real SDK: the withdraw screen. No withdraw service can be reached: it shows the
// balance and its value in yuan.
package com.mgc.leto.game.base.mgc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mgc.leto.game.base.mgc.model.MGCSharedModel;

public class WithdrawActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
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
        text.setText(String.format("%d 金币 ≈ %.02f 元\n提现服务暂不可用", MGCSharedModel.myCoin,
                MGCSharedModel.myCoin / (float) MGCSharedModel.coinRmbRatio));
        setContentView(text);
    }
}
