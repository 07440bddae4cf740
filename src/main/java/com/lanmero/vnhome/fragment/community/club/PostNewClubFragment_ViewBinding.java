/*
 * Connects PostNewClubFragment to its inflated layout: the constructor looks up each annotated
 * view by id, stores it in the fragment's fields and routes clicks on the add-image view and the
 * Continue button to onViewClicked. unbind reverses this, nulling the fields and detaching both
 * listeners, and may run only once.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;

public class PostNewClubFragment_ViewBinding implements Unbinder {
    private PostNewClubFragment target;

    /**
     * Views kept only so unbind can remove the click listeners set here.
     */
    private View view2131296893;
    private View view2131296346;

    public PostNewClubFragment_ViewBinding(final PostNewClubFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the layout or the view has the
        // wrong type, so layout and fields must match.
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EDTHelveticaNeueLight.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        target.edtDes = Utils.findRequiredViewAsType(source, R.id.edtDes, "field 'edtDes'", EDTHelveticaNeueLight.class);
        view = Utils.findRequiredView(source, R.id.sellAndRentAddImage, "field 'sellAndRentAddImage' and method 'onViewClicked'");
        target.sellAndRentAddImage = Utils.castView(view, R.id.sellAndRentAddImage, "field 'sellAndRentAddImage'", ImageView.class);
        view2131296893 = view;
        // The debouncing listener filters rapid repeat clicks before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sellAndRentAddListImage = Utils.findRequiredViewAsType(source, R.id.sellAndRentAddListImage, "field 'sellAndRentAddListImage'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PostNewClubFragment target = this.target;
        // A second unbind fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtTitle = null;
        target.llTitle = null;
        target.edtDes = null;
        target.sellAndRentAddImage = null;
        target.sellAndRentAddListImage = null;
        target.btnContinue = null;

        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
    }
}
