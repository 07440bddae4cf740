/*
 * Builds text-only popup list rows. It inflates the same name-and-image row layout used for cards
 * but hides the image on every bind. getView reuses recycled rows through the ViewHolder stored in
 * their tag.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjPopupItem;

import java.util.ArrayList;

public class PopupListNameAdapter extends ArrayAdapter<ObjPopupItem> {
	private Activity mAct;
	private ArrayList<ObjPopupItem> objPopupItems;

	public PopupListNameAdapter(Activity act, int textViewResourceId, ArrayList<ObjPopupItem> _objPopupItems) {
		super(act, textViewResourceId, _objPopupItems);
		objPopupItems = _objPopupItems;
		mAct = act;
	}

	static class ViewHolder {
		public ImageView mImgCard;
		public TextView mTvName;

	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated and its views cached in a holder on the tag; a recycled row gives
		// back that holder.
		if (null == convertView) {

			LayoutInflater mInflater = mAct.getLayoutInflater();

			convertView = mInflater.inflate(R.layout.item_popup_menu_cardname, null);
			holder = new ViewHolder();
			holder.mImgCard = (ImageView) convertView.findViewById(R.id.pimgCard);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tvCardName);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ObjPopupItem mObj = objPopupItems.get(position);
		// Only the name is bound. The image is set to GONE each time, so the name has the row to
		// itself and a recycled row never shows a stale image.
		holder.mTvName.setText(mObj.getName());
		holder.mTvName.setVisibility(View.VISIBLE);
		holder.mImgCard.setVisibility(View.GONE);

		return convertView;
	}

}
