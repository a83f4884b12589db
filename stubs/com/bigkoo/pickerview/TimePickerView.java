/*
 * Stand-in for Android-PickerView's TimePickerView (3.2.x API: Builder inside the view), written from this app's
 * callers (com/yl/mcrsdk/ui/MonitorPlayBackActivity). A modal date-time picker: one framework NumberPicker per
 * column (year, month, day, hour, minute, second; setType picks the shown ones) in an AlertDialog. "确定" hands the
 * chosen time, kept inside the range, to OnTimeSelectListener.onTimeSelect(date, null).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final boolean mCenterLabel;
    private final NumberPicker[] mColumns = new NumberPicker[6];
    private final AlertDialog mDialog;

    private TimePickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mType = builder.type;
        mCenterLabel = builder.centerLabel;
        mStart = builder.start;
        mEnd = builder.end;
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp(date);

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(mContext);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mColumns[i] = picker;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            row.addView(picker, lp);
            TextView label = null;
            if (mCenterLabel) {
                // one unit label beside the column instead of a unit on every value
                label = new TextView(mContext);
                label.setText(UNITS[i]);
                row.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int visibility = mType[i] ? View.VISIBLE : View.GONE;
            picker.setVisibility(visibility);
            if (label != null) {
                label.setVisibility(visibility);
            }
        }
        setRange(0, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        mColumns[0].setValue(date.get(Calendar.YEAR));
        mColumns[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        mColumns[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        mColumns[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        mColumns[4].setValue(date.get(Calendar.MINUTE));
        mColumns[5].setValue(date.get(Calendar.SECOND));
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mColumns[0].setOnValueChangedListener(monthChange);
        mColumns[1].setOnValueChangedListener(monthChange);

        // Here the columns sit in a modal AlertDialog, while Android-PickerView adds its own wheel
        // view over the activity's content unless it is set up as a dialog.
        mDialog = new AlertDialog.Builder(mContext)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onTimeSelect(selectedDate(), null);
                        }
                    }
                })
                .create();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
    }

    private Date selectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mColumns[0].getValue(), mColumns[1].getValue() - 1, mColumns[2].getValue(),
                mColumns[3].getValue(), mColumns[4].getValue(), mColumns[5].getValue());
        clamp(c);
        return c.getTime();
    }

    private void clamp(Calendar c) {
        if (c.before(mStart)) {
            c.setTimeInMillis(mStart.getTimeInMillis());
        } else if (c.after(mEnd)) {
            c.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mColumns[0].getValue(), mColumns[1].getValue() - 1, 1);
        int day = mColumns[2].getValue();
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(2, 1, max);
        mColumns[2].setValue(Math.min(Math.max(day, 1), max));
    }

    /** Sets a column's bounds; without a centre label every value carries its unit, e.g. "2024年". */
    private void setRange(int column, int min, int max) {
        NumberPicker picker = mColumns[column];
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (!mCenterLabel) {
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                values[v - min] = (column == 0 ? String.valueOf(v) : String.format("%02d", v)) + UNITS[column];
            }
            picker.setDisplayedValues(values);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private Calendar start;
        private Calendar end;
        private Calendar date;
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Shown columns: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.start = startDate;
            this.end = endDate;
            return this;
        }

        /** The time selected when the picker opens. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** true: one unit label per column; false: the unit is written on every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            if (start == null) {
                start = Calendar.getInstance();
                start.clear();
                start.set(1900, 0, 1);
            }
            if (end == null) {
                end = Calendar.getInstance();
                end.clear();
                end.set(2100, 11, 31, 23, 59, 59);
            }
            return new TimePickerView(this);
        }
    }
}
