/*
 * Lets the user enter an invite code and submit it with SportRepo.writeInvitationCode. Success and
 * network failure both reach handleInviteResult, a failure as a made-up result with code 404. A
 * non-zero reward shows GoldRewardDialog and reports the task named by the "taskId" extra as
 * complete, and that report's outcome is only logged.
 */
package com.fz.code.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.BaseResult;
import com.fz.code.repo.bean.sport.InvitationResult;
import com.fz.code.ui.dialog.reward.GoldRewardDialog;
import com.gyf.immersionbar.ImmersionBar;

import app.util2.ToastUtils;

/**
 * desp:绑定邀请码
 */
public class InvitationCodeActivity extends BaseActivity {
    @BindView(R.id.et_invite_code)
    public EditText etInviteCode;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    private String taskId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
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
        // May be null when the extra is absent; it is passed unchanged to reportCompleteTask.
        taskId = intent.getStringExtra("taskId");
        Toolbar toolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        tvConfirm.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onConfirmClick(View v) {
        // Whitespace-only input counts as empty and sends no request.
        String s = etInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast("请填写邀请码");
            return;
        }
        addDisposable(SportRepo.INSTANCE.writeInvitationCode(s)
                .subscribe(this::onInviteSucceeded, this::onInviteFailed));

    }

    private void onInviteSucceeded(InvitationResult invitationResult) throws Exception {
        handleInviteResult(invitationResult);
    }

    private void onInviteFailed(Throwable throwable) throws Exception {
        InvitationResult result = new InvitationResult();
        result.setCode(404);
        handleInviteResult(result);
    }

    private void handleInviteResult(InvitationResult invitationResult) {
        if (invitationResult.getCode() == 0) {
            // With code 0, a currency of 0 shows a come-back-tomorrow toast and reports no task.
            // Any other amount goes into the reward dialog as text; for example, 10 becomes "10".
            if (invitationResult.getData().getCurrency() == 0) {
                ToastUtils.showToast("明日再来，您的好友今天已邀请很多人了，他太难了！");
            } else {
                GoldRewardDialog.instance.newInstance(invitationResult.getData().getCurrency() + "")
                        .show(getSupportFragmentManager(), "RewardDialog");
                // processId is sent empty, and the outcome of the report is only logged.
                reportTaskComplete(taskId, "");
                ToastUtils.showToast(invitationResult.getMessage());
            }
        } else {
            // For the 404 result made in onInviteFailed, the message is whatever a new
            // InvitationResult holds by default.
            ToastUtils.showToast(invitationResult.getMessage());
        }
    }


    private void reportTaskComplete(String taskId, String processId) {
        addDisposable(SportRepo.INSTANCE.reportCompleteTask(taskId, processId)
                .subscribe(this::handleReportResult, this::onReportFailed));
    }

    /**
     * Uses the same 404 convention as onInviteFailed, so a network failure logs through
     * handleReportResult as a failed report.
     */
    private void onReportFailed(Throwable throwable) throws Exception {
        BaseResult result = new BaseResult();
        result.setCode(404);
        handleReportResult(result);
    }

    private void handleReportResult(BaseResult baseResult) {
        if (baseResult.getCode() == 0) {
            Log.d(tag, "handlerReportComplete: 上报任务完成");
        } else {
            Log.d(tag, "handlerReportComplete: 上报任务失败");
        }
    }
}
