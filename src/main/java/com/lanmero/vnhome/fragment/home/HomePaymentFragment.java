/*
 * Payment tab with two tiles, quality management fees and utility fees, built like the information
 * tab. Each slot gets an icon, a title and a position tag. A click passes the tag to clickItem,
 * which opens PaymentForBQLActivity for 0 and PaymentForNCCActivity for 1.
 */
package com.lanmero.vnhome.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.PaymentForBQLActivity;
import com.lanmero.vnhome.activity.PaymentForNCCActivity;
import com.lanmero.vnhome.appobject.ObjHomeFunction;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class HomePaymentFragment extends Fragment {

    TextView mTvTitle;
    private ArrayList<ObjHomeFunction> objHomeFunctions;

    public static HomePaymentFragment newInstance() {
        return new HomePaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View getView = inflater.inflate(R.layout.fragment_home_payment, null);
        mTvTitle = getView.findViewById(R.id.home_tv_title);
        AppLayoutControl.setTextColorPrimary(getActivity(), mTvTitle);
        mTvTitle.setText(getActivity().getResources().getString(R.string.embrace_life));

        // The parallel slot arrays have exactly two entries, one per function added below. A third
        // function needs a third entry in each array, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int[] rel = new int[]{R.id.rel_1, R.id.rel_2};
        int[] ic = new int[]{R.id.home_function_ic_1, R.id.home_function_ic_2};
        int[] tv = new int[]{R.id.home_function_tv_1, R.id.home_function_tv_2};

        objHomeFunctions = new ArrayList<>();

        objHomeFunctions.add(new ObjHomeFunction(0, R.drawable.ic_wellness, R.string.home_function_fee_for_quality_management));
        objHomeFunctions.add(new ObjHomeFunction(1, R.drawable.ic_highlight, R.string.home_function_fee_utilities));

        // Slot i gets function i, and its position equals i here. So rel_1 opens the quality
        // management fee screen and rel_2 the utilities fee screen.
        for (int i = 0; i < objHomeFunctions.size(); i++) {
            final RelativeLayout rel1 = getView.findViewById(rel[i]);
            rel1.setTag(objHomeFunctions.get(i).getPosition());
            rel1.setVisibility(View.VISIBLE);

            // set IC
            ImageView ivIc = getView.findViewById(ic[i]);
            AppLayoutControl.setImage(getActivity(), ivIc, objHomeFunctions.get(i).getmIc());
            // set Title
            TextView tvTitle = getView.findViewById(tv[i]);
            tvTitle.setText(objHomeFunctions.get(i).getmName());

            // rel1 is final so the anonymous listener can capture it and read that slot's tag when
            // clicked.
            rel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(rel1.getTag());
                }
            });
        }

        return getView;
    }

    public void clickItem(Object position) {
        // The tag is cast back to int; any position other than 0 or 1 starts nothing.
        switch ((int) position) {
            case 0:
                Intent intent = new Intent(getActivity(), PaymentForBQLActivity.class);
                getActivity().startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(getActivity(), PaymentForNCCActivity.class);
                getActivity().startActivity(intent1);
                break;
        }
    }
}
