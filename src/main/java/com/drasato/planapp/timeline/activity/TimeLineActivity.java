/*
 * Shows every stored plan in one list, reusing the home page adapter and its empty view. It
 * reloads the whole list from the DAO whenever an AfterAddPlanEvent is posted while the screen
 * exists.
 */
package com.drasato.planapp.timeline.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.homepage.adapter.HomePlanAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every stored plan in time order, by date and then remind time.
 */
public class TimeLineActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_main)
    RecyclerView listMain;

    HomePlanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be bound when super.onCreate returns, since tvTitle is used
        // straight away.
        tvTitle.setText(R.string.time_line);
        adapter = new HomePlanAdapter(R.layout.item_homepage, this);
        // Shown instead of rows when the DAO returns no plans.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_home_plan_empty, null));
        listMain.setLayoutManager(new LinearLayoutManager(this));
        listMain.setAdapter(adapter);
        // The list is loaded before registering for events, so the first list never depends on an
        // event.
        loadData();
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        adapter.setNewData(DayPlanDaoManager.getInstance().searchAllPlanModel());
    }

    /**
     * Runs on the main thread because it replaces the adapter's data, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAddPlanEvent event) {
        loadData();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_time_line;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen no longer reloads.
        EventBus.getDefault().unregister(this);
    }
}
