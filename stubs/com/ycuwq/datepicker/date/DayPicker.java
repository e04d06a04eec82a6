// Stand-in for DatePicker (com.ycuwq, DayPicker): a small replacement written for this project;
// only the members the app calls.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The days of one month; a selection is reported as its position, 0 for the 1st.
 */
public class DayPicker extends WheelPicker<Integer> {

    private OnDaySelectedListener daySelectedListener;

    public DayPicker(Context context) {
        this(context, null);
    }

    public DayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDataList(days(31));
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position) {
                if (daySelectedListener != null) {
                    daySelectedListener.onDaySelected(position);
                }
            }
        });
    }

    /**
     * Holds the days of that month (1 to 12); a position past its last day moves to the last day
     * and is reported.
     */
    public void setMonth(int year, int month) {
        int position = getValue();
        List<Integer> days = days(new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        setDataList(days);
        if (position < days.size()) {
            setValue(position);
        } else {
            setCurrentPosition(days.size() - 1, false);
        }
    }

    public void setOnDaySelectedListener(OnDaySelectedListener l) {
        daySelectedListener = l;
    }

    private static List<Integer> days(int count) {
        List<Integer> days = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            days.add(i);
        }
        return days;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int day);
    }
}
