package com.bridenix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.bridenix.library.R;

/**
 * The "send code" button of the phone-code forms: after startCountDown it is disabled and shows
 * the seconds left until a new code may be asked for, then gets its own text back. The countdown
 * itself is CountDownButton's; it lasts 60 seconds unless the layout sets millisInFuture.
 */
public class ZSLMsgCodeButton extends CountDownButton {

    private static final long DEFAULT_MILLIS_IN_FUTURE = 60 * 1000;

    private CharSequence idleText;

    public ZSLMsgCodeButton(Context context) {
        this(context, null);
    }

    public ZSLMsgCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        if (!a.hasValue(R.styleable.CountDownButton_millisInFuture)) {
            setMillisInFuture(DEFAULT_MILLIS_IN_FUTURE);
        }
        a.recycle();

        setonCountDownTimeListener(new OnCountDownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Rounded up, so the first tick shows the full count and the last shows 1.
                long seconds = (millisUntilFinished + 999) / 1000;
                setText(getResources().getString(R.string.msg_code_countdown, seconds));
            }

            @Override
            public void onFinish2() {
                setText(idleText);
                setEnabled(true);
            }

            @Override
            public void onClick2(View view) {
            }
        });
    }

    @Override
    public void startCountDown() {
        if (isEnabled()) { // a restart while counting keeps the text from before the first start
            idleText = getText();
        }
        setEnabled(false);
        super.startCountDown();
    }
}
