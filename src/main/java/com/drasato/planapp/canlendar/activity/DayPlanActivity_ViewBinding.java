/*
 * Binds the back image, the edit/commit label, the title label and the fragment container of a
 * DayPlanActivity to its fields, and sends clicks on the first two to the activity's
 * onViewClicked. The two-argument constructor finds each view under the given root, casts it to
 * the field's type and stores it on the target. unbind later clears those fields and detaches the
 * listeners. unbind may run only once, because a second call throws.
 */
package com.drasato.planapp.canlendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;

public class DayPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already released.
   */
  private DayPlanActivity target;

  /**
   * Kept only so unbind can still reach this view and remove its listener after the activity's
   * field is nulled.
   */
  private View viewImgBack;

  private View viewTvEditOrCommit;

  @UiThread
  public DayPlanActivity_ViewBinding(DayPlanActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayPlanActivity_ViewBinding(final DayPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Both clickable views share one handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_or_commit, "field 'tvEditOrCommit' and method 'onViewClicked'");
    target.tvEditOrCommit = Utils.castView(view, R.id.tv_edit_or_commit, "field 'tvEditOrCommit'", TextView.class);
    viewTvEditOrCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayPlanActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener views after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvEditOrCommit = null;
    target.tvTitle = null;
    target.layoutFragment = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvEditOrCommit.setOnClickListener(null);
    viewTvEditOrCommit = null;
  }
}
