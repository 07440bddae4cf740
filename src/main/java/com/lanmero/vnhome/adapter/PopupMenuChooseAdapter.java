/*
 * Builds popup rows with a name and a checkbox, and remembers each position's checked state across
 * row recycling. getView restores the checkbox from mChecked and attaches a click listener. On a
 * click the listener records the new state and reports the position and state to the
 * IClickCheckBox callback.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickCheckBox;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class PopupMenuChooseAdapter extends ArrayAdapter<ObjPopupItem> {
	private Activity mAct;
	private ArrayList<ObjPopupItem> objPopupItems;
	private IClickCheckBox iClickCheckBox;
	// Checked state by position, as a recycled row's checkbox keeps the state of its last item.
	private SparseBooleanArray mChecked = new SparseBooleanArray();

	public PopupMenuChooseAdapter(Activity act, int textViewResourceId, ArrayList<ObjPopupItem> _objPopupItems,
			IClickCheckBox iClickCheckBox) {
		super(act, textViewResourceId, _objPopupItems);
		objPopupItems = _objPopupItems;
		mAct = act;
		this.iClickCheckBox = iClickCheckBox;
	}

	static class ViewHolder {
		AppCompatCheckBox mCbChoose;
		TextView mTvName;

	}

	@Override
	public View getView(final int currentPos, View convertView, final ViewGroup parent) {
		// The holder is final because the click listener below reads the checkbox through it.
		final ViewHolder holder;

		if (null == convertView) {
			LayoutInflater mInflater = mAct.getLayoutInflater();

			convertView = mInflater.inflate(R.layout.item_popup_menu_choose, null);
			holder = new ViewHolder();
			holder.mTvName = (TextView) convertView.findViewById(R.id.tvCardName);
			holder.mCbChoose = (AppCompatCheckBox) convertView.findViewById(R.id.cbChoose);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ObjPopupItem mObj = objPopupItems.get(currentPos);
		holder.mTvName.setText(mObj.getName());
		// Positions never clicked are absent from mChecked and read as false, so every row starts
		// unchecked. State is keyed by position, not by item.
		holder.mCbChoose.setChecked(mChecked.get(currentPos));
		holder.mTvName.setVisibility(View.VISIBLE);

		// setChecked above does not fire this OnClickListener, so restoring state on bind never
		// reports a change. Only a user tap reaches the callback.
		holder.mCbChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The state is stored before the callback runs, so a rebind started from the
				// callback already sees the new value. Both branches below pass the same value as
				// isChecked().
				mChecked.put(currentPos, holder.mCbChoose.isChecked());
				if (holder.mCbChoose.isChecked())
					iClickCheckBox.onClickName(currentPos, true);
				else
					iClickCheckBox.onClickName(currentPos, false);
			}
		});
		AppLayoutControl.setCheckBox(mAct, holder.mCbChoose);
		return convertView;
	}

}
