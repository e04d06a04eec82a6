/*
 * Holds helpers shared by the Robolectric tests. They put plans straight into the
 * DayPlanDaoManager store, start activities and follow the intents those activities launch, click
 * and run the main looper, poll until work done off the main thread shows, and read what
 * RecyclerViews display. Every helper that acts on the UI ends by idling the main looper, so
 * callers can assert right after it. Plans take ascending systemTime values from one shared
 * counter.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.threeten.bp.LocalDate;

/**
 * What the tests share: plans in the store, clicks, waiting for the io thread, reading rows.
 */
final class TestSupport {

    /**
     * Starts at the class load time and is raised before each save, so no two plans saved in one
     * run share a systemTime.
     */
    private static long systemTime = System.currentTimeMillis();

    private TestSupport() {
    }

    /**
     * Puts the same day in both date slots, adds the given content, tip, alarm flag and repeat
     * rule, and saves through the store. Callers keep the returned plan to reach its keys later.
     */
    static PlanModel savePlan(LocalDate day, int hour, int minute, String content, String tip, boolean alarm, int repeatRule) {
        PlanModel plan = new PlanModel(null, dayId(day), content, day.getYear(), day.getMonthValue(), day.getDayOfMonth(),
                day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 0, repeatRule, alarm, 0, 1, hour, minute, ++systemTime, tip);
        DayPlanDaoManager.getInstance().savePlanModel(plan);
        return plan;
    }

    /**
     * Packs the date as yyyymmdd: 10 March 2026 gives 2026 × 10000 + 3 × 100 + 10 = 20260310.
     */
    static long dayId(LocalDate day) {
        return day.getYear() * 10000L + day.getMonthValue() * 100L + day.getDayOfMonth();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume until it is visible; idle
        // then runs what those steps posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity that the last one started.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once. If nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        // The new activity is built with the very intent that was sent, so its extras arrive as
        // they would in the app.
        return start(type, intent);
    }

    static void idle() {
        // Runs the tasks queued on the main looper now; without this, posted work and callbacks
        // would not run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and lets the main thread run, so the next debounced click counts.
     */
    static void click(View view) {
        // performClick returns false when no click listener ran, so clicking a view that has no
        // listener fails the test.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Polls every 10 ms for up to 5 seconds and fails with "timed out" after that. Each round
     * idles the main looper first, so results that other threads posted back get delivered.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Tested after the condition, so a condition that turns true in the last round still
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test error instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * "time content" of each plan row that the list shows.
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : planRows(list)) {
            // Joins the time text and the content text with one space, giving the form the tests
            // compare against.
            rows.add(((TextView) row.findViewById(R.id.tv_time)).getText() + " " + ((TextView) row.findViewById(R.id.tv_content)).getText());
        }
        return rows;
    }

    static View row(RecyclerView list, int index) {
        return planRows(list).get(index);
    }

    /**
     * Only children currently attached to the RecyclerView are seen. Children without a tv_time
     * view, such as other row types, are left out, so indexes count plan rows only.
     */
    private static List<View> planRows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_time) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * The texts of the visible TextViews under the view.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, whether GONE or INVISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Recurses depth-first, so texts come in the order of the view hierarchy.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
