/*
 * Builds popup list rows that show only an image loaded from each item's URL. getView inflates a
 * row once, keeps its ImageView in a ViewHolder on the row's tag, and reuses that holder when the
 * list recycles the row.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class PopupListCardAdapter extends ArrayAdapter<ObjPopupItem> {
	private Activity mAct;
	private ArrayList<ObjPopupItem> objPopupItems;

	public PopupListCardAdapter(Activity act, int textViewResourceId, ArrayList<ObjPopupItem> _objPopupItems) {
		super(act, textViewResourceId, _objPopupItems);
		objPopupItems = _objPopupItems;
		mAct = act;
	}

	static class ViewHolder {
		public ImageView mImgCard;

	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;

		// With no recycled row, a new row is inflated and its ImageView cached in the tag;
		// otherwise the cached holder is read back.
		if (null == convertView) {

			LayoutInflater mInflater = mAct.getLayoutInflater();

			convertView = mInflater.inflate(R.layout.item_popup_menu_card, null);
			holder = new ViewHolder();
			holder.mImgCard = (ImageView) convertView.findViewById(R.id.pimgCard);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ObjPopupItem mObj = objPopupItems.get(position);
		// Every bind loads the URL into the reused ImageView, so it shows the image of the current
		// item rather than the previous one.
		AppUtils.setImageUrl(mAct, mObj.getImage(), holder.mImgCard);

		return convertView;
	}

}
