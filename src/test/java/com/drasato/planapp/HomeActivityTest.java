package com.drasato.planapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drasato.planapp.homepage.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsOnTodaysPage() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(7, tabs.getTabCount());
        assertEquals(LocalDate.now().getDayOfWeek().getValue() - 1, pager.getCurrentItem());
        assertEquals("今天", title.getText().toString());
    }
}
