/*
 * Exercises the home screen: its week tabs and today's page, and the overlay-permission dialog
 * shown on first start only. It also covers the service it starts, the drawer's ring switch and
 * rows with their toasts or market link, and how back differs between the home and calendar
 * screens. The Monday test pins the clock so the page index can be checked at its lowest value.
 */
package com.drasato.planapp;

import static com.drasato.planapp.TestSupport.click;
import static com.drasato.planapp.TestSupport.rows;
import static com.drasato.planapp.TestSupport.start;
import static com.drasato.planapp.TestSupport.texts;
import static com.drasato.planapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.service.GrayService;
import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.homepage.activity.HomeActivity;

import es.dmoral.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Also the app's start here: it prints what the first screen holds.
     */
    @Test
    public void startsOnTodaysPageAndAsksForTheOverlayOnce() {
        // One plan today, so the current page has one row to wait for.
        TestSupport.savePlan(LocalDate.now(), 9, 30, "晨会", "会议", false, 0);
        // Started as the launcher would, from the package's launch Intent.
        Intent launch = PlanAppApplication.getInstances().getPackageManager().getLaunchIntentForPackage("com.drasato.planapp");
        HomeActivity activity = start(HomeActivity.class, launch);
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        StringBuilder tabTexts = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTexts.append(tabs.getTabAt(i).getText());
        }
        // Tabs run Monday to Sunday.
        assertEquals("一二三四五六日", tabTexts.toString());
        // The page index is the ISO day of week minus one, so a Wednesday, value 3, opens page 2.
        assertEquals(LocalDate.now().getDayOfWeek().getValue() - 1, pager.getCurrentItem());
        assertEquals("今天", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Reaches today's fragment through the pager's adapter to read its list.
        RecyclerView today = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.list_main);
        waitFor(() -> rows(today).size() == 1);
        // Starting the home screen also starts GrayService.
        assertEquals(GrayService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + texts(activity.findViewById(R.id.tv_title)) + " tabs " + tabTexts
                + " page " + rows(today) + " dialog: " + texts(dialog.getWindow().getDecorView()));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        // Accepting the dialog opens the system overlay permission settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowDialog.reset();
        start(HomeActivity.class, launch);
        // A second start of HomeActivity shows no dialog, so the state from the first start
        // persists.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(instrumentedPackages = "org.threeten.bp")
    public void opensOnAMondayWithTheTodayTitle() {
        // java.time is not instrumented, so it computes this week's Monday from the real clock.
        java.time.LocalDate monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        // The instrumented org.threeten.bp classes then read this SystemClock time as now, here
        // 9:00 on that Monday.
        SystemClock.setCurrentTimeMillis(monday.atTime(9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        HomeActivity activity = start(HomeActivity.class, null);
        // Monday is page 0, the lowest index.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("今天", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void drawerKeepsTheRingSettingAndAnswersItsRows() {
        Prefs prefs = Prefs.with(PlanAppApplication.getInstances());
        prefs.writeBoolean(HomeActivity.IS_FIRST_RUN, false);
        prefs.writeBoolean("openRing", true);
        HomeActivity activity = start(HomeActivity.class, null);
        SwitchButton ring = activity.findViewById(R.id.btn_open_alarm);
        // The switch starts from the stored openRing value.
        assertTrue(ring.isChecked());
        // Toggling writes the new value back to the same preference.
        ring.performClick();
        assertFalse(prefs.readBoolean("openRing"));

        // Pairs each row with the string resource its toast must show.
        int[][] rowsAndToasts = {{R.id.layout_clean_cache, R.string.hint_clean_cache},
                {R.id.layout_suggest, R.string.hint_suggestion}, {R.id.layout_update_version, R.string.hint_update_version}};
        for (int[] rowAndToast : rowsAndToasts) {
            click(activity.findViewById(rowAndToast[0]));
            assertEquals(activity.getString(rowAndToast[1]), ShadowToast.getTextOfLatestToast());
        }

        click(activity.findViewById(R.id.layout_give_like));
        // The like row opens the app's market page by URI.
        assertEquals("market://details?id=com.drasato.planapp", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here on, an Intent with no matching activity fails, so the second tap shows the
        // no-market toast instead.
        shadowOf(PlanAppApplication.getInstances()).checkActivities(true);
        click(activity.findViewById(R.id.layout_give_like));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backMovesHomeBackAndTheCalendarOnlyOnASecondPress() {
        HomeActivity home = start(HomeActivity.class, null);
        home.onBackPressed();
        // Back on home moves the task to the back rather than finishing.
        assertTrue(shadowOf(home).isTaskMovedToBack());

        CalendarActivity calendar = start(CalendarActivity.class, null);
        calendar.onBackPressed();
        assertFalse(shadowOf(calendar).isTaskMovedToBack());
        // The calendar's first back only shows the press-again toast; the second moves the task to
        // the back.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        calendar.onBackPressed();
        assertTrue(shadowOf(calendar).isTaskMovedToBack());
    }
}
