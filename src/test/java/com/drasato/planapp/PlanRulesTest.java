/*
 * Checks two date rules as plain JUnit tests, with no activity or device.
 * CalendarUtil.getMonthDate turns a month into a 42-cell grid that starts on a Monday and carries
 * each day's plans. DayPlanDaoManager.nextRemindTime chooses a plan's next remind moment after a
 * given time. Both tests build plans through one helper, so only the date, time and repeat rule
 * differ between cases.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.model.DateBean;
import com.drasato.planapp.canlendar.utils.CalendarUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.threeten.bp.LocalDateTime;

/**
 * The rules under the screens: the month grid and the next remind moment.
 */
public class PlanRulesTest {

    /**
     * Packs the date into the day id as yyyymmdd, so 2026, 3, 10 gives 20260310, and passes that
     * date in both date slots. The other constructor arguments are fixed, which leaves repeatRule
     * (0, 1 or 3 below) as the one rule input that nextRemindTime varies on.
     */
    private static PlanModel plan(int year, int month, int day, int hour, int minute, int repeatRule) {
        return new PlanModel(null, year * 10000L + month * 100 + day, "plan", year, month, day, year, month, day, 0, repeatRule, true, 0, 1, hour, minute, 1L, "其他");
    }

    @Test
    public void monthGridHasSixMondayFirstWeeksAndThePlansOfItsDays() {
        List<PlanModel> plans = Collections.singletonList(plan(2026, 12, 16, 9, 0, 0));
        // The single DayModel, keyed 20261216, holds the plans for 16 December only.
        List<DateBean> cells = CalendarUtil.getMonthDate(2026, 12, Collections.singletonList(new DayModel(20261216L, plans)));
        assertEquals(42, cells.size());
        // 1 December 2026 is a Tuesday: one day of November leads, and the grid ends on 10 January.
        assertEquals("[2026, 11, 30]/0", Arrays.toString(cells.get(0).getSolar()) + "/" + cells.get(0).getType());
        // Type 0 marks days of the neighbouring months and 1 the days of the month shown.
        assertEquals("[2026, 12, 1]/1", Arrays.toString(cells.get(1).getSolar()) + "/" + cells.get(1).getType());
        // 42 cells from 30 November hold 1 day of November, 31 of December and 10 of January,
        // since 1 + 31 + 10 = 42.
        assertEquals("[2027, 1, 10]/0", Arrays.toString(cells.get(41).getSolar()) + "/" + cells.get(41).getType());
        // Cell 1 is the 1st, so cell 16 is the 16th and gets the given list, while a day without
        // plans gets null rather than an empty list.
        assertEquals(plans, cells.get(16).getPlans());
        assertNull(cells.get(15).getPlans());
    }

    @Test
    public void nextRemindIsTheStartOrTheNextRepeatOrNone() {
        // The current moment is passed in, so every case is pinned to 9:00 on 10 March 2026.
        LocalDateTime now = LocalDateTime.of(2026, 3, 10, 9, 0);
        // A one-off plan (rule 0) later the same day reminds at its own start.
        assertEquals(LocalDateTime.of(2026, 3, 10, 9, 30), DayPlanDaoManager.nextRemindTime(plan(2026, 3, 10, 9, 30, 0), now));
        // A one-off plan whose time has already passed has no next remind.
        assertNull(DayPlanDaoManager.nextRemindTime(plan(2026, 3, 10, 8, 0, 0), now));
        // Daily, its time already passed today: tomorrow.
        assertEquals(LocalDateTime.of(2026, 3, 11, 8, 0), DayPlanDaoManager.nextRemindTime(plan(2026, 3, 10, 8, 0, 1), now));
        // Monthly from 31 January: the end of a short month, then the 31st again.
        assertEquals(LocalDateTime.of(2026, 3, 31, 8, 0), DayPlanDaoManager.nextRemindTime(plan(2026, 1, 31, 8, 0, 3), now));
        // Seen from 1 February, the next monthly repeat is 28 February because 2026 has no 29th;
        // the case above shows March goes back to the 31st.
        assertEquals(LocalDateTime.of(2026, 2, 28, 8, 0), DayPlanDaoManager.nextRemindTime(plan(2026, 1, 31, 8, 0, 3), LocalDateTime.of(2026, 2, 1, 0, 0)));
    }
}
