/*
 * Orders plans by remind time as minutes since midnight: 9:05 is 545 and 10:00 is 600, so 9:05
 * sorts first.
 */
package com.drasato.planapp.base.model;

import java.util.Comparator;

/**
 * Orders a day's plans by remind time, hour then minute.
 */
public class PlanModelSort implements Comparator<PlanModel> {

    @Override
    public int compare(PlanModel a, PlanModel b) {
        return Integer.compare(a.getRemindHour() * 60 + a.getRemindMinute(), b.getRemindHour() * 60 + b.getRemindMinute());
    }
}
