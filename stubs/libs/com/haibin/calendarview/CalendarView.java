// Stand-in for the CalendarView library (not served by any registry): CalendarView, written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (Sunday first, six week rows) starting on the current month. A horizontal fling
 * shows the next / previous month and reports it to the OnMonthChangeListener, as does
 * scrollToCurrent when it moves back to a different month. Days whose "yyyyMMdd" key is in the
 * scheme map are drawn on their scheme colour with the scheme text under the number.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final TextView[] cells = new TextView[42];
    private final GestureDetector gestures;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private int year;
    private int month;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout receives attrs. The library's own XML attributes (week start, colours,
     * cell height, custom month views) are ignored, so this grid always starts on Sunday with
     * fixed sizes and colours.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView t = new TextView(context);
            t.setText(w);
            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            t.setTextColor(0xFF999999);
            header.addView(t, new LayoutParams(0, dp(32), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                LayoutParams lp = new LayoutParams(0, dp(44), 1);
                lp.setMargins(dp(2), dp(2), dp(2), dp(2));
                row.addView(cell, lp);
                cells[r * 7 + c] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A month changes only after a horizontal fling of at least 40 dp, with no sliding
                // animation. The library pages months in a ViewPager that follows the finger.
                if (e1 == null || Math.abs(vx) < Math.abs(vy) || Math.abs(e2.getX() - e1.getX()) < dp(40)) return false;
                int m = year * 12 + (month - 1) + (vx < 0 ? 1 : -1);
                showMonth(m / 12, m % 12 + 1, true);
                return true;
            }
        });
        java.util.Calendar now = java.util.Calendar.getInstance();
        showMonth(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        showMonth(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, true);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates != null ? schemeDates : new HashMap<String, Calendar>();
        render();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showMonth(int y, int m, boolean notify) {
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        render();
        if (notify && changed && monthChangeListener != null) monthChangeListener.onMonthChange(y, m);
    }

    private void render() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        Calendar key = new Calendar();
        key.setYear(year);
        key.setMonth(month);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setBackground(null);
                continue;
            }
            key.setDay(day);
            Calendar mark = schemes.get(key.toString());
            boolean today = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                    && day == now.get(java.util.Calendar.DAY_OF_MONTH);
            cell.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (mark != null) {
                String scheme = mark.getScheme() != null ? mark.getScheme() : "";
                SpannableString text = new SpannableString(day + (scheme.isEmpty() ? "" : "\n" + scheme));
                if (!scheme.isEmpty()) {
                    text.setSpan(new RelativeSizeSpan(0.7f), text.length() - scheme.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                cell.setText(text);
                cell.setTextColor(Color.WHITE);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(mark.getSchemeColor());
                bg.setCornerRadius(dp(6));
                cell.setBackground(bg);
            } else {
                cell.setText(String.valueOf(day));
                cell.setTextColor(0xFF333333);
                cell.setBackground(null);
            }
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
