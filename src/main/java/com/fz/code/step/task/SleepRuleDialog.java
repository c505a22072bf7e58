/*
 * Dialog that shows the sleep task rule. The HTML rule text is rendered with Html.fromHtml into
 * the layout's text view, and the confirm button dismisses the dialog. newInstance attaches an
 * empty argument bundle, so the dialog carries no per-use data.
 */
package com.fz.code.step.task;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.fz.code.R;
import com.fz.code.base.BaseDialog;

public class SleepRuleDialog extends BaseDialog {
    /**
     * Rule text in HTML; its two font tags give the two parts of the sentence different colors.
     */
    public String  ruleText = "<font color='#42454B' size='16dp'>·在每晚20:00到第二天的08:00可</font><font color='#F44336' size='16dp'>开始结束该任务</font>";
    @Override
    public int getLayoutId() {
        return R.layout.dialog_rule;
    }

    public static SleepRuleDialog newInstance(){
        Bundle args = new Bundle();
        SleepRuleDialog fragment = new SleepRuleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // rootView must already hold the dialog_rule layout, because both the text view and the
        // confirm button are looked up in it.
        TextView tvRuleInfo = rootView.findViewById(R.id.textView);

        tvRuleInfo.setText(Html.fromHtml(ruleText));

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v->{
            dismiss();
        });


    }
}
