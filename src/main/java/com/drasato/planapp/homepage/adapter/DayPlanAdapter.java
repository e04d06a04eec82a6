/*
 * Shows one day's plans as list rows, each with an icon chosen from the plan's tip, a zero-padded
 * reminder time and the content text. Tapping a row or its edit icon opens AddPlanActivity for
 * that plan, and the two differ only in the page status they pass. The delete icon asks for
 * confirmation first, then deletes through DayPlanDaoManager and posts AfterAddPlanEvent so
 * subscribed screens reload.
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
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.DialogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DayPlanAdapter extends BaseQuickAdapter<PlanModel, BaseViewHolder> {

    /**
     * Sets the base adapter's mContext field, which editPlan and the delete dialog later use to
     * start the activity and read string resources.
     */
    public DayPlanAdapter(@LayoutRes int layoutResId, Context context) {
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
        // A null or empty tip gets the "other" icon. A non-empty tip that matches none of the five
        // labels leaves the ImageView as it was.
        if (!TextUtils.isEmpty(tip)) {
            switch (tip) {
                case "会议":
                    ivTip.setImageResource(R.mipmap.img_tip_meeting);
                    break;
                case "出行":
                    ivTip.setImageResource(R.mipmap.img_tip_set_out);
                    break;
                case "生日":
                    ivTip.setImageResource(R.mipmap.img_tip_birthday);
                    break;
                case "纪念日":
                    ivTip.setImageResource(R.mipmap.img_tip_anniversary);
                    break;
                case "其他":
                    ivTip.setImageResource(R.mipmap.img_tip_other);
                    break;
                default:
                    break;
            }
        } else {
            ivTip.setImageResource(R.mipmap.img_tip_other);
        }
        // Pads each part to two digits, so an hour of 9 and a minute of 5 become "09:05", while 14
        // and 30 stay "14:30".
        timeText.setText(new StringBuffer()
                .append(item.getRemindHour() >= 10 ? "" : "0")
                .append(item.getRemindHour())
                .append(":")
                .append(item.getRemindMinute() >= 10 ? "" : "0")
                .append(item.getRemindMinute())
                .toString());
        contentText.setText(item.getContent());
        // A row tap passes page status 1 and the edit icon passes 0; both go through editPlan.
        holder.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlan(holder,item,1);
            }
        });
        holder.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of the two listeners given to the dialog, only the second deletes the plan; the
                // first does nothing.
                DialogUtil.getInstance().showMessageDialog(mContext, mContext.getResources().getText(R.string.hint).toString()
                        , mContext.getResources().getText(R.string.delete_plan_hint).toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deletePlan(item, holder);
                            }
                        });

            }
        });
        holder.getView(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlan(holder, item, 0);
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

    /**
     * Hides this row's shadow and clears its flag before removing the plan by system time and day
     * id; the lists that show it reload.
     */
    private void deletePlan(PlanModel model, BaseViewHolder holder) {
        holder.getView(R.id.layout_shadow).setVisibility(View.GONE);
        model.setShowShadow(false);
        DayPlanDaoManager.getInstance().deletePlanModelByDay(model.getSystemTime(), model.getDayId());
        // The adapter never removes the row itself; HomePlanFragment receives this event in
        // onEvent and reloads the day's list from the database.
        EventBus.getDefault().post(new AfterAddPlanEvent());
    }

    /**
     * Identifies the plan to AddPlanActivity only by its system time, sent under the "planModel"
     * key, with isEdit always true. It hides this row's shadow and clears its flag first, so the
     * row comes back without a shadow.
     */
    private void editPlan(BaseViewHolder holder, PlanModel model, int pageStatus) {
        holder.getView(R.id.layout_shadow).setVisibility(View.GONE);
        model.setShowShadow(false);
        Intent intent = new Intent(mContext, AddPlanActivity.class);
        intent.putExtra("planModel", model.getSystemTime());
        intent.putExtra("isEdit", true);
        intent.putExtra("pageStatus", pageStatus);
        mContext.startActivity(intent);
    }
}
