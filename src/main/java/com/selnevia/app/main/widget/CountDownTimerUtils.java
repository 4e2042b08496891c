package com.selnevia.app.main.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down for a "send code" button: disabled while counting with the seconds left shown,
 * enabled again with "重新获取" when finished.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView view;

    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick, so the button stays disabled even if enabled elsewhere mid-count.
        view.setEnabled(false);
        // Rounds up: 59,001 ms left shows 60s, and 1 ms shows 1s, never 0s.
        view.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        view.setText("重新获取");
        view.setEnabled(true);
    }
}
