/*
 * Shows the current user's invite code, a QR code for the app download link and a share button.
 * Tapping copy puts the code on the clipboard. Tapping share opens WechatShareDialog, whose choice
 * snapshots the rlInvite layout to a bitmap and shares it to WeChat chat or Moments through
 * UMeng's ShareAction. A successful share is reported with SportRepo.reportShare, and both the
 * server reply and a network failure end in onShareReported.
 */
package com.fz.code.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.ShareResult;
import com.fz.code.ui.dialog.WechatShareDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.util2.AppConfig3;
import app.util2.AppContextHolder;
import app.util2.BitmapUtils;
import app.util2.DisplayUtils;
import app.util2.UserManager;
import app.util2.QrCodeUtils;
import app.util2.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * desp:邀请红包
 */
public class InvitationActivity extends BaseActivity {
    @BindView(com.grow.beanfun.R.id.tv_invite_code)
    public TextView tvInviteCode;
    @BindView(R.id.rl_invite)
    public RelativeLayout rlInvite;
    @BindView(R.id.tv_invitation_code)
    public TextView tvInvitationCode;
    @BindView(R.id.image_qrcode)
    public ImageView imageQRCode;//二维码

    private String shareCode;//分享码
    private WechatShareDialog shareDialog;
    private String shareText;
    private String downloadUrl;

    /**
     * Used by both share targets in showShareDialog through getShareListener. Only onResult
     * contacts the server.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(getString(R.string.share_succ_text));
            addDisposable(SportRepo.INSTANCE.reportShare()
                    .subscribe(this::onReportSucceeded, this::onReportFailed));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(getString(R.string.share_fail_text));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(getString(R.string.cancel_share_text));
        }

        private void onReportSucceeded(ShareResult result) throws Exception {
            onShareReported(result);
        }

        // A network error is turned into a ShareResult with code 404, so both outcomes take the
        // same path.
        private void onReportFailed(Throwable throwable) throws Exception {
            ShareResult result = new ShareResult();
            result.setCode(404);
            onShareReported(result);
        }
    };

    private void onShareReported(ShareResult result) {
        result.getCode();
    }

    /**
     * Wired by InvitationActivity_ViewBinding to the copy text and the share image; any other id
     * returns without action.
     */
    @OnClick({com.grow.beanfun.R.id.tv_copy, R.id.image_share})
    public void viewClick(View view) {
        int id = view.getId();
        if (id != R.id.image_share) {
            if (id != com.grow.beanfun.R.id.tv_copy) {
                return;
            }
            // Reads the displayed text. An empty or whitespace-only value is not copied and shows
            // no toast.
            String code = tvInviteCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                ToastUtils.showToast("复制成功");
                AppContextHolder.copy(context, code);
            }
        } else {
            // shareText stays null when AppConfig3 has no download URL.
            showShareDialog(shareText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        downloadUrl = intent.getStringExtra("apkDownloadUrl");
        Toolbar toolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // The share code may be empty, in which case tvInviteCode keeps its layout text.
        // tvInvitationCode below is set either way.
        shareCode = UserManager.INSTANCE.getRamUser().getShareCode();
        if (!TextUtils.isEmpty(shareCode)) {
            tvInviteCode.setText(shareCode);
        }

        String appDownloadUrl = AppConfig3.INSTANCE.getDownloadUrl();
        if (!TextUtils.isEmpty(appDownloadUrl)) {
            // Each line begins with code point 0x1F449. It lies above 0xFFFF, so codePointToString
            // builds it as a surrogate pair.
            shareText = codePointToString(0x1F449) + "送你一个红包，最高可获得10金币，\n"
                    + codePointToString(0x1F449) + "我的邀请码: " + shareCode + "\n"
                    + codePointToString(0x1F449) + "打开【玩呗】APP即可获得\n"
                    + codePointToString(0x1F449) + "未安装APP点这里：" + appDownloadUrl;
        }
        Log.d(tag, "shareTextStr: " + shareText);
        tvInvitationCode.setText("邀请码：" + shareCode);
        // Posting defers QR generation until the view is attached. The image is 75dp square,
        // converted to pixels, and encodes appDownloadUrl.
        imageQRCode.post(new Runnable() {
            @Override
            public void run() {
                int width = DisplayUtils.INSTANCE.dp2px(75f);
                int height = DisplayUtils.INSTANCE.dp2px(75f);
                QrCodeUtils.createQRImage(width, height, appDownloadUrl, imageQRCode);
            }
        });
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    /**
     * Code points up to 0xFFFF fit in one char; higher ones need Character.toChars to produce two.
     * For example, 0x1F449 gives charCount 2 and a two-char string.
     */
    private String codePointToString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    /**
     * 显示分享Dialog
     */
    private void showShareDialog(String shareTextStr) {
        // A new dialog is created on every share tap. The bitmap is taken when a share target is
        // clicked, so it reflects the layout at that moment.
        shareDialog = WechatShareDialog.newInstance();
        shareDialog.setOnShareClickListener(new WechatShareDialog.ShareClickListener() {
            @Override
            public void onShareClick(int type) {
                //1微信分享，否则朋友圈分享
                Bitmap bitmap = BitmapUtils.saveBitmapFile(getContext(InvitationActivity.this), rlInvite);
                ShareAction shareAction = new ShareAction(InvitationActivity.this);
                // The same bitmap serves as both the shared image and its thumbnail.
                UMImage thumbnail = new UMImage(InvitationActivity.this, bitmap);
                thumbnail.setThumb(new UMImage(InvitationActivity.this, bitmap));
                if (type == 1) {
                    shareAction.withMedia(thumbnail)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(getShareListener(InvitationActivity.this))
                            .share();
                } else {
                    shareAction.withMedia(thumbnail)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(getShareListener(InvitationActivity.this))
                            .share();
                }
            }
        });
        shareDialog.show(getSupportFragmentManager(), "ShareFragmentDialog");
    }

    /**
     * Static accessors that the anonymous dialog listener uses to reach this activity's context
     * and shareListener. addDisposable and notifyShareReported pass straight through to the
     * instance methods.
     */
    public static Context getContext(InvitationActivity invitationActivity) {
        return invitationActivity.context;
    }

    public static UMShareListener getShareListener(InvitationActivity invitationActivity) {
        return invitationActivity.shareListener;
    }

    public static void addDisposable(InvitationActivity invitationActivity, Disposable disposable) {
        invitationActivity.addDisposable(disposable);
    }

    public static void notifyShareReported(InvitationActivity invitationActivity, ShareResult result) {
        invitationActivity.onShareReported(result);
    }

}
