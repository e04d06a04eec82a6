/*
 * Holds one calendar grid cell: its year, month and day, whether it belongs to the shown month,
 * its plans and a selection flag.
 */
package com.drasato.planapp.canlendar.model;

import com.drasato.planapp.base.model.PlanModel;

import java.util.List;

/**
 * One cell of the month grid.
 */
public class DateBean {

    //本月的日期
    public static final int TYPE_THIS_MONTH = 1;
    //补齐表格的上月和下月的日期
    public static final int TYPE_OTHER_MONTH = 0;

    //{年, 月, 日}
    private int[] solar;
    /**
     * Either TYPE_THIS_MONTH or TYPE_OTHER_MONTH. CalendarUtil sets it by comparing the cell's
     * month with the month asked for.
     */
    private int type;
    /**
     * This is null for other-month cells and for days with no matching DayModel, so readers must
     * check for null.
     */
    private List<PlanModel> plans;
    //是否选中
    private boolean showAdd;

    public DateBean(int[] solar, int type, List<PlanModel> plans) {
        this.solar = solar;
        this.type = type;
        this.plans = plans;
    }

    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }

    public List<PlanModel> getPlans() {
        return plans;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }
}
