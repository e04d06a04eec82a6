/*
 * Wires TimeLineActivity's image, title and list fields by id and sends debounced back-image
 * clicks to onViewClicked. unbind clears them once.
 */
package com.drasato.planapp.timeline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;

/**
 * Connects TimeLineActivity's fields and back click to views, and detaches them again in unbind.
 */
public class TimeLineActivity_ViewBinding implements Unbinder {
  private TimeLineActivity target;

  private View viewImgBack;

  @UiThread
  public TimeLineActivity_ViewBinding(TimeLineActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeLineActivity_ViewBinding(final TimeLineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Debouncing drops a second click that arrives before the first one is handled, so back is not
    // pressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineActivity target = this.target;
    // Throws on a second call, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.listMain = null;

    // Detaching the listener drops its reference to the activity through target.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
