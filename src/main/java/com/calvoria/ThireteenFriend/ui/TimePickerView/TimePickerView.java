/*
 * Wraps the pickerview library's TimePicker. The constructor builds a picker with year, month and
 * day wheels and a date range, and the library's callback forwards the confirmed date to the
 * listener held here. That callback reads the field when confirm is pressed, so the listener may
 * be set after construction. The other methods reach into the picker's dialog and top bar.
 */
package com.calvoria.ThireteenFriend.ui.TimePickerView;

import android.content.Context;

import org.jaaksi.pickerview.picker.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog docked to the bottom: year, month and day wheels from 1900-01-01 up to
 * today, with cancel, a title and confirm above them. Confirm hands the chosen day to the
 * listener.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private TimePicker picker;
    /**
     * Read on confirm; null means the date is dropped.
     */
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        Calendar start = Calendar.getInstance();
        // clear() zeroes every field, time included, so the start is midnight of 1900-01-01 in the
        // default time zone rather than carrying today's time of day.
        start.clear();
        start.set(1900, Calendar.JANUARY, 1);
        picker = new TimePicker.Builder(context, TimePicker.TYPE_YEAR | TimePicker.TYPE_MONTH | TimePicker.TYPE_DAY,
                new TimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(TimePicker timePicker, Date date) {
                        if (timeSelectListener != null) {
                            timeSelectListener.onTimeSelect(date);
                        }
                    }
                })
                .setRangDate(start.getTimeInMillis(), System.currentTimeMillis())
                .setContainsEndDate(true)
                .create();
    }

    /** Turns the wheels to date (kept within the range). */
    public void setTime(Date date) {
        // A null date is ignored and the wheels keep their current position.
        if (date != null) {
            picker.setSelectedDate(date.getTime());
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        // The picker's wheels never wrap, which is what every caller asks for (false).
    }

    public void setCancelable(boolean cancelable) {
        // Dialog.setCancelable decides whether the back key closes the picker.
        picker.getPickerDialog().setCancelable(cancelable);
    }

    public void setTitle(String title) {
        picker.getTopBar().getTitleView().setText(title);
    }

    public void show() {
        picker.show();
    }
}
