/*
 * Holds one plan's stored fields as plain values. The store builds it from a row and writes it
 * back field by field, and the editor builds one on commit. The alarm code reads the start day,
 * remind time and repeat rule from it. Only showShadow is list state and changes after
 * construction.
 */
package com.drasato.planapp.base.model;

/**
 * One plan. It belongs to its start day (dayId, yyyyMMdd) and is identified by systemTime, the
 * moment it was first saved. The alarm, when on, reminds at remindHour:remindMinute.
 */
public class PlanModel {

    /**
     * The row id from the store, null for a plan not stored yet; the store matches rows by
     * systemTime, not by this.
     */
    private Long id;
    /**
     * The start day as yyyyMMdd, e.g. 20240507; days are grouped and queried by it.
     */
    private Long dayId;
    private String content;
    /**
     * The month runs 1 to 12 and the day is the day of the month, as LocalDate takes them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    //开始到结束的天数，两头都算
    private int continueDays;
    //重复规则，R.array.repeat_rules 的下标
    private int repeatRule;
    /**
     * When false, openAllAlarm cancels the plan's alarm and GrayService drops a reminder still
     * pending.
     */
    private boolean openAlarm;
    /**
     * On a 24-hour clock, 0 to 23; the minute runs 0 to 59.
     */
    private int remindHour;
    private int remindMinute;
    /**
     * Milliseconds at first save; unique in the store and the key for updates, alarms and
     * notifications.
     */
    private long systemTime;
    private String tip;
    //列表里是否显示阴影，不保存
    private boolean showShadow;

    /**
     * unusedCount and unusedHour keep the callers' argument order; nothing reads them, so they are
     * not kept. continueDays counts the days from start to end, both included.
     */
    public PlanModel(Long id, Long dayId, String content, int startYear, int startMonth, int startDay,
                     int endYear, int endMonth, int endDay, int unusedCount, int repeatRule,
                     boolean openAlarm, int unusedHour, int continueDays, int remindHour,
                     int remindMinute, long systemTime, String tip) {
        this.id = id;
        this.dayId = dayId;
        this.content = content;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.continueDays = continueDays;
        this.repeatRule = repeatRule;
        this.openAlarm = openAlarm;
        this.remindHour = remindHour;
        this.remindMinute = remindMinute;
        this.systemTime = systemTime;
        this.tip = tip;
    }

    public Long getId() {
        return id;
    }

    public Long getDayId() {
        return dayId;
    }

    public String getContent() {
        return content;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getRepeatRule() {
        return repeatRule;
    }

    public boolean isOpenAlarm() {
        return openAlarm;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public int getRemindMinute() {
        return remindMinute;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public String getTip() {
        return tip;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }
}
