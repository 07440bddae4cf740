/*
 * Connects DetailChatFragment's list, input, send button and bottom layout fields to views under
 * the given root, routes clicks on the send button to onViewClicked, and undoes all of it on
 * unbind.
 */
package com.lanmero.vnhome.fragment.community.chat_partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class DetailChatFragment_ViewBinding implements Unbinder {
  private DetailChatFragment target;

  /**
   * Holds the send button view so that unbind can remove its click listener.
   */
  private View view2131296378;

  @UiThread
  public DetailChatFragment_ViewBinding(final DetailChatFragment target, View source) {
    this.target = target;

    View view;
    target.chatManagementList = Utils.findRequiredViewAsType(source, R.id.chatManagementList, "field 'chatManagementList'", RecyclerView.class);
    target.chatComment = Utils.findRequiredViewAsType(source, R.id.chatComment, "field 'chatComment'", EDTHelveticaNeueLight.class);
    // chatSend is looked up once and used both for the field, after a type check, and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.chatSend, "field 'chatSend' and method 'onViewClicked'");
    target.chatSend = Utils.castView(view, R.id.chatSend, "field 'chatSend'", TVHelveticaNeueLight.class);
    view2131296378 = view;
    // The DebouncingOnClickListener forwards to target.onViewClicked while filtering rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.chatManagementLayoutBottom = Utils.findRequiredViewAsType(source, R.id.chat_management_layoutBottom, "field 'chatManagementLayoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatManagementList = null;
    target.chatComment = null;
    target.chatSend = null;
    target.chatManagementLayoutBottom = null;

    // Clearing the listener drops the reference to target held by the click callback.
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
