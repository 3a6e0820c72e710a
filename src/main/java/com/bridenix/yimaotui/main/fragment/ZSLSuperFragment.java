/*
 * Shows one poster's promotion as a dialog page: its title, its formatted total money and a
 * four-field countdown that runs first to the start time and then to the end time. initViews reads
 * the PosterBean from the arguments and calls startCountdown. startCountdown picks the phase by
 * comparing start and end with "now" and posts message 2 to timerHandler. Each tick subtracts the
 * real elapsed time and redraws the fields through CommonUtil.formatDuration. The static activity,
 * date and dialog set by newInstance are shared by every instance, so the last call wins. A click
 * on the top view opens ZSLAnswerActivity with the phase and remaining time, then dismisses the
 * dialog.
 */
package com.bridenix.yimaotui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.bkBaseFragment.ZSLBaseFragment;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.main.util.ZSLSuperDialog;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.Date;
import java.util.List;

public class ZSLSuperFragment extends ZSLBaseFragment {

    @BindView(R.id.viewpager)
    ImageView mImage;

    @BindView(R.id.super_title)
    TextView mTitle;

    @BindView(R.id.super_total_2)
    TextView mSuperMoney;

    @BindViews({R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4})
    public List<TextView> mTime;

    @BindView(R.id.tip)
    TextView mTip;

    private PosterBean poster;

    /**
     * newInstance 传入的参数
     */
    private static Activity activity3;
    /**
     * Used as "now" by startCountdown while timeOffset is 0.
     */
    private static Date currentDate;
    /**
     * The dialog that superClose dismisses after opening the answer screen.
     */
    private static ZSLSuperDialog dialog;

    private String startTime;
    private String endTime;
    /**
     * Remaining milliseconds of the current phase, lowered by the real elapsed time on each tick.
     */
    private long countdownMillis = 0L;
    /**
     * Elapsed-realtime of the last countdown step.
     */
    private long lastTickMillis;

    /**
     * 活动是否进行
     */
    private boolean inProgress = false;
    /**
     * 是否已经结束
     */
    private boolean ended = false;
    /**
     * Message 2 steps the countdown by the elapsed time about every 10 ms, and message 3 only
     * cycles the centisecond field. Both post themselves again, so they must be removed before a
     * restart or when leaving.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (!inProgress) {//活动未开始
                    if (countdownMillis > 0) {
                        stepCountdown();
                        refreshTimeViews();
                        timerHandler.sendEmptyMessageDelayed(2, 10);
                    } else {
                        // The pre-start countdown has reached zero, so it switches to the running
                        // phase with the full activity length, end minus start. For example, a
                        // 10:00 to 11:00 activity gets 3600000 ms.
                        countdownMillis = 0;
                        if (mTip != null) {
                            mTip.setText("活动倒计时");
                        }
                        refreshTimeViews();

                        if (!inProgress) {
                            Date startDate = CommonUtil.parseDate(startTime);
                            Date endDate = CommonUtil.parseDate(endTime);
                            countdownMillis = endDate.getTime() - startDate.getTime();
                            refreshTimeViews();
                            inProgress = true;
                        }

                        // Posts again so the next tick takes the inProgress branch and keeps
                        // counting.
                        timerHandler.sendEmptyMessageDelayed(2, 10);
                    }
                } else {//活动开始
                    if (inProgress) {
                        if (countdownMillis > 0) {
                            stepCountdown();
                            refreshTimeViews();
                            timerHandler.sendEmptyMessageDelayed(2, 10);
                        } else {
                            countdownMillis = 0;
                            if (mTip != null) {
                                mTip.setText("活动已结束");
                            }
                            // Sets ended and clears inProgress so superClose reports "已结束".
                            // Removing message 2 stops the chain.
                            ended = true;
                            inProgress = false;
                            refreshTimeViews();
                            timerHandler.removeMessages(2);
                        }
                    }
                }
            } else {
                // Only cycles the centisecond value from 99 down to 0, then wraps to 99. It writes
                // the value into the fourth time view with two digits, so 7 shows as "07". It
                // never touches countdownMillis.
                if (mTime != null) {
                    if (centiseconds > 0) {
                        centiseconds--;
                    } else {
                        centiseconds = 99;
                    }
                    TextView view = mTime.get(3);
                    if (view != null) {
                        view.setText(centiseconds < 10 ? ("0" + String.valueOf(centiseconds)) : ("" + centiseconds));
                    }
                }
                timerHandler.sendEmptyMessageDelayed(3, 10);
            }

        }
    };
    /**
     * 厘秒
     */
    private int centiseconds = 99;
    /**
     * An absolute time in ms passed through setTimeOffset; 0 means startCountdown falls back to
     * currentDate.
     */
    private long timeOffset;

    /**
     * Uses elapsedRealtime, so late or dropped ticks still subtract the true elapsed time. For
     * example, 5000 remaining with the last tick at 1000 and now at 1012 gives 4988. The result is
     * clamped at 0 so it never goes negative.
     */
    private void stepCountdown() {
        long nowTick = SystemClock.elapsedRealtime();
        countdownMillis = Math.max(0L, countdownMillis - (nowTick - lastTickMillis));
        lastTickMillis = nowTick;
    }

    /**
     * 刷新时间的TextView
     */
    private void refreshTimeViews() {
        // Entry i goes to the i-th bound time view; a null or empty entry is shown as "00".
        String[] time = CommonUtil.formatDuration(countdownMillis);
        for (int i = 0; i < time.length; i++) {
            if (mTime != null) {
                TextView view = mTime.get(i);
                if (view != null) {
                    view.setText(time[i] == null ? "00" : (time[i].equals("") ? "00" : time[i]));
                }
            }
        }
    }


    /**
     * The poster goes into the arguments under "sm" and is read back in initViews. The activity,
     * date and dialog go into static fields.
     */
    public static ZSLSuperFragment newInstance(PosterBean posterBean, Activity activity, Date currentDate, ZSLSuperDialog dialog) {
        ZSLSuperFragment fragment = new ZSLSuperFragment();
        activity3 = activity;
        ZSLSuperFragment.currentDate = currentDate;
        ZSLSuperFragment.dialog = dialog;
        Bundle args = new Bundle();
        args.putSerializable("sm", posterBean);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super, null);
        return view;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // This requires the fragment to be built by newInstance; without those arguments,
        // getArguments returns null and this line throws.
        poster = (PosterBean) bundle.getSerializable("sm");
        if (poster != null) {
            String posterTitle = poster.getPosterTitle();
            if (posterTitle != null && !posterTitle.equals("")) {
                mTitle.setText(posterTitle);
            }
            String money = poster.getTotalMoney();
            if (money != null && !money.equals("")) {
                // The money string must parse as a double, or parseDouble throws
                // NumberFormatException.
                mSuperMoney.setText(CommonUtil.formatMoney(Double.valueOf(Double.parseDouble(money))));
            }
            startTime = poster.getStartDate();
            endTime = poster.getEndDate();
            // The countdown starts only when a poster is present.
            startCountdown();
        }
    }

    /**
     * 开始统计倒计时
     */
    private void startCountdown() {
        // Clears pending ticks so that a repeated call from setTimeOffset does not run two
        // self-posting chains at once.
        timerHandler.removeMessages(2);
        timerHandler.removeMessages(3);
        LogUtil.info("倒计时", "重新次年" + timeOffset);
        Date startDate = CommonUtil.parseDate(startTime);
        Date endDate = CommonUtil.parseDate(endTime);
        long now = timeOffset == 0 ? currentDate.getTime() : timeOffset;
        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        // Both the phase and the remaining time are measured from now.
        Date nowDate = new Date(now);
        // This baseline lets the first stepCountdown subtract only the time since this call.
        lastTickMillis = SystemClock.elapsedRealtime();
        // Phases: an end before now means ended, with all fields "00" and no ticks. A start at or
        // before now, with now at or before end, counts down end minus now. Otherwise it counts
        // start minus now. For example, start 10:00 with now 09:59:30 gives 30000 ms.
        if (endDate.before(nowDate)) {//结束
            for (TextView view : mTime) {
                view.setText("00");
            }
            ended = true;
        } else if ((startDate.before(nowDate) || startDate.equals(nowDate))
                && (nowDate.before(endDate) || nowDate.equals(endDate))) {//开始
            // mTip and mTime are used here without null checks, so the views must already be bound
            // when this runs.
            mTip.setText("活动倒计时");
            inProgress = true;
            countdownMillis = endTime - now;
            timerHandler.sendEmptyMessage(2);
        } else if (nowDate.before(startDate)) {//未开始
            inProgress = false;
            mTip.setText("领取红包倒计时");
            countdownMillis = startTime - now;
            timerHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 跳转答题页并关闭弹窗
     */
    @OnClick(R.id.top)
    public void superClose() {
        // In the running phase it passes the remaining ms to the end. In the ended phase it passes
        // only the status. Otherwise it passes the ms until the start plus "end", the full
        // start-to-end length.
        Intent intent = new Intent(activity3, ZSLAnswerActivity.class);
        intent.putExtra("superPosterBean", poster);
        intent.putExtra("beanflag", "0");
        if (inProgress) {
            intent.putExtra("status", "进行中");
            intent.putExtra("duration", countdownMillis);
        } else if (ended) {
            intent.putExtra("status", "已结束");
        } else if (!inProgress) {
            intent.putExtra("status", "未开始");
            long end = CommonUtil.parseDate(endTime).getTime() - CommonUtil.parseDate(startTime).getTime();
            intent.putExtra("end", end);
            intent.putExtra("duration", countdownMillis);
        }
        // Stops the ticks before leaving, because the handler keeps posting itself again.
        timerHandler.removeMessages(2);
        timerHandler.removeMessages(3);
        activity3.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Sets an absolute "now" and restarts the countdown from it.
     */
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        startCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler would keep posting itself after the views are gone; the null checks only
        // keep it from writing to them.
        timerHandler.removeMessages(2);
        timerHandler.removeMessages(3);
    }
}
