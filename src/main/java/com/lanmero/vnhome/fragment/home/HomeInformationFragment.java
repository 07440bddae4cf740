/*
 * Information and update tab that fills up to six fixed tile slots from a list of functions. With
 * a token six functions are listed, otherwise three. Each used slot gets its function's icon,
 * title and position tag and is made visible. A click reads the tag back, and clickItem maps the
 * position to the activity it starts. Because the tag holds the position rather than the slot
 * index, the shorter list still opens the right screens.
 */
package com.lanmero.vnhome.fragment.home;

import android.app.Activity;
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
import com.lanmero.vnhome.activity.FeedbackActivity;
import com.lanmero.vnhome.activity.InformationRoomActivity;
import com.lanmero.vnhome.activity.NewsActivity;
import com.lanmero.vnhome.activity.SellAndRentActivity;
import com.lanmero.vnhome.activity.SurveyActivity;
import com.lanmero.vnhome.activity.UpdateVersionActivity;
import com.lanmero.vnhome.appobject.ObjHomeFunction;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class HomeInformationFragment extends Fragment {

    TextView mTvTitle;
    Activity mAct;
    private ArrayList<ObjHomeFunction> objHomeFunctions;

    public static HomeInformationFragment newInstance(Activity act) {
        HomeInformationFragment frm = new HomeInformationFragment();
        frm.mAct = act;
        return frm;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View getView = inflater.inflate(R.layout.fragment_home_information, null);
        mTvTitle = getView.findViewById(R.id.home_tv_title);
        AppLayoutControl.setTextColorPrimary(getActivity(), mTvTitle);
        mTvTitle.setText(getActivity().getResources().getString(R.string.information_and_update));

        // The three arrays are parallel: index i holds the container, icon and title ids of slot
        // i, so the list may hold at most six functions.
        int[] rel = new int[]{R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6};
        int[] ic = new int[]{R.id.home_function_ic_1, R.id.home_function_ic_2, R.id.home_function_ic_3, R.id
                .home_function_ic_4, R.id.home_function_ic_5, R.id.home_function_ic_6};
        int[] tv = new int[]{R.id.home_function_tv_1, R.id.home_function_tv_2, R.id.home_function_tv_3, R.id
                .home_function_tv_4, R.id.home_function_tv_5, R.id.home_function_tv_6};

        objHomeFunctions = new ArrayList<>();

        // With a token, positions 0 to 5 are listed in order. Without one, only positions 1 to 3
        // are listed, and they take the first three slots.
        if (AppUtils.hasToken(getActivity())) {
            objHomeFunctions.add(new ObjHomeFunction(0, R.drawable.ic_bulletin_board, R.string.home_info_1));
            objHomeFunctions.add(new ObjHomeFunction(1, R.drawable.ic_home_for_sale_and_rent, R.string.home_info_2));
            objHomeFunctions.add(new ObjHomeFunction(2, R.drawable.ic_localization, R.string.home_info_news));
            objHomeFunctions.add(new ObjHomeFunction(3, R.drawable.ic_info, R.string.home_info_3));
            objHomeFunctions.add(new ObjHomeFunction(4, R.drawable.ic_feedback, R.string.home_info_surveys));
            objHomeFunctions.add(new ObjHomeFunction(5, R.drawable.ic_survey, R.string.home_function_feedback_survey));
        } else {
            objHomeFunctions.add(new ObjHomeFunction(1, R.drawable.ic_home_for_sale_and_rent, R.string.home_info_2));
            objHomeFunctions.add(new ObjHomeFunction(2, R.drawable.ic_localization, R.string.home_info_news));
            objHomeFunctions.add(new ObjHomeFunction(3, R.drawable.ic_info, R.string.home_info_3));
        }

        // Example without a token: slot 0 (rel_1) gets position 1, so tapping it opens
        // SellAndRentActivity. Slots 4 to 6 are not touched and keep the visibility the layout
        // gives them.
        for (int i = 0; i < objHomeFunctions.size(); i++) {
            final RelativeLayout rel1 = getView.findViewById(rel[i]);
            // The tag carries the function's position for clickItem; it equals the slot index only
            // when all six functions are listed.
            rel1.setTag(objHomeFunctions.get(i).getPosition());
            rel1.setVisibility(View.VISIBLE);

            // set IC
            ImageView ivIc = getView.findViewById(ic[i]);
            AppLayoutControl.setImage(getActivity(), ivIc, objHomeFunctions.get(i).getmIc());
            // set Title
            TextView tvTitle = getView.findViewById(tv[i]);
            tvTitle.setText(objHomeFunctions.get(i).getmName());

            // rel1 is final so the anonymous listener can capture it, and each listener reads only
            // its own slot's tag.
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
        // The tag is cast back to int; a position outside 0 to 5 starts nothing.
        switch ((int) position) {
            case 0:
                Intent intent = new Intent(getActivity(), InformationRoomActivity.class);
                getActivity().startActivity(intent);
                break;
            case 1:
                Intent intentHouseToRent = new Intent(getActivity(), SellAndRentActivity.class);
                getActivity().startActivity(intentHouseToRent);
                break;
            case 2:
                Intent intentNews = new Intent(getActivity(), NewsActivity.class);
                getActivity().startActivity(intentNews);
                break;
            case 3:
                Intent intentInfo = new Intent(getActivity(), UpdateVersionActivity.class);
                getActivity().startActivity(intentInfo);
                break;
            case 4:
                Intent intentFeedBack = new Intent(getActivity(), FeedbackActivity.class);
                // Feedback and survey both receive OPEN_FROM set to OPEN_FROM_APP.
                intentFeedBack.putExtra("OPEN_FROM", "OPEN_FROM_APP");
                getActivity().startActivity(intentFeedBack);
                break;
            case 5:
                Intent intentSurvey = new Intent(getActivity(), SurveyActivity.class);
                intentSurvey.putExtra("OPEN_FROM", "OPEN_FROM_APP");
                getActivity().startActivity(intentSurvey);
                break;
        }
    }
}
