/*
 * Shows the update-version screen: it inflates the activity_update_ver layout, titles the action
 * bar, wires the back button, and tints the note text and the large new-version image through
 * AppLayoutControl, while fillView has nothing to populate.
 */
package com.lanmero.vnhome.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.utility.AppLayoutControl;

public class UpdateVersionActivity extends BaseActivity {

	private UpdateVersionActivity mAct;

	@Override
	public int viewId() {
		return R.layout.activity_update_ver;
	}

	@Override
	public void preView() {
		setActionBarTitle(R.string.update_version);
		setClickBackButton();
		mAct = this;

		AppLayoutControl.setTextColorPrimary(mAct, (TextView) findViewById(R.id.txtNote));
		ImageView mImgNew = (ImageView) findViewById(R.id.imgNew);
		AppLayoutControl.setImage(mAct, mImgNew, R.drawable.ic_new_large);
	}

	@Override
	public void fillView() {

	}

}
