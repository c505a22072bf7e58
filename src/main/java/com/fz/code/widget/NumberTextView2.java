package com.fz.code.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view the app shows amounts and times in.
 */
public class NumberTextView2 extends AppCompatTextView {

    public NumberTextView2(Context context) {
        super(context);
    }

    public NumberTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
