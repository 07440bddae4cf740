/*
 * Shows the full details of a rental place passed in as a JSON string and leads on to either a
 * booking or a registration screen. preView parses the place and reads a boolean flag from the
 * arguments. fillView writes the place into the labels and uses the flag to pick the button text
 * and whether the acreage row or the location row is visible. The button pushes BookPlaceFragment
 * when the flag is false and RegisterPlaceFragment when it is true, handing on the place as a
 * string.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.appobject.request.common_extention.ObjRentPlaceSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class DetailPlaceFragment extends BaseFragment {

    private static final String TAG = "DetailPlaceFragment";

    @BindView(R.id.tv_phone)
    TVHelveticaNeueLight tvPhone;
    @BindView(R.id.tv_money)
    TVHelveticaNeueLight tvMoney;
    @BindView(R.id.tv_shot_des)
    TVHelveticaNeueLight tvShotDes;
    @BindView(R.id.tv_title)
    TVHelveticaNeueLight tvTitle;
    @BindView(R.id.tv_acreage)
    TVHelveticaNeueLight tvAcreage;
    @BindView(R.id.ll_acreage)
    LinearLayout llAcreage;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TVHelveticaNeueLight tvLocation;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.btn_book)
    Button btnBook;
    @BindView(R.id.tv_full_des)
    TVHelveticaNeueLight tvFullDes;

    private ObjRentPlaceSuccess.Payload mObjRentPlace;
    /**
     * Read from the arguments in preView. False selects the booking text, the acreage row and
     * BookPlaceFragment; true selects the registration text, the location row and
     * RegisterPlaceFragment.
     */
    private boolean mCheckSport = false;

    /**
     * isSport is stored under KEY_IS_PORT, and preView must read that exact key.
     */
    public static DetailPlaceFragment newInstance(String mObjRentPlace, boolean isSport) {
        Bundle args = new Bundle();
        args.putString("OBJECT_PLACE", mObjRentPlace);
        args.putBoolean("KEY_IS_PORT", isSport);
        DetailPlaceFragment fragment = new DetailPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.detail_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RentPlaceActivity) getActivity()).setTitle();
    }

    @Override
    public void preView() {
        // The empty-string default means an absent argument reaches Gson as "", for which fromJson
        // returns null.
        String mObjRentPlace = this.getArguments().getString("OBJECT_PLACE", "");
        mCheckSport = this.getArguments().getBoolean("KEY_IS_PORT", false);
        this.mObjRentPlace = mGson.fromJson(mObjRentPlace, ObjRentPlaceSuccess.Payload.class);
    }

    @Override
    public void fillView() {
        // If parsing gave null, the labels, the button text and the row visibility all stay as the
        // layout inflated them.
        if (mObjRentPlace != null) {
            tvTitle.setText(mObjRentPlace.getBaseName());
            tvShotDes.setText(mObjRentPlace.getBrief());
            tvMoney.setText(mObjRentPlace.getPrice());
            tvPhone.setText(mObjRentPlace.getPhoneNumber());
            tvAcreage.setText(mObjRentPlace.getAcreage());
            tvLocation.setText(mObjRentPlace.getAddress());
            // Both labels are filled either way, but only one of the two rows is shown.
            if (!mCheckSport) {
                btnBook.setText(getString(R.string.book_room));
                llAcreage.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.GONE);
            } else {
                btnBook.setText(getString(R.string.register));
                llLocation.setVisibility(View.VISIBLE);
                llAcreage.setVisibility(View.GONE);
            }
            tvFullDes.setText(mObjRentPlace.getDescription());
        }

    }

    @OnClick(R.id.btn_book)
    public void onViewClicked() {
        if (!mCheckSport) {
            // Both branches add the next screen to the back stack in frame_main_rent and pass
            // mObjRentPlace.toString(), which the next fragment parses with Gson. This requires a
            // parsed place.
            addFragmentStack(R.id.frame_main_rent, BookPlaceFragment.newInstance(mObjRentPlace.toString()), null);
        } else {
            addFragmentStack(R.id.frame_main_rent, RegisterPlaceFragment.newInstance(mObjRentPlace.toString()), null);
        }
    }

    @OnClick(R.id.view_phone)
    public void callPhone() {
        // Reads the number from the parsed place, so this also requires mObjRentPlace to be
        // non-null.
        AppUtils.callPhone(mObjRentPlace.getPhoneNumber(), getActivity());
    }
}
