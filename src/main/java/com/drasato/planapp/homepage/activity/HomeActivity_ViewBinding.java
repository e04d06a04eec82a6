/*
 * Connects HomeActivity's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each id under the root view, stores the found views in the activity's
 * fields, and gives each clickable view a debounced listener that forwards to onViewClicked. It
 * keeps its own reference to every clickable view so unbind can detach those listeners and null
 * the activity's fields; unbind works once per binding.
 */
package com.drasato.planapp.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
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

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding already cleared.
   */
  private HomeActivity target;

  /**
   * Held only so unbind can remove the listener; for img_time_line and img_setting the activity
   * has no field, so these references are the sole handle on those views.
   */
  private View imgCalendarClickView;
  private View layoutCleanCacheClickView;
  private View layoutSuggestClickView;
  private View layoutGiveLikeClickView;
  private View layoutUpdateVersionClickView;
  private View layoutLeftDrawerClickView;
  private View imgTimeLineClickView;
  private View imgSettingClickView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so every id must sit somewhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    // When a view is both a field and a click target, it is found once, cast for the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.img_calendar, "field 'imgCalendar' and method 'onViewClicked'");
    target.imgCalendar = Utils.castView(view, R.id.img_calendar, "field 'imgCalendar'", ImageView.class);
    imgCalendarClickView = view;
    // The debouncing base class ignores clicks that arrive before the previous debounced click has
    // been released on the next main-thread pass, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btnOpenAlarm = Utils.findRequiredViewAsType(source, R.id.btn_open_alarm, "field 'btnOpenAlarm'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_clean_cache, "field 'layoutCleanCache' and method 'onViewClicked'");
    target.layoutCleanCache = Utils.castView(view, R.id.layout_clean_cache, "field 'layoutCleanCache'", RelativeLayout.class);
    layoutCleanCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_suggest, "field 'layoutSuggest' and method 'onViewClicked'");
    target.layoutSuggest = Utils.castView(view, R.id.layout_suggest, "field 'layoutSuggest'", RelativeLayout.class);
    layoutSuggestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_give_like, "field 'layoutGiveLike' and method 'onViewClicked'");
    target.layoutGiveLike = Utils.castView(view, R.id.layout_give_like, "field 'layoutGiveLike'", RelativeLayout.class);
    layoutGiveLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_version, "field 'layoutUpdateVersion' and method 'onViewClicked'");
    target.layoutUpdateVersion = Utils.castView(view, R.id.layout_update_version, "field 'layoutUpdateVersion'", RelativeLayout.class);
    layoutUpdateVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left_drawer, "field 'layoutLeftDrawer' and method 'onViewClicked'");
    target.layoutLeftDrawer = Utils.castView(view, R.id.layout_left_drawer, "field 'layoutLeftDrawer'", LinearLayout.class);
    layoutLeftDrawerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", DrawerLayout.class);
    // Only a listener is needed here; the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.img_time_line, "method 'onViewClicked'");
    imgTimeLineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    imgSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the binding no longer holds the activity.
    this.target = null;

    // Nulling these fields releases the activity's references to the views.
    target.tvTitle = null;
    target.layoutTab = null;
    target.imgCalendar = null;
    target.viewpager = null;
    target.btnOpenAlarm = null;
    target.layoutCleanCache = null;
    target.layoutSuggest = null;
    target.layoutGiveLike = null;
    target.layoutUpdateVersion = null;
    target.layoutLeftDrawer = null;
    target.layoutDrawer = null;

    // Removing each listener drops the view's reference to the anonymous listener, which itself
    // holds the target activity.
    imgCalendarClickView.setOnClickListener(null);
    imgCalendarClickView = null;
    layoutCleanCacheClickView.setOnClickListener(null);
    layoutCleanCacheClickView = null;
    layoutSuggestClickView.setOnClickListener(null);
    layoutSuggestClickView = null;
    layoutGiveLikeClickView.setOnClickListener(null);
    layoutGiveLikeClickView = null;
    layoutUpdateVersionClickView.setOnClickListener(null);
    layoutUpdateVersionClickView = null;
    layoutLeftDrawerClickView.setOnClickListener(null);
    layoutLeftDrawerClickView = null;
    imgTimeLineClickView.setOnClickListener(null);
    imgTimeLineClickView = null;
    imgSettingClickView.setOnClickListener(null);
    imgSettingClickView = null;
  }
}
