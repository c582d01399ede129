/*
 * Counts down on a button, keeping it unclickable with the disabled background and a seconds-left
 * label on each tick. At the end it restores the enabled background and a resend label. The caller
 * starts it with start() after building it with the total time and tick interval.
 */
package com.dorvivia.yueyue.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class RandomUtils extends CountDownTimer {
    private Button mBtn;
    private int mClicDrawable;
    private int mNoClicDrawable;
    public RandomUtils(Button btn,int clicDrawable,int noClicDrawable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        mBtn = btn;
        mClicDrawable = clicDrawable;
        mNoClicDrawable = noClicDrawable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mBtn.setClickable(false);//设置不能点击
        // Integer division truncates, so 59,500 ms left shows as 59.
        mBtn.setText(millisUntilFinished / 1000 + "秒后可重新发送");//设置倒计时时间
        mBtn.setBackgroundResource(mNoClicDrawable);
    }

    @Override
    public void onFinish() {
        // Re-enabled only at the finish; ticks keep it disabled even if something re-enables it in
        // between.
        mBtn.setText("重新获取验证码");
        mBtn.setClickable(true);
        mBtn.setBackgroundResource(mClicDrawable);
    }
}
