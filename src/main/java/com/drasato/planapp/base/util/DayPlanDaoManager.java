/*
 * Stores plans in one SQLite table and arms their reminders through AlarmManager. Reads go through
 * query, which orders rows by day and remind time and maps columns by position into PlanModel.
 * Saves update by system_time and insert when no row matched. openAllAlarm rereads every plan and,
 * through nextRemindTime, sets or cancels one alarm per plan; each alarm's PendingIntent starts
 * GrayService with the plan's systemTime. The editor and GrayService call it after every change,
 * so the alarms follow the stored rows.
 */
package com.drasato.planapp.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.event.ClearDataEvent;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.service.GrayService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * The plan store, in SQLite. A plan belongs to its start day (day_id, yyyyMMdd) and system_time
 * identifies it. It also arms the plans' alarms.
 */
public class DayPlanDaoManager {

    private static final String TABLE = "plan";
    //重复规则的步长，下标同 R.array.repeat_rules：不重复、每天、每周、每月、每年
    private static final ChronoUnit[] REPEAT_UNITS = {null, ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS};

    private static DayPlanDaoManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    public static synchronized DayPlanDaoManager getInstance() {
        Context application = PlanAppApplication.getInstances();
        // Bound to the running application; a new one gets a manager of its own.
        if (instance == null || instance.context != application) {
            instance = new DayPlanDaoManager(application);
        }
        return instance;
    }

    private DayPlanDaoManager(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade: the table is created once, when plan.db is first
        // opened.
        helper = new SQLiteOpenHelper(context, "plan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // This column order fixes the indexes query reads by, and system_time UNIQUE lets
                // savePlanModel find a plan by it.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, day_id INTEGER,"
                        + " content TEXT, start_year INTEGER, start_month INTEGER, start_day INTEGER,"
                        + " end_year INTEGER, end_month INTEGER, end_day INTEGER, continue_days INTEGER,"
                        + " repeat_rule INTEGER, open_alarm INTEGER, remind_hour INTEGER,"
                        + " remind_minute INTEGER, system_time INTEGER UNIQUE, tip TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The day with its plans, or null when it has none.
     */
    public DayModel searchDayModel(Long dayId) {
        List<PlanModel> plans = searchPlansByDay(dayId);
        // Callers get null rather than a day with an empty list.
        return plans.isEmpty() ? null : new DayModel(dayId, plans);
    }

    public List<PlanModel> searchPlansByDay(Long dayId) {
        return query("day_id = ?", String.valueOf(dayId));
    }

    /**
     * The days of that month that have plans, each with its plans.
     */
    public List<DayModel> searchDayModelByTime(int year, int month) {
        // May 2024 gives 20240500; the ids strictly between it and 20240600 are that month's days,
        // 20240501 to 20240531.
        long firstDayId = year * 10000L + month * 100L;
        List<DayModel> days = new ArrayList<>();
        DayModel day = null;
        for (PlanModel plan : query("day_id > ? AND day_id < ?", String.valueOf(firstDayId), String.valueOf(firstDayId + 100))) {
            // Rows come sorted by day_id, so a new DayModel starts whenever the day changes and
            // each day appears once.
            if (day == null || !day.getDayId().equals(plan.getDayId())) {
                day = new DayModel(plan.getDayId(), new ArrayList<PlanModel>());
                days.add(day);
            }
            // The list came from the constructor, so getPlans returns it without reading the
            // store.
            day.getPlans().add(plan);
        }
        return days;
    }

    public PlanModel searchPlanModel(long systemTime) {
        List<PlanModel> plans = query("system_time = ?", String.valueOf(systemTime));
        // system_time is unique, so at most one row matches.
        return plans.isEmpty() ? null : plans.get(0);
    }

    /**
     * Every plan, by day and then remind time.
     */
    public List<PlanModel> searchAllPlanModel() {
        return query(null);
    }

    private List<PlanModel> query(String selection, String... args) {
        List<PlanModel> plans = new ArrayList<>();
        // Null columns selects every column in table order; searchAllPlanModel and the month
        // grouping rely on the day and time ordering.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "day_id, remind_hour, remind_minute");
        try {
            while (c.moveToNext()) {
                // Column 9 (continue_days) goes to the continueDays slot after the unused 0 slots;
                // column 10 is repeat_rule, and column 11 holds open_alarm as 0 or 1.
                plans.add(new PlanModel(c.getLong(0), c.getLong(1), c.getString(2), c.getInt(3), c.getInt(4), c.getInt(5),
                        c.getInt(6), c.getInt(7), c.getInt(8), 0, c.getInt(10), c.getInt(11) != 0, 0, c.getInt(9),
                        c.getInt(12), c.getInt(13), c.getLong(14), c.getString(15)));
            }
        } finally {
            // Closed even when building a row's PlanModel throws.
            c.close();
        }
        return plans;
    }

    /**
     * Updates the plan with the same systemTime, or stores it as a new one.
     */
    public void savePlanModel(PlanModel plan) {
        ContentValues values = new ContentValues();
        values.put("day_id", plan.getDayId());
        values.put("content", plan.getContent());
        values.put("start_year", plan.getStartYear());
        values.put("start_month", plan.getStartMonth());
        values.put("start_day", plan.getStartDay());
        values.put("end_year", plan.getEndYear());
        values.put("end_month", plan.getEndMonth());
        values.put("end_day", plan.getEndDay());
        values.put("continue_days", plan.getContinueDays());
        values.put("repeat_rule", plan.getRepeatRule());
        values.put("open_alarm", plan.isOpenAlarm() ? 1 : 0);
        values.put("remind_hour", plan.getRemindHour());
        values.put("remind_minute", plan.getRemindMinute());
        values.put("system_time", plan.getSystemTime());
        values.put("tip", plan.getTip());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is never written, so an update keeps the row's id and an insert lets
        // AUTOINCREMENT choose one; saving the same systemTime twice updates instead of adding a
        // copy.
        if (db.update(TABLE, values, "system_time = ?", new String[]{String.valueOf(plan.getSystemTime())}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public void deletePlanModelByDay(long systemTime, Long dayId) {
        // Only the row with both this systemTime and this day is deleted, but the alarm is
        // cancelled either way.
        helper.getWritableDatabase().delete(TABLE, "system_time = ? AND day_id = ?", new String[]{String.valueOf(systemTime), String.valueOf(dayId)});
        cancelAlarm(systemTime);
    }

    /**
     * Deletes every plan and its alarm; with notify, posts ClearDataEvent.
     */
    public void deleteAll(boolean notify) {
        // Alarms are cancelled first, because the systemTimes can be read only while the rows
        // exist.
        for (PlanModel plan : searchAllPlanModel()) {
            cancelAlarm(plan.getSystemTime());
        }
        helper.getWritableDatabase().delete(TABLE, null, null);
        if (notify) {
            EventBus.getDefault().post(new ClearDataEvent());
        }
    }

    /**
     * Arms, for every plan whose alarm is on, an alarm at its next remind moment that starts
     * GrayService; the alarms of the others are cancelled.
     */
    public void openAllAlarm() {
        // One now for all plans, so every plan is judged against the same moment.
        LocalDateTime now = LocalDateTime.now();
        for (PlanModel plan : searchAllPlanModel()) {
            LocalDateTime next = plan.isOpenAlarm() ? nextRemindTime(plan, now) : null;
            if (next == null) {
                cancelAlarm(plan.getSystemTime());
            } else {
                // setExact with an equal PendingIntent replaces the plan's earlier alarm; the
                // local time becomes epoch milliseconds in the device's zone.
                getAlarmManager().setExact(AlarmManager.RTC_WAKEUP, next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarmIntent(plan.getSystemTime()));
            }
        }
    }

    /**
     * The plan's start day at its remind time, or when that has passed the next moment that its
     * repeat rule gives; null when there is none.
     */
    public static LocalDateTime nextRemindTime(PlanModel plan, LocalDateTime now) {
        // The start day at the remind time, with seconds at zero.
        LocalDateTime first = LocalDateTime.of(plan.getStartYear(), plan.getStartMonth(), plan.getStartDay(), plan.getRemindHour(), plan.getRemindMinute());
        ChronoUnit unit = REPEAT_UNITS[plan.getRepeatRule()];
        LocalDateTime next = first;
        // Each step adds k units to first rather than one unit to the last result, so a monthly
        // plan from 31 Jan gives 28 or 29 Feb, then 31 Mar again; without a unit the loop never
        // runs.
        for (int k = 1; unit != null && !next.isAfter(now); k++) {
            next = first.plus(k, unit);
        }
        // A moment equal to now counts as passed, so a plan that does not repeat and whose moment
        // has come gives null.
        return next.isAfter(now) ? next : null;
    }

    private void cancelAlarm(long systemTime) {
        getAlarmManager().cancel(alarmIntent(systemTime));
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * One PendingIntent per plan: the plan's systemTime is in the data, so arming again replaces it.
     */
    private PendingIntent alarmIntent(long systemTime) {
        Intent intent = new Intent(context, GrayService.class).setData(Uri.fromParts("plan", String.valueOf(systemTime), null));
        // All these share request code 0, but PendingIntents with different data are distinct, so
        // each systemTime gets its own; FLAG_UPDATE_CURRENT reuses an existing one.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
