/*
 * Shows the update-version layout and sets its icon through AppLayoutControl. There is no data to
 * fill. The activity given to newInstance is stored, but preView uses getActivity instead.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.widget.ImageView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;

public class UpdateVersionFragment extends BaseFragment {

    private Activity mAct;

    public static UpdateVersionFragment newInstance(Activity mAct) {
        UpdateVersionFragment fragment = new UpdateVersionFragment();
        fragment.mAct = mAct;
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.activity_update_version;
    }

    @Override
    public void preView() {
        ImageView icon = getView().findViewById(R.id.update_version_icon_id);
        AppLayoutControl.setImage(getActivity(), icon, R.drawable.icon_update_version);
    }

    @Override
    public void fillView() {

    }
}
