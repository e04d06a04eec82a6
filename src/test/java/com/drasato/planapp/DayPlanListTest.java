/*
 * Opens the single-day screen through an Intent carrying year, month and day, and checks its list.
 * It covers rows sorted by remind time with tip icons, and deletion that waits for the confirm
 * dialog. It also covers the empty texts of future and past days, the add button's Intent, and
 * that recreating the screen keeps a single fragment.
 */
package com.drasato.planapp;

import static com.drasato.planapp.TestSupport.click;
import static com.drasato.planapp.TestSupport.row;
import static com.drasato.planapp.TestSupport.rows;
import static com.drasato.planapp.TestSupport.savePlan;
import static com.drasato.planapp.TestSupport.start;
import static com.drasato.planapp.TestSupport.texts;
import static com.drasato.planapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.activity.DayPlanActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

/**
 * A day's plans (HomePlanFragment and DayPlanAdapter), shown on one day's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPlanListTest {

    /**
     * Dates are relative to the run day, so day ids follow the clock.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Starts the day screen the way other screens do, with the date split into three int extras.
     */
    private static DayPlanActivity openDay(LocalDate day) {
        Intent intent = new Intent(PlanAppApplication.getInstances(), DayPlanActivity.class)
                .putExtra("year", day.getYear()).putExtra("month", day.getMonthValue()).putExtra("day", day.getDayOfMonth());
        return start(DayPlanActivity.class, intent);
    }

    @Test
    public void listsTheDaysPlansByRemindTimeWithTheirTipIcons() {
        savePlan(today, 18, 0, "晚饭", "生日", false, 0);
        savePlan(today, 9, 30, "晨会", "会议", false, 0);
        // Saved out of time order, with one plan on the next day, to show sorting and filtering by
        // day.
        savePlan(today.plusDays(1), 8, 0, "出差", "出行", false, 0);
        RecyclerView list = openDay(today).findViewById(R.id.list_main);
        waitFor(() -> rows(list).size() == 2);
        // Rows read as the zero-padded time, a space and the content; tomorrow's plan is left out.
        assertEquals(Arrays.asList("09:30 晨会", "18:00 晚饭"), rows(list));
        assertEquals(R.mipmap.img_tip_meeting, tipIcon(list, 0));
        assertEquals(R.mipmap.img_tip_birthday, tipIcon(list, 1));
    }

    private static int tipIcon(RecyclerView list, int row) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) row(list, row).findViewById(R.id.img_tip)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void deletesAPlanOnlyAfterTheConfirmDialog() {
        // Kept to look up this plan by systemTime after each dialog answer.
        PlanModel early = savePlan(today, 9, 30, "晨会", "会议", false, 0);
        savePlan(today, 18, 0, "晚饭", "生日", false, 0);
        RecyclerView list = openDay(today).findViewById(R.id.list_main);
        waitFor(() -> rows(list).size() == 2);

        click(row(list, 0).findViewById(R.id.img_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("提示", "确定删除这条计划吗？", "取消", "确定"), texts(dialog.getWindow().getDecorView()));
        // Cancel closes the dialog and keeps the plan in the DAO.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertNotNull(DayPlanDaoManager.getInstance().searchPlanModel(early.getSystemTime()));

        click(row(list, 0).findViewById(R.id.img_delete));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes the first row, the earlier plan, from both the list and the DAO.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        waitFor(() -> rows(list).equals(Arrays.asList("18:00 晚饭")));
        assertNull(DayPlanDaoManager.getInstance().searchPlanModel(early.getSystemTime()));
    }

    @Test
    public void dayScreenShowsItsDateTheEmptyTextOfAComingOrPastDayAndOneAddButtonAfterRotation() {
        LocalDate coming = today.plusDays(3);
        DayPlanActivity activity = openDay(coming);
        assertEquals(coming.toString(), texts(activity.findViewById(R.id.tv_title)).get(0));
        // A future day and a past day get different empty texts.
        assertTrue(texts(activity.findViewById(R.id.list_main)).contains("这一天还没有计划"));
        assertTrue(texts(openDay(today.minusDays(3)).findViewById(R.id.list_main)).contains("这一天没有留下计划"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_add_plan).getVisibility());
        click(activity.findViewById(R.id.img_add_plan));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPlanActivity.class.getName(), add.getComponent().getClassName());
        // The add Intent carries the shown day as startDay.
        assertEquals(coming.getDayOfMonth(), add.getIntExtra("startDay", 0));

        // A separate activity is recreated as on a configuration change. Adding the fragment again
        // on every onCreate would make the count two.
        ActivityController<DayPlanActivity> rotated = Robolectric.buildActivity(DayPlanActivity.class, activity.getIntent()).setup();
        rotated.recreate();
        assertEquals(1, rotated.get().getSupportFragmentManager().getFragments().size());

        // The original activity is still used here, and back finishes it.
        click(activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }
}
