// Stand-in for DatePicker (com.ycuwq, WheelPicker): a small replacement written for this project;
// only the members the app calls.
package com.ycuwq.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on NumberPicker in this stub, while the library's WheelPicker extends View.
 */
public class WheelPicker<T> extends NumberPicker {

    private List<T> dataList = new ArrayList<>();
    private OnWheelChangeListener<T> listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                report(newVal);
            }
        });
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        setDisplayedValues(null);
        setMinValue(0);
        if (dataList.isEmpty()) {
            setMaxValue(0);
            return;
        }
        String[] values = new String[dataList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(dataList.get(i));
        }
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * smoothScroll is ignored and the value jumps at once; the library animates the scroll when it
     * is true.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        setValue(position);
        report(position);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    private void report(int position) {
        if (listener != null && position >= 0 && position < dataList.size()) {
            listener.onWheelSelected(dataList.get(position), position);
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
