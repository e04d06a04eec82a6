/*
 * Draws one calendar day cell per DateBean and keeps track of the selected day. convert sizes the
 * cell from the screen height and shows the day number, or the mark for today. Days outside this
 * month get a different colour, and a red dot appears when the day has plans. A cell is marked
 * selected when its date matches the stored selection. Tapping a cell stores its date, leaves only
 * that item flagged through hideOtherShadowLayout, and passes the day's plans to the host, which
 * must be a CalendarActivity because mContext is cast to it.
 */
package com.drasato.planapp.canlendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.planapp.R;
import com.drasato.planapp.base.util.ScreenUtil;
import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.canlendar.model.DateBean;

import java.util.List;

import org.threeten.bp.LocalDate;

public class CalendarAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * Selected date, compared field by field against getSolar() as year, month (1 to 12, as
     * LocalDate requires) and day.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;

    private Context context;

    public CalendarAdapter(int layoutId, Context context, int selectYear, int selectMonth, int selectDay) {
        super(layoutId);
        this.context = context;
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DateBean item) {
        // 调整cell高度
        final View layout_main = helper.getView(R.id.layout_main);
        // Cell height is 65/960 of the screen height, so a 1920 px screen gives 130 px.
        int itemHeight = ScreenUtil.getScreenHeight(context) * 65 / 960;
        ViewGroup.LayoutParams layoutParams = layout_main.getLayoutParams();
        layoutParams.height = itemHeight;
        layout_main.setLayoutParams(layoutParams);
        final View vToday = helper.getView(R.id.v_today);
        RelativeLayout.LayoutParams vTodayParams = (RelativeLayout.LayoutParams) vToday.getLayoutParams();
        // Integer division comes first, so a 130 px cell gives 130/3*2 = 86 px, not 86.67.
        vTodayParams.height = itemHeight / 3 * 2;
        vTodayParams.width = vTodayParams.height;
        vToday.setLayoutParams(vTodayParams);
        final View vRedPoint = helper.getView(R.id.v_red_point);
        RelativeLayout.LayoutParams vRedPointParams = (RelativeLayout.LayoutParams) vRedPoint.getLayoutParams();
        // Places the dot a fifth of the cell down, which is 26 px for a 130 px cell.
        vRedPointParams.topMargin = itemHeight / 5;
        vRedPoint.setLayoutParams(vRedPointParams);


        final TextView tvDay = helper.getView(R.id.tv_day);
        tvDay.setText(String.valueOf(item.getSolar()[2]));
        // setLunarText writes the day number again and picks the colour. A day of this month gets the
        // normal text colour and every other type gets the tab colour.
        setLunarText(String.valueOf(item.getSolar()[2]), tvDay, item.getType());
        // The dot shows only when the plan list is non-null and non-empty.
        vRedPoint.setVisibility((item.getPlans() == null || item.getPlans().size() == 0) ? View.GONE : View.VISIBLE);
        LocalDate date = LocalDate.now();
        LocalDate dateTemp = LocalDate.of(

                item.getSolar()[0],
                item.getSolar()[1],
                item.getSolar()[2]
        );
        // The today mark replaces the number after the colour is set, so today keeps the colour
        // for its month type.
        if ((item.getSolar()[0] == date.getYear()) &&
                (item.getSolar()[1] == date.getMonthValue()) &&
                item.getSolar()[2] == date.getDayOfMonth()) {
            tvDay.setText("今");

        }

        // Runs on every bind of the selected cell, so each notifyDataSetChanged sends the same
        // plans to the activity again.
        if ((item.getSolar()[0] == selectYear) && (item.getSolar()[1] == selectMonth) && item.getSolar()[2] == selectDay) {
            item.setShowAdd(true);
            ((CalendarActivity) (mContext)).setPlanData(item.getPlans(), selectYear, selectMonth, selectDay);
        }
        // The highlight follows the item's flag, not the stored date, so hideOtherShadowLayout
        // decides which cell looks selected.
        vToday.setSelected(item.isShowAdd());
        vToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the cell that is already flagged does nothing.
                if (!item.isShowAdd()) {
                    selectYear = item.getSolar()[0];
                    selectMonth = item.getSolar()[1];
                    selectDay = item.getSolar()[2];
                    vToday.setSelected(true);
                    // Subtracting the header count turns the adapter position into an index in
                    // getData().
                    hideOtherShadowLayout(helper.getLayoutPosition() - getHeaderLayoutCount());
                    ((CalendarActivity) (mContext)).setPlanData(item.getPlans(), selectYear, selectMonth, selectDay);
                }
            }
        });
        layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the highlight view so taps on the cell or the label follow the same
                // selection path.
                vToday.callOnClick();
            }
        });
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vToday.callOnClick();
            }
        });
    }

    //隐藏其他影子的显示
    private void hideOtherShadowLayout(int position) {
        List<DateBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // Exactly one index is set true and all the others false, and then the whole list is
            // redrawn.
            data.get(i).setShowAdd(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置 是否是节气显示到页面上文本
     */
    private void setLunarText(String str, TextView textView, int type) {
        textView.setText(str);
        if (type == DateBean.TYPE_THIS_MONTH) {
            textView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.tab_normal_color));
        }
        textView.setTag("holiday");
    }

    /**
     * Changes only the stored date; the cells show it after the next rebind.
     */
    public void setSelectorDate(int selectYear, int selectMonth, int selectDay) {
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;
    }
}
