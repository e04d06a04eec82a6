/*
 * Builds the cells of one month's calendar grid. It walks day by day from the Monday on or before
 * the 1st, and pairs each day of that month with the plans stored for it.
 */
package com.drasato.planapp.canlendar.utils;

import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.canlendar.model.DateBean;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class CalendarUtil {

    /**
     * The 42 cells, 6 rows of 7 with Monday first, of that month's grid; the days of the month hold
     * the plans of their DayModel from the list.
     */
    public static List<DateBean> getMonthDate(int year, int month, List<DayModel> days) {
        LocalDate first = LocalDate.of(year, month, 1);
        // Monday = 1, so a month starting on a Wednesday begins with two days of the month before.
        LocalDate date = first.minusDays(first.getDayOfWeek().getValue() - 1);
        List<DateBean> cells = new ArrayList<>();
        // Exactly 42 cells are made, which is enough for any month: a 31-day month starting on a
        // Sunday needs 6 + 31 = 37.
        for (int i = 0; i < 42; i++, date = date.plusDays(1)) {
            int[] solar = {date.getYear(), date.getMonthValue(), date.getDayOfMonth()};
            // Days of the neighbouring months get no plans, even when plans are stored for them.
            if (date.getMonthValue() != month) {
                cells.add(new DateBean(solar, DateBean.TYPE_OTHER_MONTH, null));
                continue;
            }
            List<PlanModel> plans = null;
            // Packs the date as the decimal digits yyyymmdd, so month 3 day 7 adds 307 to the year
            // times 10000. It is compared with getDayId, so stored ids must use the same packing.
            long dayId = year * 10000L + month * 100L + date.getDayOfMonth();
            // There is no break, so if several DayModels share the id, the last one in the list
            // wins. An empty list leaves plans null.
            for (DayModel day : days) {
                if (day.getDayId() == dayId) {
                    plans = day.getPlans();
                }
            }
            cells.add(new DateBean(solar, DateBean.TYPE_THIS_MONTH, plans));
        }
        return cells;
    }
}
