/*
 * Connects CalendarActivity to its layout. Each bound field is looked up by id in the given view
 * and assigned, and eleven views get a click listener that forwards to onViewClicked, which
 * switches on the view id. The one-argument constructor searches the window's decor view, so it
 * must run after the content view is set and before the activity touches any bound field. unbind
 * reverses all of this: it nulls the activity's fields, detaches every listener and clears its own
 * references, and it can succeed only once.
 */
package com.drasato.planapp.canlendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  private CalendarActivity target;

  /**
   * Views that hold a click listener, kept so unbind can detach each one, including the views that
   * have no field in the activity.
   */
  private View viewTvTitle;
  private View viewImgDown;
  private View viewLayoutCleanCache;
  private View viewLayoutSuggest;
  private View viewLayoutGiveLike;
  private View viewLayoutUpdateVersion;
  private View viewLayoutLeftDrawer;
  private View viewImgTimeLine;
  private View viewImgAddPlan;
  private View viewImgEnterDay;
  private View viewImgSetting;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, and castView throws
    // when the view has another type; either one ends the constructor.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    // The debouncing listener drops a click that follows another before the next frame is posted,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown' and method 'onViewClicked'");
    target.imgDown = Utils.castView(view, R.id.img_down, "field 'imgDown'", ImageView.class);
    viewImgDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned; their clicks are not routed here.
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
    target.listPlan = Utils.findRequiredViewAsType(source, R.id.list_plan, "field 'listPlan'", RecyclerView.class);
    target.btnOpenAlarm = Utils.findRequiredViewAsType(source, R.id.btn_open_alarm, "field 'btnOpenAlarm'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_clean_cache, "field 'layoutCleanCache' and method 'onViewClicked'");
    target.layoutCleanCache = Utils.castView(view, R.id.layout_clean_cache, "field 'layoutCleanCache'", RelativeLayout.class);
    viewLayoutCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_suggest, "field 'layoutSuggest' and method 'onViewClicked'");
    target.layoutSuggest = Utils.castView(view, R.id.layout_suggest, "field 'layoutSuggest'", RelativeLayout.class);
    viewLayoutSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_give_like, "field 'layoutGiveLike' and method 'onViewClicked'");
    target.layoutGiveLike = Utils.castView(view, R.id.layout_give_like, "field 'layoutGiveLike'", RelativeLayout.class);
    viewLayoutGiveLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_version, "field 'layoutUpdateVersion' and method 'onViewClicked'");
    target.layoutUpdateVersion = Utils.castView(view, R.id.layout_update_version, "field 'layoutUpdateVersion'", RelativeLayout.class);
    viewLayoutUpdateVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left_drawer, "field 'layoutLeftDrawer' and method 'onViewClicked'");
    target.layoutLeftDrawer = Utils.castView(view, R.id.layout_left_drawer, "field 'layoutLeftDrawer'", LinearLayout.class);
    viewLayoutLeftDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only assigned, like the two lists and the switch.
    target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", DrawerLayout.class);
    // The remaining four views have click handlers but no activity field, so only these local
    // references let unbind reach them.
    view = Utils.findRequiredView(source, R.id.img_time_line, "method 'onViewClicked'");
    viewImgTimeLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_plan, "method 'onViewClicked'");
    viewImgAddPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_enter_day, "method 'onViewClicked'");
    viewImgEnterDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.tvTitle = null;
    target.imgDown = null;
    target.listMain = null;
    target.listPlan = null;
    target.btnOpenAlarm = null;
    target.layoutCleanCache = null;
    target.layoutSuggest = null;
    target.layoutGiveLike = null;
    target.layoutUpdateVersion = null;
    target.layoutLeftDrawer = null;
    target.layoutDrawer = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewImgDown.setOnClickListener(null);
    viewImgDown = null;
    viewLayoutCleanCache.setOnClickListener(null);
    viewLayoutCleanCache = null;
    viewLayoutSuggest.setOnClickListener(null);
    viewLayoutSuggest = null;
    viewLayoutGiveLike.setOnClickListener(null);
    viewLayoutGiveLike = null;
    viewLayoutUpdateVersion.setOnClickListener(null);
    viewLayoutUpdateVersion = null;
    viewLayoutLeftDrawer.setOnClickListener(null);
    viewLayoutLeftDrawer = null;
    viewImgTimeLine.setOnClickListener(null);
    viewImgTimeLine = null;
    viewImgAddPlan.setOnClickListener(null);
    viewImgAddPlan = null;
    viewImgEnterDay.setOnClickListener(null);
    viewImgEnterDay = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
  }
}
