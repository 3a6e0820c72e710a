/*
 * Button that runs a countdown timer and forwards its ticks, its end and its own clicks to one
 * OnCountDownListener. Clicking does not start the timer; the listener or another caller must call
 * startCountDown. Durations come from XML in seconds and are stored in milliseconds.
 */
package com.bridenix.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.bridenix.library.R;

/**
 * 继承自button用来设置倒计时
 */

@SuppressLint("AppCompatCustomView")
public class CountDownButton extends Button {

	private long countDownInterval;//倒计时间隔
	private long millisInFuture;//倒计时总时长 毫秒

	private CountTimer timer;//倒计时定时器
	private OnCountDownListener countDownListener;

	public CountDownButton(Context context) {
		this(context, null);
	}

	public CountDownButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	/*
     * 初始化属性
     * */
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);

		// The attributes are whole seconds turned into milliseconds, with defaults of 1 s between
		// ticks and 5 s in total.
		countDownInterval = a.getInteger(R.styleable.CountDownButton_countDownInterval, 1) * 1000;
		millisInFuture = a.getInteger(R.styleable.CountDownButton_millisInFuture, 5) * 1000;

		a.recycle();

		// Installed here so clicks reach onClick2; a later setOnClickListener call on the button
		// replaces it.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (countDownListener != null) {
					countDownListener.onClick2(v);
				}
			}
		});
	}

	/**
	 * Takes milliseconds, unlike the XML attribute, and has no effect once the timer has been
	 * created.
	 */
	public void setCountDownInterval(long countDownInterval) {
		this.countDownInterval = countDownInterval;
	}

	public void setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
	}

	public void startCountDown() {
		// The timer is built on the first start with the durations current at that time and is
		// reused by later starts.
		if (timer == null) {
			timer = new CountTimer(millisInFuture, countDownInterval);
		}
		timer.start();
	}

	public void cancelCountDown() {
		if (timer != null)
			timer.cancel();
	}

	public void setonCountDownTimeListener(OnCountDownListener listener) {
		this.countDownListener = listener;
	}

	private class CountTimer extends CountDownTimer {

		private static final String TAG = "MyCount";

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (countDownListener != null) {
				countDownListener.onTick2(millisUntilFinished);
			}
		}

		@Override
		public void onFinish() {
			if (countDownListener != null) {
				countDownListener.onFinish2();
			}
		}
	}

	public interface OnCountDownListener {
		void onFinish2();

		void onTick2(long millisUntilFinished);

		void onClick2(View view);
	}
}
