// Replacement for the PickerView library (org.jaaksi.pickerview), written from the app's callers.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.topbar.DefaultTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog with one wheel per time unit the type names (its TYPE_ flags added up), limited
 * to the range date. Each wheel lists the units of the unit chosen on the wheel before it that
 * fall in the range. Confirming hands the chosen time to the listener.
 */
public class TimePicker {
    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;
    /** One wheel of whole days (year, month and day together). */
    public static final int TYPE_MIXED_DATE = 0x20;

    private static final int[] TYPES = {TYPE_YEAR, TYPE_MONTH, TYPE_MIXED_DATE, TYPE_DAY, TYPE_HOUR, TYPE_MINUTE};

    private final OnTimeSelectListener listener;
    private final long start;
    private final long end;
    private final boolean containsEndDate;
    private final Formatter formatter;
    private final List<Integer> types = new ArrayList<>();
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<List<Long>> values = new ArrayList<>();
    private final Dialog dialog;
    private final DefaultTopBar topBar;

    private TimePicker(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        containsEndDate = builder.containsEndDate;
        formatter = builder.formatter != null ? builder.formatter : new DefaultFormatter();
        for (int type : TYPES) {
            boolean dayCovered = type == TYPE_DAY && (builder.type & TYPE_MIXED_DATE) != 0;
            boolean dateMixed = (type == TYPE_YEAR || type == TYPE_MONTH) && (builder.type & TYPE_MIXED_DATE) != 0;
            if ((builder.type & type) != 0 && !dayCovered && !dateMixed) types.add(type);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new DefaultTopBar(context);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < types.size(); i++) {
            final int column = i;
            // Each wheel here is the platform NumberPicker, while the PickerView library draws its
            // own PickerView wheels.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillFrom(column + 1, values.get(column).get(newVal));
                }
            });
            wheels.add(wheel);
            values.add(new ArrayList<Long>());
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    types.get(i) == TYPE_MIXED_DATE ? 2 : 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        topBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        topBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && !types.isEmpty()) listener.onTimeSelect(TimePicker.this, new Date(selected(types.size() - 1)));
            }
        });
        setSelectedDate(start);
    }

    public Dialog getPickerDialog() {
        return dialog;
    }

    public DefaultTopBar getTopBar() {
        return topBar;
    }

    /** Turns the wheels to the given time, or to the nearest end of the range. */
    public void setSelectedDate(long millis) {
        long time = Math.max(start, Math.min(end, millis));
        for (int i = 0; i < types.size(); i++) {
            fill(i, i == 0 ? null : selected(i - 1), truncate(time, types.get(i)));
        }
    }

    public void show() {
        dialog.show();
    }

    private long selected(int column) {
        return values.get(column).get(wheels.get(column).getValue());
    }

    /** Refills the wheels from {@code column} on after the wheel before it chose {@code parent}, keeping each unit where it can. */
    private void fillFrom(int column, long parent) {
        for (int i = column; i < types.size(); i++) {
            Calendar old = calendar(selected(i));
            Calendar wanted = calendar(i == column ? parent : selected(i - 1));
            int field = field(types.get(i));
            wanted.set(field, Math.min(old.get(field), wanted.getActualMaximum(field)));
            fill(i, selected(i - 1), truncate(wanted.getTimeInMillis(), types.get(i)));
        }
    }

    /** Lists the units of the column's type that lie in {@code parent}'s unit and in the range, and selects {@code wanted}. */
    private void fill(int column, Long parent, long wanted) {
        int type = types.get(column);
        List<Long> list = values.get(column);
        list.clear();
        long t = truncate(parent != null ? parent : start, type);
        while (t < end || containsEndDate && t == end) {
            if (parent != null && truncate(t, types.get(column - 1)) != parent) break;
            long next = add(t, type);
            if (next > start) list.add(t);
            t = next;
        }
        if (list.isEmpty()) list.add(parent != null ? parent : start);
        String[] labels = new String[list.size()];
        int selection = 0;
        for (int i = 0; i < list.size(); i++) {
            long value = list.get(i);
            labels[i] = String.valueOf(formatter.format(this, type, calendar(value).get(field(type)), value));
            if (value <= wanted) selection = i;
        }
        NumberPicker wheel = wheels.get(column);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selection);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static int field(int type) {
        switch (type) {
            case TYPE_YEAR:
                return Calendar.YEAR;
            case TYPE_MONTH:
                return Calendar.MONTH;
            case TYPE_HOUR:
                return Calendar.HOUR_OF_DAY;
            case TYPE_MINUTE:
                return Calendar.MINUTE;
            default:
                return Calendar.DAY_OF_MONTH;
        }
    }

    private static long truncate(long time, int type) {
        Calendar calendar = calendar(time);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        if (type == TYPE_MINUTE) return calendar.getTimeInMillis();
        calendar.set(Calendar.MINUTE, 0);
        if (type == TYPE_HOUR) return calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        if (type == TYPE_DAY || type == TYPE_MIXED_DATE) return calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (type == TYPE_MONTH) return calendar.getTimeInMillis();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTimeInMillis();
    }

    private static long add(long time, int type) {
        Calendar calendar = calendar(time);
        calendar.add(field(type), 1);
        return calendar.getTimeInMillis();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /** Gives a wheel's label: type is the wheel's TYPE_, value its calendar field, time the unit's start. */
    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int value, long time);
    }

    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int value, long time) {
            switch (type) {
                case TYPE_YEAR:
                    return value + "年";
                case TYPE_MONTH:
                    return (value + 1) + "月";
                case TYPE_DAY:
                    return value + "日";
                case TYPE_MIXED_DATE:
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
                default:
                    return String.format(Locale.US, "%02d", value);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long start = 0;
        private long end = 4102444800000L;
        private boolean containsEndDate;
        private Formatter formatter;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startDate, long endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setContainsEndDate(boolean containsEndDate) {
            this.containsEndDate = containsEndDate;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
