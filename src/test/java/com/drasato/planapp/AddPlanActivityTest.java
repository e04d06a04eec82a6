/*
 * Drives the plan editor through Robolectric in two tests. The first adds a plan from the
 * calendar's add button, fills every field, and checks what is stored and shown back on the
 * calendar. The second opens a stored plan from a day's list read-only, switches it to edit mode
 * and changes it. It then checks that the plan is updated rather than duplicated and that its
 * alarm is cleared.
 */
package com.drasato.planapp;

import static com.drasato.planapp.TestSupport.click;
import static com.drasato.planapp.TestSupport.dayId;
import static com.drasato.planapp.TestSupport.follow;
import static com.drasato.planapp.TestSupport.row;
import static com.drasato.planapp.TestSupport.rows;
import static com.drasato.planapp.TestSupport.savePlan;
import static com.drasato.planapp.TestSupport.start;
import static com.drasato.planapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.canlendar.activity.DayPlanActivity;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

/**
 * The plan editor: a new plan from the month calendar, and viewing then editing a stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPlanActivityTest {

    /**
     * Both tests measure dates from the run day, so the expected texts and ids follow the clock.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Returns the text of the TextView with that id in the editor, as a plain string.
     */
    private static String text(AddPlanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savesANewPlanFromTheCalendarUnderItsStartDay() {
        CalendarActivity calendar = start(CalendarActivity.class, null);
        click(calendar.findViewById(R.id.img_add_plan));
        AddPlanActivity editor = follow(calendar, AddPlanActivity.class);
        // A new plan starts on today and spans one day until an end date is picked.
        assertEquals(Arrays.asList(today.toString(), "共1天"), Arrays.asList(text(editor, R.id.tv_start_time), text(editor, R.id.tv_continue_time)));

        // Committing with empty content shows a toast, keeps the editor open and stores nothing.
        click(editor.findViewById(R.id.tv_edit_or_commit));
        assertEquals("请输入计划内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(DayPlanDaoManager.getInstance().searchAllPlanModel().isEmpty());

        ((EditText) editor.findViewById(R.id.ed_content)).setText("评审会");
        // The tip choices act as a single selection: picking meeting leaves other unselected.
        click(editor.findViewById(R.id.tv_tips_meeting));
        assertTrue(editor.findViewById(R.id.tv_tips_meeting).isSelected());
        assertFalse(editor.findViewById(R.id.tv_tips_other).isSelected());
        click(editor.findViewById(R.id.layout_alarm_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute are shown zero-padded, so 7 and 5 read as 07:05.
        time.updateTime(7, 5);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07:05", text(editor, R.id.tv_alarm_time));
        // Uses performClick rather than click to toggle the alarm switch on; it is stored as
        // openAlarm true.
        editor.findViewById(R.id.btn_open_alarm).performClick();
        click(editor.findViewById(R.id.layout_repeat));
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the repeat list is the every-day rule, stored as repeatRule 1 below.
        shadowOf(repeat.getListView()).performItemClick(1);
        TestSupport.idle();
        assertEquals("每天", text(editor, R.id.tv_repeat_rule));

        // The end date: the 10th of December next year, picked on the wheels.
        click(editor.findViewById(R.id.layout_end_time));
        DatePickerFragment picker = (DatePickerFragment) editor.getSupportFragmentManager().findFragmentByTag("date");
        // Wheel positions are indexes: year 1 is the year after the current one, month 11 is
        // December, and day 9 is the 10th.
        picker.vPickerYear.setCurrentPosition(1, false);
        picker.vPickerMonth.setCurrentPosition(11, false);
        picker.vPickerDay.setCurrentPosition(9, false);
        LocalDate end = LocalDate.of(today.getYear() + 1, 12, 10);
        assertEquals(end.getYear() + "年12月10日", picker.tvDate.getText().toString());
        click(picker.getView().findViewById(R.id.tv_commit));
        assertEquals(end.toString(), text(editor, R.id.tv_end_time));
        // Days are counted inclusively as end minus start in epoch days, plus one. So an end equal
        // to the start gives the 1 seen before.
        assertEquals("共" + (end.toEpochDay() - today.toEpochDay() + 1) + "天", text(editor, R.id.tv_continue_time));

        click(editor.findViewById(R.id.tv_edit_or_commit));
        // The second commit, now with content, finishes the editor and stores one plan.
        assertTrue(editor.isFinishing());
        List<PlanModel> plans = DayPlanDaoManager.getInstance().searchAllPlanModel();
        assertEquals(1, plans.size());
        PlanModel plan = plans.get(0);
        // The plan is filed under its start day's id, not the end day's.
        assertEquals(Long.valueOf(dayId(today)), plan.getDayId());
        assertEquals(Arrays.asList("评审会", "会议", 7, 5, true, 1, end.getDayOfMonth(), (int) (end.toEpochDay() - today.toEpochDay() + 1)),
                Arrays.asList(plan.getContent(), plan.getTip(), plan.getRemindHour(), plan.getRemindMinute(), plan.isOpenAlarm(),
                        plan.getRepeatRule(), plan.getEndDay(), plan.getContinueDays()));
        RecyclerView dayPlans = calendar.findViewById(R.id.list_plan);
        // The calendar behind the editor refreshes its list for the selected day, and that row
        // starts with the date.
        waitFor(() -> rows(dayPlans).equals(Arrays.asList(today + "  07:05 评审会")));
    }

    @Test
    public void opensAStoredPlanReadOnlyThenEditsItInPlace() {
        // Stored for today at 18:00 with the alarm on and repeat rule 0.
        PlanModel stored = savePlan(today, 18, 0, "晚饭", "生日", true, 0);
        // Arms the stored alarms, so the check at the end shows that editing cancels one.
        DayPlanDaoManager.getInstance().openAllAlarm();
        Intent dayIntent = new Intent(PlanAppApplication.getInstances(), DayPlanActivity.class)
                .putExtra("year", today.getYear()).putExtra("month", today.getMonthValue()).putExtra("day", today.getDayOfMonth());
        DayPlanActivity day = start(DayPlanActivity.class, dayIntent);
        RecyclerView list = day.findViewById(R.id.list_main);
        waitFor(() -> rows(list).size() == 1);

        click(row(list, 0).findViewById(R.id.img_edit));
        // The edit icon opens the editor already editable.
        assertTrue(follow(day, AddPlanActivity.class).findViewById(R.id.ed_content).isEnabled());

        click(row(list, 0).findViewById(R.id.layout_main));
        AddPlanActivity editor = follow(day, AddPlanActivity.class);
        // Tapping the row body opens the plan read-only, with the stored values in the disabled
        // labels and the commit button in its edit state.
        assertFalse(editor.findViewById(R.id.ed_content).isEnabled());
        assertEquals(Arrays.asList("18:00", "不重复", "生日", "编辑", "共1天"), Arrays.asList(text(editor, R.id.tv_alarm_time_enable_false),
                text(editor, R.id.tv_repeat_rule_enable_false), text(editor, R.id.tv_tips_enable_false), text(editor, R.id.tv_edit_or_commit),
                text(editor, R.id.tv_continue_time)));
        click(editor.findViewById(R.id.layout_repeat));
        // In read-only mode the repeat row opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The first tap only enables editing; the tap after the changes saves them.
        click(editor.findViewById(R.id.tv_edit_or_commit));
        ((EditText) editor.findViewById(R.id.ed_content)).setText("家宴");
        click(editor.findViewById(R.id.tv_tips_anniversary));
        // Turns the alarm off.
        editor.findViewById(R.id.btn_open_alarm).performClick();
        click(editor.findViewById(R.id.tv_edit_or_commit));

        List<PlanModel> plans = DayPlanDaoManager.getInstance().searchAllPlanModel();
        assertEquals(1, plans.size());
        // The same systemTime shows that the stored row was updated, not that a second one was
        // added.
        assertEquals(Arrays.asList(stored.getSystemTime(), "家宴", "纪念日", false), Arrays.asList(plans.get(0).getSystemTime(),
                plans.get(0).getContent(), plans.get(0).getTip(), plans.get(0).isOpenAlarm()));
        waitFor(() -> rows(list).equals(Arrays.asList("18:00 家宴")));
        // Its alarm was turned off, so none is left armed.
        AlarmManager alarms = (AlarmManager) PlanAppApplication.getInstances().getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
