/*
 * Fills the view fields of a DetailStoreActivity from its layout and wires its two clickable
 * views. chat_send calls onViewClicked and acb_back calls onBack, both through debouncing
 * listeners. The two view fields keep those clickable views so that unbind can detach the
 * listeners. The constructor throws if any required view is missing or has the wrong type. unbind
 * clears every field it set, and a second call throws because the target is already null.
 */
package com.lanmero.vnhome.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;

public class DetailStoreActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are set; it becomes null after unbind.
     */
    private DetailStoreActivity target;

    private View view2131296378;

    private View view2131296263;

    @UiThread
    public DetailStoreActivity_ViewBinding(final DetailStoreActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once, naming the field, when the id is missing from the layout or
        // the view has another type, so a broken layout shows up during binding rather than on
        // first use.
        target.itemFeedbackAvatar = Utils.findRequiredViewAsType(source, R.id.img_detail_feedback_avatar, "field 'itemFeedbackAvatar'", CircleImageView.class);
        target.itemFeedbackUsername = Utils.findRequiredViewAsType(source, R.id.tv_detail_feedback_username, "field 'itemFeedbackUsername'", TVHelveticaNeue.class);
        target.itemFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_feedback_time, "field 'itemFeedbackTime'", TVHelveticaNeue.class);
        target.itemFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_feedback_title, "field 'itemFeedbackTitle'", TVHelveticaNeue.class);
        target.itemFeedbackDescription = Utils.findRequiredViewAsType(source, R.id.tv_detail_feedback_description, "field 'itemFeedbackDescription'", TVHelveticaNeueLight.class);
        target.slideImage = Utils.findRequiredViewAsType(source, R.id.slide_image, "field 'slideImage'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.rltImages = Utils.findRequiredViewAsType(source, R.id.rlt_images, "field 'rltImages'", RelativeLayout.class);
        target.detailLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.detail_layout_loadmore, "field 'detailLayoutLoadmore'", LinearLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sv_detail_feedback, "field 'nestedScrollView'", NestedScrollView.class);
        target.chatComment = Utils.findRequiredViewAsType(source, R.id.chat_comment, "field 'chatComment'", EDTHelveticaNeueLight.class);
        target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
        // chat_send has no field in the activity; it is found here only to attach the listener,
        // which calls the no-argument onViewClicked and does not pass on the clicked view.
        view = Utils.findRequiredView(source, R.id.chat_send, "method 'onViewClicked'");
        view2131296378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // acb_back is likewise found only for its listener, which calls onBack so the activity
        // finishes with RESULT_OK.
        view = Utils.findRequiredView(source, R.id.acb_back, "method 'onBack'");
        view2131296263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else so that a repeated call fails at the check
        // above instead of running again.
        this.target = null;

        // After these lines the activity holds no references into the view tree, and any later use
        // of these fields gets null.
        target.itemFeedbackAvatar = null;
        target.itemFeedbackUsername = null;
        target.itemFeedbackTime = null;
        target.itemFeedbackTitle = null;
        target.itemFeedbackDescription = null;
        target.slideImage = null;
        target.indicator = null;
        target.rltImages = null;
        target.detailLayoutLoadmore = null;
        target.rvComment = null;
        target.nestedScrollView = null;
        target.chatComment = null;
        target.acbTitle = null;

        // Removing the listeners stops the anonymous listeners, which hold the activity, from
        // being kept alive by the views.
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296263.setOnClickListener(null);
        view2131296263 = null;
    }
}
