/*
 * Drives the time line screen through its UI. The screen is reached from HomeActivity's time line
 * button and lists plans from every day, ordered by date and then time. Tapping a row opens
 * AddPlanActivity, and an edit made there shows in the list. A second test checks the empty text
 * when the store has no plans.
 */
package com.drasato.planapp;

import static com.drasato.planapp.TestSupport.click;
import static com.drasato.planapp.TestSupport.follow;
import static com.drasato.planapp.TestSupport.row;
import static com.drasato.planapp.TestSupport.rows;
import static com.drasato.planapp.TestSupport.savePlan;
import static com.drasato.planapp.TestSupport.start;
import static com.drasato.planapp.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.homepage.activity.HomeActivity;
import com.drasato.planapp.timeline.activity.TimeLineActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class TimeLineActivityTest {

    @Test
    public void listsEveryPlanInTimeOrderAndShowsAnEdit() {
        // Future days, so none of these plans is already past; second is the day after first.
        LocalDate first = LocalDate.now().plusDays(1);
        LocalDate second = first.plusDays(1);
        // Saved out of order, so the list has to sort by date and then by time.
        savePlan(second, 7, 0, "出发", "出行", false, 0);
        savePlan(first, 18, 0, "晚饭", "生日", false, 0);
        savePlan(first, 8, 0, "早会", "会议", false, 0);
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.img_time_line));
        TimeLineActivity timeLine = follow(home, TimeLineActivity.class);
        RecyclerView list = timeLine.findViewById(R.id.list_main);
        // Each row reads as the date, two spaces and the time, then the content. The 7:00 plan
        // comes last because its day is later.
        assertEquals(Arrays.asList(first + "  08:00 早会", first + "  18:00 晚饭", second + "  07:00 出发"), rows(list));

        // Taps the third row, the 7:00 plan on the second day.
        click(row(list, 2).findViewById(R.id.layout_main));
        AddPlanActivity editor = follow(timeLine, AddPlanActivity.class);
        // The same button first switches the editor into editing and, after the new content is
        // typed, commits it.
        click(editor.findViewById(R.id.tv_edit_or_commit));
        ((EditText) editor.findViewById(R.id.ed_content)).setText("返程");
        click(editor.findViewById(R.id.tv_edit_or_commit));
        // Lets the saved change reach the list before the list is read again.
        TestSupport.idle();
        // The time line list shows the new content without the screen being restarted.
        assertEquals(second + "  07:00 返程", rows(list).get(2));
    }

    @Test
    public void showsTheEmptyTextWithoutPlans() {
        TimeLineActivity timeLine = start(TimeLineActivity.class, null);
        // texts walks the whole list, so it finds the empty view's text even though that view is
        // not a plan row.
        assertTrue(texts(timeLine.findViewById(R.id.list_main)).contains("暂无计划"));
    }
}
