/*
 * Shows the plans of one calendar day, given as year, month and day arguments, in a RecyclerView
 * backed by DayPlanAdapter with a header, a footer and an empty view. loadData looks up the day's
 * record by its yyyyMMdd id on an IO thread, sorts its plans and hands them to the adapter on the
 * main thread. It runs once the view is created and again on every AfterAddPlanEvent, which
 * DayPlanAdapter posts after a delete. The add button opens AddPlanActivity preset to this day.
 */
package com.drasato.planapp.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.planapp.R;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.model.PlanModelSort;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.ScreenUtil;
import com.drasato.planapp.homepage.adapter.DayPlanAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public class HomePlanFragment extends Fragment {
    @BindView(R.id.list_main)
    RecyclerView listMain;
    @BindView(R.id.img_add_plan)
    ImageView addPlan;
    /**
     * Released in onDestroyView, which unbinds the ButterKnife views bound in onCreateView.
     */
    Unbinder unbinder;
    DayPlanAdapter adapter;

    //日期
    LocalDate fragmentTime;
    /**
     * Captured once in initDate; every past-or-future check compares fragmentTime against this
     * value.
     */
    LocalDate now;

    //年月日及星期
    int year;
    int month;
    int day;
    int week;

    //订阅等
    Observable observable;
    Observer observer;
    /**
     * Kept so both onComplete and onDestroyView can dispose the current subscription.
     */
    Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_plan, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events are only received while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order is required: initViews and initAdapter compare now with fragmentTime, and
        // loadData needs the adapter that initViews creates.
        initDate();
        initViews();
        loadData();
    }

    private void initDate() {
        // A missing Bundle throws NullPointerException. A missing key reads as 0, and LocalDate.of
        // then throws DateTimeException for month or day 0.
        Bundle bundle = getArguments();
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        day = bundle.getInt("day");
        week = bundle.getInt("week");
        now = LocalDate.now();
        fragmentTime = LocalDate.of(year, month, day);
    }

    private void initViews() {
        listMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DayPlanAdapter(R.layout.item_day_plan, getContext());
        initAdapter();
        listMain.setAdapter(adapter);
        // The difference is positive when the fragment's day is after today. Both branches make
        // the add button visible.
        switch ((int) ChronoUnit.DAYS.between(now, fragmentTime)) {
            case -1:
            case 0:
                addPlan.setVisibility(View.VISIBLE);
                break;
            default:
                addPlan.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initAdapter() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_homepage_empty, null);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty);
        // The top padding pushes the empty message down by a quarter of the screen height.
        emptyView.setPadding(0, ScreenUtil.getScreenHeight(getContext()) / 4, 0, 0);
        // Today and later days get the normal empty text, earlier days get the past text. For
        // example, with today 2024-03-10 and a fragment day of 2024-03-09, the difference is -1,
        // so the past text shows.
        if (ChronoUnit.DAYS.between(now, fragmentTime) >= 0) {
            emptyTextView.setText(getContext().getResources().getText(R.string.text_homepage_empty));
        } else {
            emptyTextView.setText(getContext().getResources().getText(R.string.text_homepage_empty_past));
        }
        adapter.setEmptyView(emptyView);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_homepage, null);
        adapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_homepage, null);
        adapter.addFooterView(footerView);
    }

    private void loadData() {
        // Clearing first empties the list while the query runs, so the empty view shows until
        // results arrive.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object value) {
                Log.d("rx_map", Thread.currentThread().getName());
                try {
                    adapter.setNewData((List<PlanModel>) value);
                    adapter.notifyDataSetChanged();
                } catch (RuntimeException exception) {
                    exception.getCause();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if (disposable != null) {
                    disposable.dispose();
                }
                Log.d("calendar", "serch complete");
            }
        };
        // The lookup runs on the IO scheduler, and the list reaches the observer on the main
        // thread, where adapter updates are made.
        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                // Builds the day id as yyyyMMdd; for example, year 2024, month 3, day 5 gives
                // "20240305", then the Long 20240305.
                StringBuffer dayIdString = new StringBuffer()
                        .append(year)
                        .append(month < 10 ? "0" : "")
                        .append(month)
                        .append(day < 10 ? "0" : "")
                        .append(day);

                DayModel model = DayPlanDaoManager.getInstance().searchDayModel(Long.valueOf(dayIdString.toString()));
                if (model != null && model.getPlans() != null) {
                    model.resetPlans();
                }
                // 当天没有记录时显示空列表
                List<PlanModel> plans = model != null ? model.getPlans() : null;
                // With no record or no plans for the day, an empty list is emitted, so the empty
                // view appears.
                e.onNext(plans != null ? sortAlarmList(plans) : new ArrayList<PlanModel>());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }

    private static List<PlanModel> sortAlarmList(List<PlanModel> alarmList) {
        // Sorts the given list in place by PlanModelSort and returns that same list.
        Collections.sort(alarmList, new PlanModelSort());
        return alarmList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAddPlanEvent event) {
        loadData();
    }

    @OnClick(R.id.img_add_plan)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add_plan:
                // Presets the new plan to this fragment's day, with isEdit false to mark creation
                // rather than editing.
                Intent intent = new Intent(getContext(), AddPlanActivity.class);
                intent.putExtra("startYear", year);
                intent.putExtra("startMonth", month);
                intent.putExtra("startDay", day);
                intent.putExtra("isEdit", false);
                startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops a still-running query so its result never reaches the destroyed view.
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
