/*
 * Builds popup list rows that show an item's name beside an optional image. getView reuses a
 * recycled row through the ViewHolder stored in its tag, or else inflates a new row and caches its
 * views. The image comes from a URL if one is present, otherwise from a drawable resource id, and
 * is hidden when neither exists.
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
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class PopupListBothAdapter extends ArrayAdapter<ObjPopupItem> {
	private Activity mAct;
	private ArrayList<ObjPopupItem> objPopupItems;

	public PopupListBothAdapter(Activity act, int textViewResourceId, ArrayList<ObjPopupItem> _objPopupItems) {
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
		// The holder comes from a new inflate or from the recycled row's tag, so row views are
		// looked up once per inflated row.
		ViewHolder holder = null;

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
		holder.mTvName.setText(mObj.getName());
		// Both views are made visible again because a recycled row may still carry the GONE image
		// from an earlier item.
		holder.mTvName.setVisibility(View.VISIBLE);
		holder.mImgCard.setVisibility(View.VISIBLE);
		// A URL takes precedence over a drawable; -1 means no drawable, so an item with neither
		// has its image hidden.
		if (mObj.getImage() != null) {
			AppUtils.setImageUrl(mAct, mObj.getImage(), holder.mImgCard);
		} else if (mObj.getDrawable() != -1) {
			AppLayoutControl.setImage(mAct, holder.mImgCard, mObj.getDrawable());
		} else
			holder.mImgCard.setVisibility(View.GONE);
		return convertView;
	}

}
