package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.cmcm.cmgame.R;

/**
 * A dialog in the SDK's style: subclasses name the layout and bind its views in initViews.
 */
public abstract class BaseDialog2 extends Dialog {

    public BaseDialog2(Activity activity) {
        super(activity, R.style.cmgamesdk_dialog);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }
}
