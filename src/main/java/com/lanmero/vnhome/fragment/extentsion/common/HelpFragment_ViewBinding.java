/*
 * Binds the help form's views to HelpFragment fields and routes clicks from six views to its
 * single onViewClicked handler. The constructor looks up each view in the source layout and fails
 * if one is missing or has the wrong type. It also stores every clickable view in a field of its
 * own. unbind() must follow exactly once: it nulls the fragment's view fields and detaches every
 * click listener, and a second call throws.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class HelpFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which nulls it and then relies on that null to detect a repeat call.
   */
  private HelpFragment target;

  /**
   * Kept only so unbind() can detach the listener. The anonymous listeners capture target, so
   * leaving them attached would keep the fragment reachable from its views.
   */
  private View llTypeClickView;
  private View llFormClickView;
  /**
   * These four fields hold views that have a click handler but no fragment field: the address
   * button, the date row, the time row and the next button, in that order.
   */
  private View clickViewA;
  private View clickViewB;
  private View clickViewC;
  private View clickViewD;

  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field in its message, when the id is absent or the
    // view is not the given class. A layout change therefore fails here rather than as a later
    // null.
    target.tvTitleAddress = Utils.findRequiredViewAsType(source, R.id.tv_title_address, "field 'tvTitleAddress'", TVHelveticaNeueLight.class);
    target.edyValueAddress = Utils.findRequiredViewAsType(source, R.id.edyValueAddress, "field 'edyValueAddress'", EDTHelveticaNeueLight.class);
    target.tvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'tvTitleDate'", TVHelveticaNeueLight.class);
    target.tvValueDate = Utils.findRequiredViewAsType(source, R.id.tv_value_date, "field 'tvValueDate'", TVHelveticaNeueLight.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TVHelveticaNeueLight.class);
    target.tvValueTime = Utils.findRequiredViewAsType(source, R.id.tv_value_time, "field 'tvValueTime'", TVHelveticaNeueLight.class);
    target.tvTitleRequire = Utils.findRequiredViewAsType(source, R.id.tv_title_require, "field 'tvTitleRequire'", TVHelveticaNeueLight.class);
    target.edtRequire = Utils.findRequiredViewAsType(source, R.id.edt_require, "field 'edtRequire'", EDTHelveticaNeueLight.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TVHelveticaNeueLight.class);
    target.tvValueType = Utils.findRequiredViewAsType(source, R.id.tv_value_type, "field 'tvValueType'", TVHelveticaNeueLight.class);
    // The form fields are bound to the ids tv_title_from and tv_value_from.
    target.tvTitleForm = Utils.findRequiredViewAsType(source, R.id.tv_title_from, "field 'tvTitleForm'", TVHelveticaNeueLight.class);
    target.tvValueForm = Utils.findRequiredViewAsType(source, R.id.tv_value_from, "field 'tvValueForm'", TVHelveticaNeueLight.class);
    // One lookup serves both the llType field and its click handler, and castView then checks that
    // the same view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one. doClick passes on the tapped view, so onViewClicked can tell the six sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_form, "field 'llForm' and method 'onViewClicked'");
    target.llForm = Utils.castView(view, R.id.ll_form, "field 'llForm'", LinearLayout.class);
    llFormClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no field in the fragment; only the click handler is wired.
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'onViewClicked'");
    clickViewA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    clickViewB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    clickViewC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    clickViewD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // Clearing target first makes a second unbind() fail here instead of touching views that are
    // already nulled.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); };
    this.target = null;

    target.tvTitleAddress = null;
    target.edyValueAddress = null;
    target.tvTitleDate = null;
    target.tvValueDate = null;
    target.tvTitleTime = null;
    target.tvValueTime = null;
    target.tvTitleRequire = null;
    target.edtRequire = null;
    target.tvTitleType = null;
    target.tvValueType = null;
    target.tvTitleForm = null;
    target.tvValueForm = null;
    target.llType = null;
    target.llForm = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment after unbinding.
    llTypeClickView.setOnClickListener(null);
    llTypeClickView = null;
    llFormClickView.setOnClickListener(null);
    llFormClickView = null;
    clickViewA.setOnClickListener(null);
    clickViewA = null;
    clickViewB.setOnClickListener(null);
    clickViewB = null;
    clickViewC.setOnClickListener(null);
    clickViewC = null;
    clickViewD.setOnClickListener(null);
    clickViewD = null;
  }
}
