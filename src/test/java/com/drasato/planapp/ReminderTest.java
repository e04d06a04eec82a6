/*
 * Runs the app under Robolectric to check reminders end to end. Saving plans and then starting
 * HomeActivity or calling openAllAlarm arms one alarm for each plan whose alarm flag is on. Firing
 * an armed PendingIntent into GrayService posts a notification and, only when the openRing
 * preference is on, starts a MediaPlayer. The shadow AlarmManager is read both to find the armed
 * PendingIntent and, through fire, to tell when the service has finished. Plans are saved for
 * tomorrow so their remind times are still ahead of now.
 */
package com.drasato.planapp;

import static com.drasato.planapp.TestSupport.savePlan;
import static com.drasato.planapp.TestSupport.start;
import static com.drasato.planapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaPlayer;

import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.service.GrayService;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.homepage.activity.HomeActivity;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * Reminders: the alarms that the plans arm, and GrayService when one fires.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Tomorrow, so a one-off plan's start lies in the future whatever the clock says when the test
     * runs.
     */
    private final LocalDate tomorrow = LocalDate.now().plusDays(1);
    /**
     * JUnit builds a new instance for every test, so these fields are read again for each one.
     */
    private final Context app = PlanAppApplication.getInstances();
    /**
     * The tests inspect this shadow's list of scheduled alarms in place of real alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Gives epoch milliseconds of that local time in the default zone, the same form as an alarm's
     * trigger time, so 8:00 tomorrow converts to the value the 8:00 plan should be armed at.
     */
    private static long millis(LocalDate day, int hour, int minute) {
        return LocalDateTime.of(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void startArmsAnAlarmAtTheRemindTimeOfEachPlanWithTheAlarmOn() {
        // Saved out of time order, and C has its alarm flag off, so it must get no alarm.
        savePlan(tomorrow, 9, 0, "B", "会议", true, 0);
        savePlan(tomorrow, 8, 0, "A", "会议", true, 0);
        savePlan(tomorrow, 10, 0, "C", "会议", false, 0);
        // Only starting HomeActivity arms the alarms here; openAllAlarm is not called.
        start(HomeActivity.class, null);
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // Sorting removes any reliance on the shadow's list order, so only the set of times is
        // compared.
        times.sort(null);
        // Two alarms: A at 8:00 and B at 9:00, with nothing for C at 10:00.
        assertEquals(Arrays.asList(millis(tomorrow, 8, 0), millis(tomorrow, 9, 0)), times);
    }

    /**
     * Fires an armed alarm into GrayService and waits until the service has armed the remaining
     * plan's alarm again, which it does last.
     */
    private void fire(ServiceController<GrayService> service, PendingIntent fired, PendingIntent remaining) {
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(remaining);
        // The saved intent is the one the app wrapped in the PendingIntent, so the service
        // receives the extras that a real alarm would deliver.
        service.withIntent(shadowOf(fired).getSavedIntent()).startCommand(0, 1);
        // The cancel above empties the list, so a non-empty list means the service has re-armed.
        // This holds because both callers pass the only armed alarm as remaining.
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aFiredAlarmNotifiesWithTheContentAndRingsOnlyWithTheRingOn() {
        // With a single plan, the one armed alarm is both the alarm that is fired and the alarm
        // the service re-arms.
        savePlan(tomorrow, 8, 0, "开会", "会议", true, 0);
        // Arms the alarms directly, with no activity started.
        DayPlanDaoManager.getInstance().openAllAlarm();
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        // Loading MediaPlayer resets its shadow's settings, so that comes first.
        new MediaPlayer().release();
        // Every data source reports a 1000 ms length and no prepare delay, so a player can prepare
        // and start under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on, so an empty list proves that no ring was
        // attempted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // One service serves both firings, so players counts the players from both; the first
        // firing must add none.
        ServiceController<GrayService> service = Robolectric.buildService(GrayService.class).create();

        // Written before the firing, because the service reads this flag when the alarm arrives.
        Prefs.with(app).writeBoolean("openRing", false);
        fire(service, alarm, alarm);
        // The notification text must be the plan's content, not its tip.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("开会", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(players.isEmpty());

        Prefs.with(app).writeBoolean("openRing", true);
        // Fires the same alarm again, since the service re-armed it after the first firing.
        fire(service, alarm, alarm);
        assertEquals(1, players.size());
        // STARTED shows the player was prepared and played, not only created.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    @Test
    public void aPlanDeletedBeforeItsAlarmFiresDoesNotRemind() {
        // Kept so that its systemTime and dayId can serve as keys for the delete and the lookup
        // below.
        PlanModel deleted = savePlan(tomorrow, 8, 0, "取消的", "会议", true, 0);
        savePlan(tomorrow, 9, 0, "留下的", "会议", true, 0);
        DayPlanDaoManager.getInstance().openAllAlarm();
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        DayPlanDaoManager.getInstance().deletePlanModelByDay(deleted.getSystemTime(), deleted.getDayId());
        // One alarm is left after the delete, the one for the 9:00 plan.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Fires the deleted plan's PendingIntent and cancels the surviving alarm, so its re-arming
        // marks the end of the service's work.
        fire(Robolectric.buildService(GrayService.class).create(), alarm, alarms.getNextScheduledAlarm().operation);
        // The stale alarm must post nothing.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The deleted plan stays absent after its alarm has been handled.
        assertNull(DayPlanDaoManager.getInstance().searchPlanModel(deleted.getSystemTime()));
    }
}
