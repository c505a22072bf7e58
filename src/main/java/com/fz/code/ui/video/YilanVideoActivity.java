/*
 * Hosts a single VideoFragment, which it adds to the fragment container of activity_yilan_video on
 * first creation.
 */
package com.fz.code.ui.video;

import android.os.Bundle;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;

public class YilanVideoActivity extends BaseActivity {


    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated activity gets its VideoFragment back from the saved state.
        if (savedInstanceState == null) {
            // commit() is asynchronous, so the fragment attaches after this method returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,VideoFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yilan_video;
    }
}
