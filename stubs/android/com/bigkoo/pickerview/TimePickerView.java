// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a dialog with one
// NumberPicker per enabled field (year, month, day, hour, minute, second), kept inside the range.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a system AlertDialog with one NumberPicker column per field, where the library draws its
 * own wheel views in a bottom panel. The Builder takes only the type, labels, date and range, out
 * of the many options the library offers.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Calendar current;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
    }

    public void show() {
        if (dialog == null) {
            Context ctx = builder.context;
            LinearLayout row = new LinearLayout(ctx);
            row.setGravity(Gravity.CENTER);
            for (int i = 0; i < FIELDS.length; i++) {
                if (builder.type != null && i < builder.type.length && !builder.type[i])
                    continue;
                NumberPicker p = new NumberPicker(ctx);
                p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                p.setOnValueChangedListener((picker, oldVal, newVal) -> readPickers());
                pickers[i] = p;
                row.addView(p);
                if (builder.labels != null && i < builder.labels.length) {
                    TextView label = new TextView(ctx);
                    label.setText(builder.labels[i]);
                    row.addView(label);
                }
            }
            dialog = new AlertDialog.Builder(ctx)
                    .setView(row)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> {
                        readPickers();
                        builder.listener.onTimeSelect(current.getTime(), null);
                    })
                    .create();
        }
        clamp();
        dialog.show();
    }

    private void readPickers() {
        // The day is set last so that a shorter month keeps a valid day.
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++)
            if (pickers[i] != null && i != 2)
                current.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        if (pickers[2] != null)
            day = pickers[2].getValue();
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp();
    }

    /** Keeps the date inside the range and makes every wheel show it. */
    private void clamp() {
        if (builder.start != null && current.before(builder.start))
            current.setTimeInMillis(builder.start.getTimeInMillis());
        if (builder.end != null && current.after(builder.end))
            current.setTimeInMillis(builder.end.getTimeInMillis());
        // The month, day and time columns always cover their full span. A choice outside the range
        // dates is pulled back to the nearest end only after it is picked, while the library
        // narrows those wheels at the ends of the range.
        int[] min = {builder.start != null ? builder.start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {builder.end != null ? builder.end.get(Calendar.YEAR) : 2100, 12,
                current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null)
                continue;
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String[] labels;
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String... labels) {
            this.labels = labels;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
