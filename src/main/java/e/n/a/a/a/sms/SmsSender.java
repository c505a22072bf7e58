/*
 * Sends a verification-code SMS request for a phone number and reports the outcome through
 * SmsCallback. The number is checked locally first. A valid number is sent with the user token as
 * JSON params in an RxVolley POST, whose decoding callback maps failure, success and completion
 * onto the callback's three methods.
 */
package e.n.a.a.a.sms;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.mgc.leto.game.base.bean.SmsSendRequestBean;
import com.mgc.leto.game.base.bean.SmsSendResultBean;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.HttpParamsBuild;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.utils.ToastUtil;

import app.util2.DeviceUtils2;

/**
 *
 * Send Verify Code SMS Helper
 */

public class SmsSender {

    /**
     * onComplete follows both outcomes once the request finishes. None of these methods is called
     * when the number is rejected locally.
     */
    public interface SmsCallback {
        void onSuccess();

        void onError(String errorCode, String errorMsg);

        void onComplete();
    }

    public static void sendVerifyCode(final Context context, String phone, final SmsCallback callback) {
        // An invalid number only shows a toast, and the callback gets no call at all.
        if (!DeviceUtils2.isMobileNumber(phone)) {
            ToastUtil.s(context, "请输入正确的手机号");
            return;
        }

        SmsSendRequestBean bean = new SmsSendRequestBean();
        bean.setUser_token(LoginManager.getUserToken(context));
        bean.setMobile(phone);
        bean.setSmstype("2");
        HttpParamsBuild paramsBuildSDKPub = new HttpParamsBuild(new Gson().toJson(bean));
        // The decoder uses the auth key from the same params object that supplies the request
        // body.
        HttpCallbackDecode<SmsSendResultBean> smsSender = new HttpCallbackDecode<SmsSendResultBean>(context, paramsBuildSDKPub.getAuthkey()) {
            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onError(errorNo, strMsg);
                }
            }

            @Override
            public void onDataSuccess(SmsSendResultBean data) {
                handleResult(data);
            }

            public void handleResult(SmsSendResultBean result) {
                // A null decoded result calls neither onSuccess nor onError, so the caller sees
                // only onComplete.
                if (result != null) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        smsSender.setShowTs(true);
        RxVolley.post(SdkApi.getSendCode(), paramsBuildSDKPub.getHttpParams(), smsSender);
    }

}
