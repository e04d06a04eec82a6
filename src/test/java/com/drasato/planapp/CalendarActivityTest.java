/*
 * Checks the month calendar screen end to end, with plans saved for today, another day this month
 * and a day next month. It covers the grid's day texts and red points, the plan list of the
 * selected cell, and the day screen it opens. It also covers switching month through the date
 * picker and returning to the current month.
 */
package com.drasato.planapp;

import static com.drasato.planapp.TestSupport.click;
import static com.drasato.planapp.TestSupport.rows;
import static com.drasato.planapp.TestSupport.savePlan;
import static com.drasato.planapp.TestSupport.start;
import static com.drasato.planapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.canlendar.activity.DayPlanActivity;
import com.drasato.planapp.canlendar.adapter.CalendarAdapter;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;
import com.drasato.planapp.canlendar.model.DateBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

/**
 * The month calendar: its grid, the selected day's plans, the month picker and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Builds the title text as the calendar shows it, with the month padded to two digits, such as
     * 03 for March.
     */
    private static String title(LocalDate month) {
        return String.format("%d年%02d月", month.getYear(), month.getMonthValue());
    }

    /**
     * The grid's cells of the month shown: "day" with "*" where the red point shows.
     */
    private static List<String> monthCells(RecyclerView grid) {
        // Skips the padding cells of other months, so the list holds exactly the shown month's
        // days in order.
        List<String> cells = new ArrayList<>();
        List<DateBean> data = ((CalendarAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // Needs every cell laid out, so callers first wait until the grid has 42 children.
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if (data.get(i).getType() == 1) {
                boolean point = cell.findViewById(R.id.v_red_point).getVisibility() == View.VISIBLE;
                cells.add(((TextView) cell.findViewById(R.id.tv_day)).getText() + (point ? "*" : ""));
            }
        }
        return cells;
    }

    private static View cellOf(RecyclerView grid, LocalDate day) {
        List<DateBean> data = ((CalendarAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (Arrays.equals(data.get(i).getSolar(), new int[]{day.getYear(), day.getMonthValue(), day.getDayOfMonth()})) {
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails the test when the day is not in the current grid.
        throw new AssertionError("no cell for " + day);
    }

    @Test
    public void showsTheMonthWithPointsOnPlanDaysAndTheSelectedDaysPlans() {
        LocalDate today = LocalDate.now();
        // Every month has a 28th, so this day is always in today's month and never equal to today.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 28 ? 27 : 28);
        LocalDate nextMonth = today.plusMonths(1).withDayOfMonth(15);
        savePlan(today, 9, 0, "今日事", "会议", false, 0);
        savePlan(other, 10, 0, "别日事", "其他", false, 0);
        savePlan(nextMonth, 11, 0, "下月事", "出行", false, 0);
        CalendarActivity activity = start(CalendarActivity.class, null);
        TextView title = activity.findViewById(R.id.tv_title);
        RecyclerView grid = activity.findViewById(R.id.list_main);
        RecyclerView plans = activity.findViewById(R.id.list_plan);
        // Waits for both the data and the laid-out children, since monthCells reads view holders.
        waitFor(() -> grid.getAdapter().getItemCount() == 42 && grid.getChildCount() == 42);
        assertEquals(title(today), title.getText().toString());
        List<String> expected = new ArrayList<>();
        for (int d = 1; d <= today.lengthOfMonth(); d++) {
            // Today's cell shows a fixed label in place of its number, and next month's plan adds
            // no point here.
            expected.add((d == today.getDayOfMonth() ? "今" : String.valueOf(d)) + (d == today.getDayOfMonth() || d == other.getDayOfMonth() ? "*" : ""));
        }
        assertEquals(expected, monthCells(grid));
        // Today is selected at start, so the plan list shows its plan.
        waitFor(() -> rows(plans).equals(Arrays.asList(today + "  09:00 今日事")));

        click(cellOf(grid, other).findViewById(R.id.layout_main));
        waitFor(() -> rows(plans).equals(Arrays.asList(other + "  10:00 别日事")));
        click(activity.findViewById(R.id.img_enter_day));
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayPlanActivity.class.getName(), day.getComponent().getClassName());
        // The day button carries the selected cell's day.
        assertEquals(other.getDayOfMonth(), day.getIntExtra("day", 0));

        click(title);
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Positions are offsets: year 0 is the current year, and the month index is the month
        // value minus 1.
        picker.vPickerYear.setCurrentPosition(nextMonth.getYear() - today.getYear(), false);
        picker.vPickerMonth.setCurrentPosition(nextMonth.getMonthValue() - 1, false);
        assertEquals(title(nextMonth), picker.tvDate.getText().toString());
        // The month's query is held back, so the day is entered before the new grid loads.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            click(picker.getView().findViewById(R.id.tv_commit));
            assertEquals(title(nextMonth), title.getText().toString());
            click(activity.findViewById(R.id.img_enter_day));
            day = shadowOf(activity).getNextStartedActivity();
            assertEquals(nextMonth.getMonthValue(), day.getIntExtra("month", 0));
            // Before the new month loads, the selected day is the 1st.
            assertEquals(1, day.getIntExtra("day", 0));
        } finally {
            // Restored in finally, so the held scheduler does not leak into later code if an
            // assertion fails.
            RxJavaPlugins.reset();
        }
        // Runs the held month query, filling the grid for next month.
        io.triggerActions();
        waitFor(() -> grid.getChildCount() == 42 && monthCells(grid).contains("15*"));
        // Only the 15th has a point, as no other plan falls in that month.
        assertEquals(1, monthCells(grid).stream().filter(cell -> cell.endsWith("*")).count());

        // This button brings the calendar back to the current month, as the title and grid show.
        click(activity.findViewById(R.id.img_time_line));
        assertEquals(title(today), title.getText().toString());
        waitFor(() -> grid.getChildCount() == 42 && monthCells(grid).equals(expected));
    }
}
