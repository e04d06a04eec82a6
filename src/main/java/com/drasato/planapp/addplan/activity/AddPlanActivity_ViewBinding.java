/*
 * Looks up every view AddPlanActivity uses in a given view tree, checks each against its expected
 * type and stores it in the activity's fields. It also routes clicks on thirteen of those views to
 * the activity's single onViewClicked handler. The constructor does all lookups and listener
 * wiring at once, so every id must already be in the source hierarchy, since each required lookup
 * fails otherwise. unbind reverses this: it clears the activity's view fields and detaches every
 * listener. The class keeps its own references to the clickable views so unbind can still reach
 * them, including the back image, which has no activity field.
 */
package com.drasato.planapp.addplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;

public class AddPlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses its
   * null value to detect a second call.
   */
  private AddPlanActivity target;

  /**
   * Each viewXxx field holds a view that got a click listener. These are kept apart from the
   * activity's fields so unbind can reach every listener-bearing view and remove its listener.
   */
  private View viewEdContent;

  private View viewLayoutAlarmTime;

  private View viewLayoutRepeat;

  private View viewTvTipsMeeting;

  private View viewTvTipsSetOut;

  private View viewTvTipsBirthday;

  private View viewTvTipsAnniversary;

  private View viewTvTipsOther;

  private View viewLayoutParentTips;

  private View viewLayoutEndTime;

  private View viewLayoutStartTime;

  private View viewTvEditOrCommit;

  private View viewImgBack;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window rather than
   * only the inflated content layout.
   */
  @UiThread
  public AddPlanActivity_ViewBinding(AddPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view as source, which allows binding against a tree other than the activity
   * window.
   */
  @UiThread
  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.target = target;

    // Temporary reused for each clickable view between its lookup, its cast and the listener
    // setup.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views take two steps: findRequiredView returns a plain View, then castView checks
    // its type. The same object is also kept in the matching view field for unbind. The
    // description string appears only in the error raised when the id is absent or the type is
    // wrong.
    view = Utils.findRequiredView(source, R.id.ed_content, "field 'edContent' and method 'onViewClicked'");
    target.edContent = Utils.castView(view, R.id.ed_content, "field 'edContent'", EditText.class);
    viewEdContent = view;
    // Every listener forwards the clicked view unchanged to the same onViewClicked, so that method
    // receives the view itself and is the one place where the thirteen click sources can be told
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_time_title, "field 'tvStartTimeTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
    // line1 is bound as a plain View with no type check, so any widget under that id is accepted.
    // line2 and line3 follow the same rule.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tvAlarmTime'", TextView.class);
    target.tvAlarmTimeEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_enable_false, "field 'tvAlarmTimeEnableFalse'", TextView.class);
    // Bound as the third-party SwitchButton type, so a layout that puts a different widget at this
    // id fails at bind time rather than later in the activity.
    target.btnOpenAlarm = Utils.findRequiredViewAsType(source, R.id.btn_open_alarm, "field 'btnOpenAlarm'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_alarm_time, "field 'layoutAlarmTime' and method 'onViewClicked'");
    target.layoutAlarmTime = Utils.castView(view, R.id.layout_alarm_time, "field 'layoutAlarmTime'", RelativeLayout.class);
    viewLayoutAlarmTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvRepeatRule = Utils.findRequiredViewAsType(source, R.id.tv_repeat_rule, "field 'tvRepeatRule'", TextView.class);
    target.tvRepeatRuleEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_repeat_rule_enable_false, "field 'tvRepeatRuleEnableFalse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_repeat, "field 'layoutRepeat' and method 'onViewClicked'");
    target.layoutRepeat = Utils.castView(view, R.id.layout_repeat, "field 'layoutRepeat'", RelativeLayout.class);
    viewLayoutRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvTipsEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_tips_enable_false, "field 'tvTipsEnableFalse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_meeting, "field 'tvTipsMeeting' and method 'onViewClicked'");
    target.tvTipsMeeting = Utils.castView(view, R.id.tv_tips_meeting, "field 'tvTipsMeeting'", TextView.class);
    viewTvTipsMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_set_out, "field 'tvTipsSetOut' and method 'onViewClicked'");
    target.tvTipsSetOut = Utils.castView(view, R.id.tv_tips_set_out, "field 'tvTipsSetOut'", TextView.class);
    viewTvTipsSetOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_birthday, "field 'tvTipsBirthday' and method 'onViewClicked'");
    target.tvTipsBirthday = Utils.castView(view, R.id.tv_tips_birthday, "field 'tvTipsBirthday'", TextView.class);
    viewTvTipsBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_anniversary, "field 'tvTipsAnniversary' and method 'onViewClicked'");
    target.tvTipsAnniversary = Utils.castView(view, R.id.tv_tips_anniversary, "field 'tvTipsAnniversary'", TextView.class);
    viewTvTipsAnniversary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_other, "field 'tvTipsOther' and method 'onViewClicked'");
    target.tvTipsOther = Utils.castView(view, R.id.tv_tips_other, "field 'tvTipsOther'", TextView.class);
    viewTvTipsOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // layoutTips gets no listener, while layoutParentTips, bound next, does receive clicks.
    target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_parent_tips, "field 'layoutParentTips' and method 'onViewClicked'");
    target.layoutParentTips = Utils.castView(view, R.id.layout_parent_tips, "field 'layoutParentTips'", RelativeLayout.class);
    viewLayoutParentTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'layoutEndTime' and method 'onViewClicked'");
    // Cast only to ViewGroup, so the layout may use any container type for the end and start time
    // rows.
    target.layoutEndTime = Utils.castView(view, R.id.layout_end_time, "field 'layoutEndTime'", ViewGroup.class);
    viewLayoutEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_time, "field 'layoutStartTime' and method 'onViewClicked'");
    target.layoutStartTime = Utils.castView(view, R.id.layout_start_time, "field 'layoutStartTime'", ViewGroup.class);
    viewLayoutStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_or_commit, "field 'tvEditOrCommit' and method 'onViewClicked'");
    target.tvEditOrCommit = Utils.castView(view, R.id.tv_edit_or_commit, "field 'tvEditOrCommit'", TextView.class);
    viewTvEditOrCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    // The back image is looked up only to attach a listener and is not assigned to any activity
    // field. viewImgBack is therefore the sole reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Callable once per binding: a second call finds target null and throws. Because of CallSuper,
   * subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the steps below still reach the
    // activity after this.target is null.
    AddPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other step means a later call fails fast, even if a step below
    // throws partway.
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree. Activity code that reads
    // these fields after unbinding gets null, so it must not touch views past this point.
    target.tvTitle = null;
    target.edContent = null;
    target.tvStartTimeTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvContinueTime = null;
    target.line1 = null;
    target.tvAlarmTime = null;
    target.tvAlarmTimeEnableFalse = null;
    target.btnOpenAlarm = null;
    target.layoutAlarmTime = null;
    target.line2 = null;
    target.tvRepeatRule = null;
    target.tvRepeatRuleEnableFalse = null;
    target.layoutRepeat = null;
    target.line3 = null;
    target.tvTipsEnableFalse = null;
    target.tvTipsMeeting = null;
    target.tvTipsSetOut = null;
    target.tvTipsBirthday = null;
    target.tvTipsAnniversary = null;
    target.tvTipsOther = null;
    target.layoutTips = null;
    target.layoutParentTips = null;
    target.scrollView = null;
    target.layoutEndTime = null;
    target.layoutStartTime = null;
    target.tvEditOrCommit = null;
    target.imgExpand = null;
    target.imgEdit = null;

    // Each anonymous listener captures target, so removing the listeners keeps the views from
    // holding the activity reachable. Each view field is nulled right after its listener is
    // removed.
    viewEdContent.setOnClickListener(null);
    viewEdContent = null;
    viewLayoutAlarmTime.setOnClickListener(null);
    viewLayoutAlarmTime = null;
    viewLayoutRepeat.setOnClickListener(null);
    viewLayoutRepeat = null;
    viewTvTipsMeeting.setOnClickListener(null);
    viewTvTipsMeeting = null;
    viewTvTipsSetOut.setOnClickListener(null);
    viewTvTipsSetOut = null;
    viewTvTipsBirthday.setOnClickListener(null);
    viewTvTipsBirthday = null;
    viewTvTipsAnniversary.setOnClickListener(null);
    viewTvTipsAnniversary = null;
    viewTvTipsOther.setOnClickListener(null);
    viewTvTipsOther = null;
    viewLayoutParentTips.setOnClickListener(null);
    viewLayoutParentTips = null;
    viewLayoutEndTime.setOnClickListener(null);
    viewLayoutEndTime = null;
    viewLayoutStartTime.setOnClickListener(null);
    viewLayoutStartTime = null;
    viewTvEditOrCommit.setOnClickListener(null);
    viewTvEditOrCommit = null;
    // The back image is detached only here, since it has no activity field cleared above.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
