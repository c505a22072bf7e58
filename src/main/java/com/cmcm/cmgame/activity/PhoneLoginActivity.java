package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.account.ApiUrls;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.MainThreadRunner;
import com.cmcm.cmgame.utils.TaskRunner;
import com.cmcm.cmgame.view.CountDownButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Phone login: a verification code is sent to the number, and number and code log the user in.
 */
public class PhoneLoginActivity extends Activity {
    private EditText phoneEdit;
    private EditText codeEdit;
    private CountDownButton codeButton;

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phoneEdit = new EditText(this);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit = new EditText(this);
        codeEdit.setHint("验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeButton = new CountDownButton(this);
        codeButton.setText(R.string.cmgame_sdk_login_get_verify_code);
        Button loginButton = new Button(this);
        loginButton.setText("登录");
        root.addView(phoneEdit);
        root.addView(codeEdit);
        root.addView(codeButton);
        root.addView(loginButton);
        setContentView(root);

        codeButton.setOnClickListener(v -> {
            JsonObject body = body();
            codeButton.startCountDown();
            post(ApiUrls.sendVerifyCodeUrl, body, null);
        });
        loginButton.setOnClickListener(v -> {
            JsonObject body = body();
            body.addProperty("code", codeEdit.getText().toString());
            post(ApiUrls.loginUrl, body, () -> finish());
        });
    }

    private JsonObject body() {
        JsonObject body = JsonParser.parseString(HttpUtils.buildPostParams()).getAsJsonObject();
        body.addProperty("mobile", phoneEdit.getText().toString());
        return body;
    }

    /**
     * Sends the request; an answer carrying a user logs them in, then onLoggedIn runs. Failures are
     * shown as the server's message.
     */
    private void post(final String url, final JsonObject body, final Runnable onLoggedIn) {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                LoginInfoBean info = HttpClient.postJsonBody(url, HttpClient.createJsonBody(body.toString()), null,
                        body.toString(), LoginInfoBean.class);
                final boolean ok = info != null && info.getRespCommon() != null && info.getRespCommon().getRet() == 0;
                final String msg = info == null || info.getRespCommon() == null ? "网络错误" : info.getRespCommon().getMsg();
                if (ok && info.getUserInfo() != null) {
                    AccountManager.getInstance().updateLoginInfo(info);
                }
                MainThreadRunner.post(() -> {
                    if (!ok) {
                        Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (onLoggedIn != null && info.getUserInfo() != null) {
                        onLoggedIn.run();
                    }
                });
            }

            @Override
            public String getName() {
                return "phoneLogin";
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeButton.stopCountDown();
    }
}
