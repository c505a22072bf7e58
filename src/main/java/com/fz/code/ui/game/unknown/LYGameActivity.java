/*
 * Shows a game screen built from the activity_ly_game layout. initData sets the toolbar title and
 * makes the toolbar's navigation icon go through the same onBackPressed path as the system back
 * button.
 */
package com.fz.code.ui.game.unknown;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fz.code.base.BaseActivity;
import com.grow.beanfun.R;

public class LYGameActivity extends BaseActivity {

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both toolbar views must exist in the layout, because the calls below use them without a
        // null check.
        Toolbar toolbar = findViewById(R.id.fztoolbar);
        TextView textView = findViewById(R.id.fztoolbar_title);
        //返回点击事件
        toolbar.setNavigationOnClickListener((View v) -> onBackClick(v));
        textView.setText("精选游戏");

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;


    @Override
    public int getLayoutId() {
        // The layout is resolved through com.fz.code.R, while the toolbar ids above come from
        // com.grow.beanfun.R.
        return com.fz.code.R.layout.activity_ly_game;
    }
}
