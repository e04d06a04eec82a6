/*
 * Shows a full-width dialog at the bottom of the screen with year and month wheels, plus a day
 * wheel when the "showDayPick" argument is true. It reports the chosen date through
 * OnDateChooseListener when commit is tapped. Callers set the starting date and the listener
 * before showing it, and must supply arguments, since onCreateView reads them. initWheelPicker
 * fills the wheels and adds listeners that update year, month and day. Each listener then calls
 * onDateChanged, which rebuilds the label and keeps the day wheel on the current month.
 */
package com.drasato.planapp.canlendar.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.planapp.R;
import com.ycuwq.datepicker.WheelPicker;
import com.ycuwq.datepicker.date.DayPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerFragment extends DialogFragment {

    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.v_picker_year)
    public WheelPicker vPickerYear;
    @BindView(R.id.v_picker_month)
    public WheelPicker vPickerMonth;
    @BindView(R.id.v_picker_day)
    public DayPicker vPickerDay;
    Unbinder unbinder;
    private OnDateChooseListener mOnDateChooseListener;
    /**
     * The year and month picked on the wheels, with month as a number from 1 to 12.
     */
    private int year;
    private int month;
    /**
     * First entry of the year wheel, so a year's wheel index is year - nowYear.
     */
    private int nowYear;
    private int day;

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.mOnDateChooseListener = onDateChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container);
        unbinder = ButterKnife.bind(this, view);
        // Read before initViews because initWheelPicker and onDateChanged both branch on it.
        isShowDayPicker = getArguments().getBoolean("showDayPick", false);
        initViews();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setCanceledOnTouchOutside(true);
        //在底部，宽度充满屏幕
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.dialogAnim;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }

    public void initViews() {
        initWheelPicker();
    }

    public void initWheelPicker() {
        //初始化选择器和日期的适配
        if (isShowDayPicker) {
            showDayPicker();
        }
        List<String> yearList = new ArrayList<>();
        nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from the current year through 2049 inclusive, which gives 2050 - nowYear
        // entries.
        for (int i = nowYear; i <= 2049; i++) {
            yearList.add(String.valueOf(i));
        }

        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            StringBuffer stringBuffer = new StringBuffer();
            // Pads to two digits ("01" to "12"), which Integer.valueOf turns back into 1 to 12 in
            // the month listener.
            if (10 > i) {
                stringBuffer.append(0);
                stringBuffer.append(i);
            } else {
                stringBuffer.append(i);
            }
            monthList.add(stringBuffer.toString());
        }
        vPickerYear.setDataList(yearList);
        vPickerMonth.setDataList(monthList);
        vPickerYear.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                year = Integer.valueOf(item.toString());
                onDateChanged();
            }
        });

        vPickerMonth.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                month = Integer.valueOf(item.toString());
                onDateChanged();
            }
        });
        // Moves the wheels to the preset date. A year of nowYear + 2 gives index 2, and month 3
        // gives index 2.
        vPickerYear.setCurrentPosition(year - nowYear, false);
        vPickerMonth.setCurrentPosition(month - 1, false);
        // Fills the label once with the starting values.
        onDateChanged();
    }

    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setSelectedDate(int year, int month) {
        this.year = year;
        this.month = month;
        this.day = day;
    }


    /**
     * Set from the arguments in onCreateView.
     */
    boolean isShowDayPicker = false;

    public void showDayPicker() {
        vPickerDay.setVisibility(View.VISIBLE);
        vPickerDay.setOnDaySelectedListener(new DayPicker.OnDaySelectedListener() {
            @Override
            public void onDaySelected(int day) {
                DatePickerFragment.this.day = day;
                onDateChanged();
            }
        });
        // Uses day as the index unless it is at or past the list size. With 31 entries, day 31
        // becomes index 30.
        vPickerDay.setCurrentPosition((day >= vPickerDay.getDataList().size()) ? day - 1 : day, false);
        vPickerDay.setMonth(year, month);

    }

    public void setDayPickMonth() {
        // Failures from setMonth are logged and ignored, so the label is still built.
        try {
            vPickerDay.setMonth(year, month);
        } catch (RuntimeException runtimeException) {
            Log.d("RuntimeException", runtimeException.getMessage());
        }
    }

    private void onDateChanged() {

        StringBuffer stringBuffer = new StringBuffer();
        // Month 3 is written as "03月", and with the day wheel shown a day value of 4 is written as
        // "05日", because the label adds 1.
        stringBuffer.append(year).append("年").append(month < 10 ? "0" : "").append(month).append("月");
        if (isShowDayPicker) {
            setDayPickMonth();
            stringBuffer.append(day + 1 < 10 ? "0" : "").append(day + 1).append("日");
        }
        // tvDate is null once the views are unbound, so late wheel callbacks skip the label.
        if (tvDate != null && stringBuffer != null)
            tvDate.setText(stringBuffer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                // Called without a null check, so the listener has to be set before commit is
                // tapped.
                mOnDateChooseListener.onDateChoose(year, month, day);
                dismiss();
                break;
        }

    }

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

}
