/*
 * Shows one day's plans. It reads year, month and day from the launching intent, writes them into
 * the title as year-MM-DD, and passes them as arguments to a HomePlanFragment placed in the frame.
 * The back icon goes back; the edit/commit text is hidden and a click on it does nothing.
 */
package com.drasato.planapp.canlendar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.homepage.fragment.HomePlanFragment;

public class DayPlanActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit_or_commit)
    TextView tvEditOrCommit;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        tvEditOrCommit.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        HomePlanFragment fragment = new HomePlanFragment();
        Bundle bundle = new Bundle();
        // The fallback values apply only when the extras are missing; CalendarActivity's day
        // button sends all three.
        int y = getIntent().getIntExtra("year", 2018);
        int m = getIntent().getIntExtra("month", 1);
        int d = getIntent().getIntExtra("day", 1);

        bundle.putInt("year", y);
        bundle.putInt("month", m);
        bundle.putInt("day", d);

        StringBuffer stringBuffer = new StringBuffer();
        // Month and day are padded to two digits: month 3, day 7 gives year-03-07.
        stringBuffer.append(y).append("-").append(m<10?"0":"").append(m).append("-").append(d<10?"0":"").append(d);

        tvTitle.setText(stringBuffer);

        // The arguments are attached before the fragment is added, so it can read them when it is
        // created.
        fragment.setArguments(bundle);
        // Added once: after a recreation the fragment manager has already restored it.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_fragment) == null) {
            transaction.add(R.id.layout_fragment, fragment);
            transaction.commit();
        }
    }

    @OnClick({R.id.img_back, R.id.tv_edit_or_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_edit_or_commit:
                break;
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_day_plan;
    }

}
