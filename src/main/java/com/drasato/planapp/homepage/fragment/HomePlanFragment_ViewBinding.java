/*
 * Wires HomePlanFragment's views by id from a given root view and routes debounced clicks on the
 * add image to the fragment's onViewClicked. unbind reverses this once, clearing the fields and
 * the listener.
 */
package com.drasato.planapp.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;

/**
 * Binds HomePlanFragment's list and add button, and detaches them again in unbind.
 */
public class HomePlanFragment_ViewBinding implements Unbinder {
  private HomePlanFragment target;

  private View viewImgAddPlan;

  @UiThread
  public HomePlanFragment_ViewBinding(final HomePlanFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if list_main is missing or is not a RecyclerView.
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_add_plan, "field 'addPlan' and method 'onViewClicked'");
    target.addPlan = Utils.castView(view, R.id.img_add_plan, "field 'addPlan'", ImageView.class);
    // Kept so that unbind can detach the listener after the target's field has been cleared.
    viewImgAddPlan = view;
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
    HomePlanFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMain = null;
    target.addPlan = null;

    viewImgAddPlan.setOnClickListener(null);
    viewImgAddPlan = null;
  }
}
