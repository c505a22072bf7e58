package com.fz.code.ui.dialog;

import com.fz.code.R;
import com.fz.code.base.BaseDialog;

/**
 * The spinner BaseActivity.toggleLoading shows while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public boolean isButterKnifeEnabled() {
        return false;
    }
}
