/*
 * Shows plans as list rows, each with a tip icon, the plan's date and reminder time, and its
 * content. The date comes from the numeric day id. Tapping a row opens AddPlanActivity to edit
 * that plan, passing the plan's system time, isEdit true and page status 1.
 */
package com.drasato.planapp.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.planapp.R;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;

import java.util.List;

public class HomePlanAdapter extends BaseQuickAdapter<PlanModel, BaseViewHolder> {

    /**
     * Sets the base adapter's mContext field, which editPlan uses to start AddPlanActivity.
     */
    public HomePlanAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PlanModel item) {
        //布局及图片
        String tip = item.getTip();
        ImageView ivTip = holder.getView(R.id.img_tip);
        TextView timeText = holder.getView(R.id.tv_time);
        TextView contentText = holder.getView(R.id.tv_content);
        // A null or empty tip gets the "other" home icon. An unrecognised non-empty tip leaves the
        // icon untouched.
        if (!TextUtils.isEmpty(tip)) {
            switch (tip) {
                case "会议":
                    ivTip.setImageResource(R.mipmap.img_home_tip_meeting);
                    break;
                case "出行":
                    ivTip.setImageResource(R.mipmap.img_home_tip_set_out);
                    break;
                case "生日":
                    ivTip.setImageResource(R.mipmap.img_home_tip_birthday);
                    break;
                case "纪念日":
                    ivTip.setImageResource(R.mipmap.img_home_tip_anniversary);
                    break;
                case "其他":
                    ivTip.setImageResource(R.mipmap.img_home_tip_other);
                    break;
                default:
                    break;
            }
        } else {
            ivTip.setImageResource(R.mipmap.img_home_tip_other);
        }
        // Reads the day id as yyyyMMdd digits. For example, day id 20240315 with 9:05 gives
        // "2024-03-15  09:05". An id with fewer than eight digits makes substring throw
        // StringIndexOutOfBoundsException.
        StringBuffer stringBuffer = new StringBuffer();
        String dayIdString = String.valueOf(item.getDayId());
        timeText.setText(stringBuffer
                .append(dayIdString.substring(0, 4))
                .append("-")
                .append(dayIdString.substring(4, 6))
                .append("-")
                .append(dayIdString.substring(6, 8))
                .append("  ")
                .append(item.getRemindHour() >= 10 ? "" : "0")
                .append(item.getRemindHour())
                .append(":")
                .append(item.getRemindMinute() >= 10 ? "" : "0")
                .append(item.getRemindMinute())

                .toString());
        contentText.setText(item.getContent());
        // The row tap is the only click bound here; these rows have no edit or delete listeners.
        holder.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlan(holder, item, 1);
            }
        });
    }

    /**
     * 只显示指定位置的阴影，隐藏其他阴影
     *
     * @param pos 要显示阴影的位置
     */
    private void hideOtherShadowLayout(int pos) {
        List<PlanModel> models = getData();
        for (int k = 0; k < models.size(); k++) {
            if (k == pos) {
                models.get(k).setShowShadow(true);
            } else {
                models.get(k).setShowShadow(false);
            }
        }
        notifyDataSetChanged();
    }

    private void deletePlan(PlanModel model, BaseViewHolder holder) {
        //删除plan
        DayPlanDaoManager.getInstance().deletePlanModelByDay(model.getSystemTime(), model.getDayId());
    }

    /**
     * Unlike the day list version, this leaves the row's shadow view and flag unchanged before
     * opening the editor.
     */
    private void editPlan(BaseViewHolder holder, PlanModel model, int pageStatus) {
        Intent intent = new Intent(mContext, AddPlanActivity.class);
        intent.putExtra("planModel", model.getSystemTime());
        intent.putExtra("isEdit", true);
        intent.putExtra("pageStatus", pageStatus);
        mContext.startActivity(intent);
    }
}
