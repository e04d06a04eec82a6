/*
 * Shows one plan for creating, viewing or changing it. onCreate fills the fields either from the
 * stored plan or from the intent's start day and the current time. setEditing then picks read-only
 * texts or live controls, and showValues copies the fields into the views. The pickers and tip
 * buttons change a field and call showValues again, so the fields alone decide what is shown.
 * commit writes the fields as a PlanModel, tells the lists to reload, arms every alarm again and
 * finishes.
 */
package com.drasato.planapp.addplan.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * The plan editor. With isEdit false it makes a new plan on startYear/startMonth/startDay; with
 * isEdit true it opens the plan whose systemTime is the "planModel" extra, read-only for
 * pageStatus 1 and editable for 0.
 */
public class AddPlanActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.tv_alarm_time_enable_false)
    TextView tvAlarmTimeEnableFalse;
    @BindView(R.id.btn_open_alarm)
    SwitchButton btnOpenAlarm;
    @BindView(R.id.layout_alarm_time)
    RelativeLayout layoutAlarmTime;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.tv_repeat_rule)
    TextView tvRepeatRule;
    @BindView(R.id.tv_repeat_rule_enable_false)
    TextView tvRepeatRuleEnableFalse;
    @BindView(R.id.layout_repeat)
    RelativeLayout layoutRepeat;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.tv_tips_enable_false)
    TextView tvTipsEnableFalse;
    @BindView(R.id.tv_tips_meeting)
    TextView tvTipsMeeting;
    @BindView(R.id.tv_tips_set_out)
    TextView tvTipsSetOut;
    @BindView(R.id.tv_tips_birthday)
    TextView tvTipsBirthday;
    @BindView(R.id.tv_tips_anniversary)
    TextView tvTipsAnniversary;
    @BindView(R.id.tv_tips_other)
    TextView tvTipsOther;
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;
    @BindView(R.id.layout_parent_tips)
    RelativeLayout layoutParentTips;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.layout_end_time)
    ViewGroup layoutEndTime;
    @BindView(R.id.layout_start_time)
    ViewGroup layoutStartTime;
    @BindView(R.id.tv_edit_or_commit)
    TextView tvEditOrCommit;
    @BindView(R.id.img_expand)
    ImageView imgExpand;
    @BindView(R.id.img_edit)
    ImageView imgEdit;

    //新计划为 null 和 0
    Long id;
    /**
     * commit matches the stored row by this value, so keeping the loaded plan's value makes an
     * edit overwrite that plan instead of adding one.
     */
    long systemTime;

    /**
     * endDate is never before startDate; pickDate keeps that and recomputes continueDays from
     * both.
     */
    LocalDate startDate;
    LocalDate endDate;
    //开始到结束的天数，两头都算
    int continueDays;
    /**
     * The remind time is shown and saved even while the alarm switch is off.
     */
    int remindHour;
    int remindMinute;
    /**
     * An index into R.array.repeat_rules, used directly by showValues and by the store to pick the
     * repeat step.
     */
    int repeatRule;
    /**
     * The label of the chosen tip button; showValues selects the button whose text equals it, so
     * null selects none.
     */
    String tip;

    /**
     * Decides whether tv_edit_or_commit commits or only switches to editing, and whether the other
     * clicks react at all.
     */
    boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate sets the layout and binds the views, so the bound fields are used
        // only after this call.
        super.onCreate(savedInstanceState);
        tvEditOrCommit.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("isEdit", false)) {
            // The plan is looked up by its systemTime, passed as a long under "planModel", with 0
            // as the fallback.
            PlanModel plan = DayPlanDaoManager.getInstance().searchPlanModel(getIntent().getLongExtra("planModel", 0));
            id = plan.getId();
            systemTime = plan.getSystemTime();
            edContent.setText(plan.getContent());
            startDate = LocalDate.of(plan.getStartYear(), plan.getStartMonth(), plan.getStartDay());
            endDate = LocalDate.of(plan.getEndYear(), plan.getEndMonth(), plan.getEndDay());
            continueDays = plan.getContinueDays();
            btnOpenAlarm.setChecked(plan.isOpenAlarm());
            remindHour = plan.getRemindHour();
            remindMinute = plan.getRemindMinute();
            repeatRule = plan.getRepeatRule();
            tip = plan.getTip();
            tvTitle.setText(R.string.plan_detail);
            // pageStatus 0 opens straight into editing; any other value opens read-only until
            // tv_edit_or_commit is pressed.
            setEditing(getIntent().getIntExtra("pageStatus", 0) == 0);
        } else {
            LocalDate today = LocalDate.now();
            // Each part of the start day falls back to today's part on its own.
            startDate = LocalDate.of(getIntent().getIntExtra("startYear", today.getYear()),
                    getIntent().getIntExtra("startMonth", today.getMonthValue()),
                    getIntent().getIntExtra("startDay", today.getDayOfMonth()));
            // A new plan spans one day, start and end the same, so continueDays is 1.
            endDate = startDate;
            continueDays = 1;
            // The reminder starts at the current hour and minute.
            LocalTime now = LocalTime.now();
            remindHour = now.getHour();
            remindMinute = now.getMinute();
            tvTitle.setText(R.string.add_plan);
            setEditing(true);
        }
        // Runs after setEditing in both branches, so every view shows the fields just set.
        showValues();
    }

    /**
     * Read-only shows the values in the *_enable_false texts; editing shows the controls.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        int controls = editing ? View.VISIBLE : View.GONE;
        int texts = editing ? View.GONE : View.VISIBLE;
        // The content stays visible but cannot be typed into while read-only.
        edContent.setEnabled(editing);
        btnOpenAlarm.setVisibility(controls);
        tvAlarmTime.setVisibility(controls);
        tvAlarmTimeEnableFalse.setVisibility(texts);
        tvRepeatRule.setVisibility(controls);
        tvRepeatRuleEnableFalse.setVisibility(texts);
        layoutTips.setVisibility(controls);
        tvTipsEnableFalse.setVisibility(texts);
        imgExpand.setVisibility(controls);
        // The expand arrow matches layoutTips, which is shown open whenever editing starts.
        imgExpand.setSelected(editing);
        imgEdit.setVisibility(texts);
        tvEditOrCommit.setText(editing ? R.string.commit : R.string.edit);
    }

    private void showValues() {
        tvStartTime.setText(startDate.toString());
        tvEndTime.setText(endDate.toString());
        tvContinueTime.setText(getString(R.string.continue_days, continueDays));
        // Zero-padded to two digits: hour 9 and minute 5 give "09:05".
        String alarmTime = String.format("%02d:%02d", remindHour, remindMinute);
        tvAlarmTime.setText(alarmTime);
        // The read-only text shows the time only when the switch is on.
        tvAlarmTimeEnableFalse.setText(btnOpenAlarm.isChecked() ? alarmTime : getString(R.string.alarm_off));
        // repeatRule must be a valid index into repeat_rules, or this lookup throws.
        String rule = getResources().getStringArray(R.array.repeat_rules)[repeatRule];
        tvRepeatRule.setText(rule);
        tvRepeatRuleEnableFalse.setText(rule);
        tvTipsEnableFalse.setText(tip);
        // Selection follows text equality, so only the button whose label equals tip is
        // highlighted.
        for (TextView tipView : new TextView[]{tvTipsMeeting, tvTipsSetOut, tvTipsBirthday, tvTipsAnniversary, tvTipsOther}) {
            tipView.setSelected(tipView.getText().toString().equals(tip));
        }
    }

    @OnClick({R.id.ed_content, R.id.layout_alarm_time, R.id.layout_repeat, R.id.tv_tips_meeting, R.id.tv_tips_set_out, R.id.tv_tips_birthday, R.id.tv_tips_anniversary, R.id.tv_tips_other, R.id.layout_parent_tips, R.id.layout_end_time, R.id.layout_start_time, R.id.tv_edit_or_commit, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and edit/commit work in both modes and return here, so the editing check below
            // never blocks them.
            case R.id.img_back:
                finish();
                return;
            case R.id.tv_edit_or_commit:
                if (editing) {
                    // commit may refuse and keep the screen open; setEditing(true) only switches
                    // the mode and saves nothing.
                    commit();
                } else {
                    setEditing(true);
                }
                return;
        }
        // Read-only: nothing else reacts.
        if (!editing) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_start_time:
                pickDate(true);
                break;
            case R.id.layout_end_time:
                pickDate(false);
                break;
            case R.id.layout_alarm_time:
                // The dialog opens at the current reminder on a 24-hour clock; its callback stores
                // the choice and redraws.
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        remindHour = hour;
                        remindMinute = minute;
                        showValues();
                    }
                }, remindHour, remindMinute, true).show();
                break;
            case R.id.layout_repeat:
                // which is the chosen row of repeat_rules, so it is stored as the same index that
                // showValues and the store read.
                new AlertDialog.Builder(this).setItems(R.array.repeat_rules, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        repeatRule = which;
                        showValues();
                    }
                }).show();
                break;
            case R.id.tv_tips_meeting:
            case R.id.tv_tips_set_out:
            case R.id.tv_tips_birthday:
            case R.id.tv_tips_anniversary:
            case R.id.tv_tips_other:
                // The button's label is the value stored, so renaming a tip button changes what
                // plans keep.
                tip = ((TextView) view).getText().toString();
                showValues();
                break;
            case R.id.layout_parent_tips:
                // Toggles the tip list without changing editing; the arrow's selected state shows
                // whether the list is open.
                boolean show = layoutTips.getVisibility() != View.VISIBLE;
                layoutTips.setVisibility(show ? View.VISIBLE : View.GONE);
                imgExpand.setSelected(show);
                break;
            default:
                break;
        }
    }

    private void pickDate(final boolean start) {
        LocalDate date = start ? startDate : endDate;
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDayPick", true);
        fragment.setArguments(bundle);
        // The day wheel counts from 0 for the 1st.
        fragment.setSelectedDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth() - 1);
        fragment.setOnDateChooseListener(new DatePickerFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                LocalDate chosen = LocalDate.of(year, month, day + 1);
                if (start) {
                    startDate = chosen;
                } else {
                    endDate = chosen;
                }
                // The end never comes before the start.
                if (endDate.isBefore(startDate)) {
                    endDate = startDate;
                }
                // Start 7 May and end 9 May are 2 days apart; adding 1 counts both ends and gives
                // 3.
                continueDays = (int) ChronoUnit.DAYS.between(startDate, endDate) + 1;
                showValues();
            }
        });
        fragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Refuses empty content; otherwise stores the plan under its start day, refreshes the lists,
     * arms the alarms again and closes.
     */
    private void commit() {
        // After trim, whitespace-only content counts as empty.
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            makeToast(getString(R.string.hint_empty_content));
            return;
        }
        // BASIC_ISO_DATE gives yyyyMMdd, so 7 May 2024 becomes "20240507" and then the dayId
        // 20240507 that days are grouped by.
        long dayId = Long.parseLong(startDate.format(DateTimeFormatter.BASIC_ISO_DATE));
        // The two 0 arguments fill the constructor's unused slots; a new plan, with systemTime 0,
        // takes the current time as its identity here.
        DayPlanDaoManager.getInstance().savePlanModel(new PlanModel(id, dayId, content,
                startDate.getYear(), startDate.getMonthValue(), startDate.getDayOfMonth(),
                endDate.getYear(), endDate.getMonthValue(), endDate.getDayOfMonth(),
                0, repeatRule, btnOpenAlarm.isChecked(), 0, continueDays,
                remindHour, remindMinute, systemTime == 0 ? System.currentTimeMillis() : systemTime, tip));
        // Posted after the save, so lists that reload on it read the new row.
        EventBus.getDefault().post(new AfterAddPlanEvent());
        // Runs after the save, because it rereads every plan from the store; a changed time, rule
        // or switch takes effect only then.
        DayPlanDaoManager.getInstance().openAllAlarm();
        finish();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_add_plan;
    }
}
