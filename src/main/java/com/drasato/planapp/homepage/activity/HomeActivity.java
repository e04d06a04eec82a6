/*
 * Shows the current Monday-to-Sunday week as seven swipeable pages, one HomePlanFragment per day,
 * with a left drawer holding settings entries. onCreate reads the first-run flag, builds the pager
 * and the alarm switch, runs the first-run permission prompt, then starts GrayService and calls
 * openAllAlarm. The pager, its tab strip and the title bar all use nowWeek and the date captured
 * at setup, so page index p stands for the day now + (p + 1 - nowWeek). Clicks wired by the
 * generated binding arrive in onViewClicked.
 */
package com.drasato.planapp.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.service.GrayService;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.DialogUtil;
import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.homepage.fragment.HomePlanFragment;
import com.drasato.planapp.timeline.activity.TimeLineActivity;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class HomeActivity extends BaseActivity {


    /**
     * Preference key whose stored value is true until askPermission has run once, which writes
     * false.
     */
    public static final String IS_FIRST_RUN = "is_first_run";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_tab)
    TabLayout layoutTab;

    @BindView(R.id.img_calendar)
    ImageView imgCalendar;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.btn_open_alarm)
    SwitchButton btnOpenAlarm;

    @BindView(R.id.layout_clean_cache)
    RelativeLayout layoutCleanCache;

    @BindView(R.id.layout_suggest)
    RelativeLayout layoutSuggest;

    @BindView(R.id.layout_give_like)
    RelativeLayout layoutGiveLike;

    @BindView(R.id.layout_update_version)
    RelativeLayout layoutUpdateVersion;

    @BindView(R.id.layout_left_drawer)
    LinearLayout layoutLeftDrawer;

    @BindView(R.id.layout_drawer)
    DrawerLayout layoutDrawer;


    /**
     * Seven fragments in pager order, index 0 for Monday through 6 for Sunday; the adapter returns
     * these same instances.
     */
    List<HomePlanFragment> fragments;

    /**
     * Read from preferences at the start of onCreate, before askPermission branches on it.
     */
    private boolean isFirstRun = true;

    /**
     * One tab label per page, indexed the same way as fragments.
     */
    String[] pageTitle;

    HomePageAdapter adapter;

    /**
     * ISO day of week when the pager was built, 1 for Monday to 7 for Sunday, so page nowWeek - 1
     * is today.
     */
    int nowWeek;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews and askPermission, because askPermission decides whether
        // to prompt from this value.
        isFirstRun = Prefs.with(this).readBoolean(IS_FIRST_RUN, true);
        initViews();
        askPermission();
        //初始化灰色进程
        startService(new Intent(this, GrayService.class));
        GrayService.startThread();
        //初始化所有的闹钟
        DayPlanDaoManager.getInstance().openAllAlarm();

    }

    private void goToday(){
        String isGoToday=getIntent().getStringExtra("goToday");
        if("yes".equals(isGoToday)){
            if(viewpager!=null){
                viewpager.setCurrentItem(nowWeek-1);
            }
        }
    }

    private void initViews() {
        initViewPager();
        initBtnOpenAlarm();
    }

    private void initBtnOpenAlarm() {
        // The switch is set before its listener is attached, so this initial value is not written
        // back.
        btnOpenAlarm.setChecked(Prefs.with(PlanAppApplication.getInstances()).readBoolean("openRing"));
        btnOpenAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the new state under the same "openRing" key read above.
                Prefs.with(PlanAppApplication.getInstances()).writeBoolean("openRing",isChecked);
            }
        });
    }

    private PlanModel simulateData() {
        return new PlanModel(1L, 20181011L, "会议", 2018, 10, 11, 2018, 11, 11, 0, 0, true, 5, 32, 12, 30, System.currentTimeMillis(), "会议");
    }

    /**
     * 初始化头上的viewpager
     */
    private void initViewPager() {
        pageTitle = new String[]{"一", "二", "三", "四", "五", "六", "日"};
        fragments = new ArrayList<>();
        LocalDate now = LocalDate.now();
        nowWeek = now.getDayOfWeek().getValue();
        for (int i = 1; i < 8; i++) {
            HomePlanFragment fragment = new HomePlanFragment();
            Bundle bundle = new Bundle();
            // The offset i - nowWeek anchors page i to the week containing today: on a Wednesday
            // (nowWeek 3), i = 1 gives two days back, a Monday, and i = 7 gives four days ahead, a
            // Sunday.
            LocalDate date = now.plusDays(i - nowWeek);
            bundle.putInt("year", date.getYear());
            bundle.putInt("month", date.getMonthValue());
            bundle.putInt("day", date.getDayOfMonth());
            // week carries the ISO day number 1..7, equal to the fragment's position + 1.
            bundle.putInt("week", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new HomePageAdapter(getSupportFragmentManager());
        // Three pages on each side of the current one stay alive; from the middle page, index 3,
        // that covers all seven.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same mapping as the fragment arguments, shifted for the 0-based position; it
                // uses the now captured at setup, not the current date.
                LocalDate date = now.plusDays(position + 1 - nowWeek);
                StringBuffer buffer = new StringBuffer();
                buffer.append(date.getYear());
                buffer.append("-");
                // Pads month and day to two digits, so month 3, day 7 appends "-03-07" after the
                // year.
                buffer.append(date.getMonthValue() < 10 ? "0" : "");
                buffer.append(date.getMonthValue());
                buffer.append("-");
                buffer.append(date.getDayOfMonth() < 10 ? "0" : "");
                buffer.append(date.getDayOfMonth());
                // Shows the today text only on the page whose day number equals today's, otherwise
                // the formatted date.
                tvTitle.setText(now.getDayOfWeek().getValue() == position + 1 ? getResources().getText(R.string.today) : buffer);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab labels come from the adapter's getPageTitle, so pageTitle must be filled before this
        // call.
        layoutTab.setupWithViewPager(viewpager);
        // Set here too: on a Monday the pager is already on page 0, so no page is selected.
        tvTitle.setText(getResources().getText(R.string.today));
        // Jumps to today's page, for example index 2 on a Wednesday, which fires onPageSelected.
        viewpager.setCurrentItem(nowWeek - 1);
    }


    /**
     * Receives every click the binding wires up, one case per bound id.
     */
    @OnClick({R.id.img_calendar, R.id.img_setting, R.id.layout_give_like, R.id.layout_suggest, R.id.layout_update_version, R.id.layout_clean_cache,R.id.layout_left_drawer,R.id.img_time_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The binding attaches a listener to the drawer panel, which makes it clickable; this
            // case does nothing further with the click.
            case R.id.layout_left_drawer:
                break;
            case R.id.img_calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.img_time_line:
                startActivity(new Intent(this, TimeLineActivity.class));
                break;
            case R.id.img_setting:
                layoutDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.layout_give_like:
                goToAppStore();
                break;
            case R.id.layout_suggest:
                makeToast(getResources().getText(R.string.hint_suggestion).toString());
                break;
            case R.id.layout_update_version:
                makeToast(getResources().getText(R.string.hint_update_version).toString());
                break;
            case R.id.layout_clean_cache:
                makeToast(getResources().getText(R.string.hint_clean_cache).toString());
                break;

        }
    }

    private void goToAppStore() {
        try {
            // The market scheme asks an installed app store to open this app's own listing by
            // package name.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            makeToast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 申请权限
     */
    private void askPermission() {
        // First launch only: resets the ring preference, explains the overlay permission in a
        // dialog, and requests it when the user taps.
        if (isFirstRun) {
            Prefs.with(PlanAppApplication.getInstances()).writeBoolean("openRing", false);
            DialogUtil.getInstance().showMessageDialog(this, getResources().getText(R.string.hint).toString(), getResources().getText(R.string.system_alert_window_permission).toString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XXPermissions.with(HomeActivity.this)
                            .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                }
                            });
                }
            });
            // Written right after the dialog is shown rather than on the tap, so the prompt
            // appears on the first launch only, whatever the user does.
            Prefs.with(this).writeBoolean(IS_FIRST_RUN, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing the activity; with false this
        // happens only when this activity is the root of its task.
        moveTaskToBack(false);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_home;
    }


    /**
     * Serves the prebuilt fragments; FragmentPagerAdapter detaches off-screen fragments rather
     * than destroying them.
     */
    private class HomePageAdapter extends FragmentPagerAdapter {

        public HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // pageTitle and fragments both hold seven entries, so every valid position has a
            // label.
            return pageTitle[position];
        }
    }

}
