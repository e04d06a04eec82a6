/*
 * Binds DatePickerFragment's date label and its three picker wheels to its public fields, and
 * sends clicks on cancel and commit to its onViewClicked. The constructor needs the inflated root
 * as source, and each lookup throws when an id is missing or has the wrong type. Only the two
 * clickable views are kept here, so that unbind can remove their listeners after nulling the
 * fragment's fields. unbind may run only once.
 */
package com.drasato.planapp.canlendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;
import com.ycuwq.datepicker.WheelPicker;
import com.ycuwq.datepicker.date.DayPicker;

public class DatePickerFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DatePickerFragment target;

  private View viewTvCancel;

  private View viewTvCommit;

  @UiThread
  public DatePickerFragment_ViewBinding(final DatePickerFragment target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.vPickerYear = Utils.findRequiredViewAsType(source, R.id.v_picker_year, "field 'vPickerYear'", WheelPicker.class);
    target.vPickerMonth = Utils.findRequiredViewAsType(source, R.id.v_picker_month, "field 'vPickerMonth'", WheelPicker.class);
    target.vPickerDay = Utils.findRequiredViewAsType(source, R.id.v_picker_day, "field 'vPickerDay'", DayPicker.class);
    // Cancel and commit have no field of their own and are looked up only to attach the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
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
    DatePickerFragment target = this.target;
    // Throws on a second call instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.vPickerYear = null;
    target.vPickerMonth = null;
    target.vPickerDay = null;

    // Detaching the listeners ends the views' references to the fragment.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
