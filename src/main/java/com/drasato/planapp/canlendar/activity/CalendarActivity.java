/*
 * Shows a month grid of days with their plans, a list of the selected day's plans and a settings
 * drawer, and keeps the alarm switch in preferences. onCreate runs the first-run prompts, takes
 * the date from the launching intent or today, builds both lists, and then loadData queries the
 * month on an io thread and fills the grid on the main thread. The year, month and day fields are
 * the shared state. The date picker, the today button, setPlanData and the plan-added event change
 * them or reload from them, and the day-plan and add-plan screens receive them as extras. onCreate
 * also starts GrayService and its thread and calls openAllAlarm on the plan store.
 */
package com.drasato.planapp.canlendar.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.event.ClearDataEvent;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.service.GrayService;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.DialogUtil;
import com.drasato.planapp.base.util.ScreenUtil;
import com.drasato.planapp.canlendar.adapter.CalendarAdapter;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;
import com.drasato.planapp.canlendar.utils.CalendarUtil;
import com.drasato.planapp.homepage.adapter.HomePlanAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;

public class CalendarActivity extends BaseActivity {

    /**
     * Preferences key for the first-run flag; when the key is absent it reads as true, and
     * askPermission writes false once the first-run dialog has been shown.
     */
    public static final String IS_FIRST_RUN = "is_first_run";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.list_main)
    RecyclerView listMain;
    @BindView(R.id.list_plan)
    RecyclerView listPlan;
    CalendarAdapter adapter;
    GridLayoutManager layoutManager;
    HomePlanAdapter planAdapter;

    /**
     * Holds the time of the last initDate call and supplies only its defaults; it is not moved
     * when the shown month changes.
     */
    Calendar calendar;

    /**
     * The shown date, with month 1-based (1 to 12), as CalendarUtil, the adapters and the extras
     * sent to other screens receive it; day is the selected day of that month.
     */
    int year;
    int month;
    int day;

    /**
     * Subscription of the latest month query, set in onSubscribe; loadData and onDestroy dispose
     * it so that an older query cannot deliver into the grid.
     */
    Disposable disposable;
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
    private boolean isFirstRun = true;
    Observable observable;
    Observer observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before askPermission, which branches on it.
        isFirstRun = Prefs.with(this).readBoolean(IS_FIRST_RUN, true);
        // Runs before initViews; on the first run it writes openRing as true, so initBtnOpenAlarm
        // then shows the switch as on.
        askPermission();
        // Registered here and unregistered in onDestroy; the two onEvent handlers then receive
        // plan-added and clear-data events on the main thread.
        EventBus.getDefault().register(this);
        initDate();
        initViews();
        // Needs the grid adapter that initViews creates, and puts the loading indicator in place
        // before loadData's query returns.
        onLoading();
        loadData();
        selectedItem();

        startService(new Intent(this, GrayService.class));
        GrayService.startThread();
        DayPlanDaoManager.getInstance().openAllAlarm();

    }

    private void initDate() {
        calendar = Calendar.getInstance();
        // Each part falls back to today when the intent has no such extra. Calendar.MONTH is
        // 0-based, so January (0) is stored as 1.
        year = getIntent().getIntExtra("year", calendar.get(Calendar.YEAR));
        month = getIntent().getIntExtra("month", calendar.get(Calendar.MONTH) + 1);
        day = getIntent().getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initViews() {

        setTvTitle();
        initBtnOpenAlarm();
        initMainList();
        initPlanList();
    }

    private void initMainList() {
        adapter = new CalendarAdapter(R.layout.item_calendar, this, year, month, day);
        // Seven columns, so each row of the grid holds one week.
        layoutManager = new GridLayoutManager(this, 7);
        listMain.setLayoutManager(layoutManager);
        listMain.setAdapter(adapter);

        // Row height scales with screen height at 65/960, and multiplying before dividing keeps
        // integer precision: a 1920 px screen gives 1920 * 65 / 960 = 130 px.
        int height = ScreenUtil.getScreenHeight(this) * 65 / 960;

        ViewGroup.LayoutParams layoutParams = listMain.getLayoutParams();
        // The list height is fixed at six rows, 780 px on that screen, whatever the month's number
        // of weeks.
        layoutParams.height = 6 * (height);
        listMain.setLayoutParams(layoutParams);

    }

    private void initPlanList() {
        planAdapter = new HomePlanAdapter(R.layout.item_homepage, this);
        listPlan.setLayoutManager(new LinearLayoutManager(CalendarActivity.this));

        // Inflated with no parent, so the layout params of the XML root are not applied; it
        // becomes the plan list's empty view.
        View view = LayoutInflater.from(CalendarActivity.this).inflate(R.layout.layout_home_plan_empty, null);

        planAdapter.setEmptyView(view);
        listPlan.setAdapter(planAdapter);
    }


    private void initBtnOpenAlarm() {


        // The switch starts from the openRing preference, and each toggle writes the new state to
        // the same key, so the switch and the preference stay equal.
        btnOpenAlarm.setChecked(Prefs.with(PlanAppApplication.getInstances()).readBoolean("openRing"));
        btnOpenAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.with(PlanAppApplication.getInstances()).writeBoolean("openRing", b);
            }
        });
    }

    private void setTvTitle() {
        // Writes year, 年, a two-digit month and 月: month 3 gives …03月, and month 11 gives …11月.
        tvTitle.setText(new StringBuffer().append(year).append("年").append((month < 10 ? "0" : "")).append(month).append("月"));
    }

    /**
     * Receives a chosen day and its plans. Both branches store the date and show the plans. Only a
     * change of year or month also retitles and re-queries the grid, so picking another day in the
     * same month runs no query.
     */
    public void setPlanData(List<PlanModel> list, int year, int month, int day) {
        if (this.year == year && this.month == month) {
            this.year = year;
            this.month = month;
            this.day = day;
            planAdapter.setNewData(list);
        } else {
            this.year = year;
            this.month = month;
            this.day = day;
            planAdapter.setNewData(list);
            setTvTitle();
            loadData();
        }
    }

    /**
     * On later runs it goes straight to the battery prompt. On the first run it switches the alarm
     * on and shows a dialog whose button requests the overlay permission. It then continues to the
     * battery prompt whether that permission is granted or denied.
     */
    private void askPermission() {

        if (!isFirstRun) {
            askUserOpenPermission();
        } else {
            Prefs.with(PlanAppApplication.getInstances()).writeBoolean("openRing", true);
            btnOpenAlarm.setChecked(true);
            DialogUtil dialogUtil = DialogUtil.getInstance();
            dialogUtil.showMessageDialog(this, getResources().getText(R.string.hint).toString(), getResources().getText(R.string.system_alert_window_permission).toString(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            XXPermissions.with(CalendarActivity.this)
                                    .permission("android.permission.SYSTEM_ALERT_WINDOW")
                                    .request(new OnPermission() {

                                        @Override
                                        public void hasPermission(List<String> granted, boolean all) {
                                            askUserOpenPermission();
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean never) {
                                            askUserOpenPermission();
                                        }
                                    });
                        }
                    });
            // Written right after the dialog is shown, not after the user answers, so the dialog
            // appears on the first launch only, even if its button is never pressed.
            Prefs.with(this).writeBoolean(IS_FIRST_RUN, false);
        }
    }


    /**
     * Queries the shown month's plans on an io thread and builds the grid cells there; the adapter
     * is updated on the main thread. Each call cancels the previous month's query, creates a new
     * observer, and its subscription overwrites the disposable field.
     */
    private void loadData() {
        // Cancels a month query still in flight, so a stale result cannot overwrite the newly
        // chosen month.
        if (disposable != null) {
            disposable.dispose();
        }
        observer = new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // subscribe(Observer) returns nothing, so this callback is the only place the
                // handle can be captured.
                CalendarActivity.this.disposable = disposable;
            }

            @Override
            public void onNext(Object o) {
                // observeOn makes this the main thread, which the adapter updates below require.
                Log.d("rx_map", Thread.currentThread().getName());
                try {
                    // o is the List built by CalendarUtil.getMonthDate; the old cells are cleared
                    // before setNewData replaces them.
                    adapter.getData().clear();
                    adapter.setNewData((List) o);
                    planAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } catch (RuntimeException e) {
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {
                // Releases the subscription once its single result has been delivered; disposing
                // it again later in loadData or onDestroy has no further effect.
                if (disposable != null) {
                    disposable.dispose();
                }
                Log.d("calendar", "serch complete");
            }
        };

        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                // Runs on an io thread and reads year and month from the fields when the query
                // starts. The month's stored day records feed getMonthDate, whose result becomes
                // the grid's data.
                List<DayModel> list = DayPlanDaoManager.getInstance().searchDayModelByTime(year, month);
                emitter.onNext(CalendarUtil.getMonthDate(year, month, list));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Subscribing starts the query; onSubscribe runs first and sets the disposable field.
        observable.subscribe(observer);

    }

    private void onLoading() {
        View view = getLoadingView();
        AVLoadingIndicatorView loadingIndicatorView = view.findViewById(R.id.view_loading);
        adapter.setEmptyView(view);
        // The indicator is started explicitly after its view has been attached as the grid's empty
        // view.
        loadingIndicatorView.show();

    }

    /**
     * layout_left_drawer is bound here but has no case, so it reaches default and a tap on it does
     * nothing.
     */
    @OnClick({R.id.img_setting, R.id.img_time_line, R.id.tv_title, R.id.img_down, R.id.img_enter_day, R.id.img_add_plan, R.id.layout_clean_cache, R.id.layout_suggest, R.id.layout_give_like, R.id.layout_update_version, R.id.layout_left_drawer})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_enter_day:
                // Opens the selected day's plans, using the same extra keys and 1-based month that
                // DayPlanActivity reads.
                Intent intent = new Intent(CalendarActivity.this, DayPlanActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case R.id.img_add_plan:

                // Fills the add screen's start date with the selected date, with isEdit set to
                // false.
                Intent intent1 = new Intent(CalendarActivity.this, AddPlanActivity.class);
                intent1.putExtra("startYear", year);
                intent1.putExtra("startMonth", month);
                intent1.putExtra("startDay", day);
                intent1.putExtra("isEdit", false);
                startActivity(intent1);
                break;
            case R.id.img_time_line:
                // Re-reads the launch date, which is the intent's extras if present and otherwise
                // today. The grid is cleared and the selection moved before loadData refills it.
                initDate();
                adapter.getData().clear();
                adapter.setSelectorDate(year,month,day);
                setTvTitle();
                loadData();
                break;
            case R.id.tv_title:
                showDatePicker();
                break;
            case R.id.img_down:
                showDatePicker();
                break;
            case R.id.img_setting:
                // Opens the drawer that holds the alarm switch and the settings rows.
                layoutDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.layout_clean_cache:
                makeToast(getResources().getText(R.string.hint_clean_cache).toString());
                break;
            case R.id.layout_suggest:
                makeToast(getResources().getText(R.string.hint_suggestion).toString());
                break;
            case R.id.layout_give_like:
                goToAppStore();
                break;
            case R.id.layout_update_version:
                makeToast(getResources().getText(R.string.hint_update_version).toString());
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_calendar;
    }

    private void showDatePicker() {
        // The picker hides its day column and starts on the 1st of the shown month; the listener
        // below works out the chosen day.
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDayPick", false);
        fragment.setArguments(bundle);
        fragment.setSelectedDate(year, month, 1);
        fragment.setOnDateChooseListener(new DatePickerFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int years, int months, int days) {
                year = years;
                month = months;
                // The selected day becomes today's day when the chosen month is the current one,
                // in the current year; otherwise the 1st.
                day = years == LocalDate.now().getYear() && months == LocalDate.now().getMonthValue() ? LocalDate.now().getDayOfMonth() : 1;
                // Example: choosing month 5 while today is the 20th of month 5 of this year
                // selects day 20, and choosing month 6 selects day 1.
                adapter.getData().clear();
                adapter.setSelectorDate(years, months, day);
                setTvTitle();
                loadData();
            }
        });
        fragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Opens the store page for this package through the market scheme. When no app handles it,
     * startActivity throws and the toast is shown instead.
     */
    private void goToAppStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            makeToast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAddPlanEvent event) {
        // A plan was added on another screen, so the month is queried again to show it.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearDataEvent event) {
        // Empties the grid without a new query; it stays empty until the next loadData.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    // Asks the user to exempt the app from battery optimizations
    private void askUserOpenPermission() {
        // isIgnoringBatteryOptimizations exists from API 23, so older devices skip the prompt; the
        // system screen opens only while the app is not yet exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    }

    private void deleteAllPlans() {
        // Deletes every stored plan, empties the grid, and then queries again so the grid is
        // rebuilt from the now-empty store.
        DayPlanDaoManager.getInstance().deleteAll(true);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending query so its result cannot reach the adapters after destruction.
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    private void selectedItem() {
    }

    private long firstPressedTime;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the task to the background instead of finishing it.
        // firstPressedTime starts at 0, so the first press always shows the toast. Presses 1500 ms
        // apart leave; presses 2500 ms apart show the toast again.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            moveTaskToBack(false);
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            firstPressedTime = System.currentTimeMillis();
        }
    }

}
