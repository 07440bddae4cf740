/*
 * Shows one sell-or-rent post, read from JSON passed under the "PUT_HTML" extra, with an image
 * slider, its details and a call button. Edit and delete appear only when the post's creator
 * matches the user's stored phone number. Delete asks for confirmation, calls the server and
 * closes with result 600. Edit opens SellAndRentEditActivity with request code 600, and a 600
 * coming back from it is passed on and closes this screen too.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.SlidingImageAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.ObjInformation;
import com.lanmero.vnhome.appobject.request.ObjRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjSellandRentSuccess;
import com.lanmero.vnhome.dialog.AlertCancelDialog;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoBuyApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import me.relex.circleindicator.CircleIndicator;

public class SellAndRentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The static fields below keep their values shared across every instance of this screen.
     */
    private ViewPager mSlideImage;
    private ImageView mBtnDel;
    private ImageView mBtnEdit;
    private SellAndRentDetailActivity mAct;
    private TextView web_detail;
    private ObjInformation objInformation;
    private ObjSellandRentSuccess.Payload objSellAndRent;
    private static int currentPage = 0;
    private static int MAX_SIZE = 0;

    @Override
    public int viewId() {
        return R.layout.activity_sell_and_rent_detail;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.text_sell_and_rent_detail);
        setClickBackButton();
        Bundle bundle = getIntent().getExtras();
        // Without extras objSellAndRent stays null, so the reads below need the "PUT_HTML" extra
        // to be present.
        if (bundle != null) {
            objSellAndRent = mGson.fromJson(bundle.getString("PUT_HTML"),
                    ObjSellandRentSuccess.Payload.class);
        }

        mBtnDel = (ImageView) findViewById(R.id.btn_del);
        mBtnDel.setOnClickListener(this);

        mBtnEdit = (ImageView) findViewById(R.id.btn_edit);
        mBtnEdit.setOnClickListener(this);

        LinearLayout mBtnContact = (LinearLayout) findViewById(R.id.btn_contact);
        mBtnContact.setOnClickListener(this);

        // The author check further down sets the edit and delete buttons again, so the lasting
        // effect of this branch is showing rl_bottom when a type exists.
        if (objSellAndRent.getType() != null) {
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            mBtnDel.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.VISIBLE);
        } else {
            mBtnDel.setVisibility(View.INVISIBLE);
            mBtnEdit.setVisibility(View.INVISIBLE);
        }

        mSlideImage = (ViewPager) findViewById(R.id.slide_image);
        // Image URLs arrive as one comma-separated string, so "a.jpg,b.jpg" gives two slides; an
        // empty string still gives one empty entry.
        String[] listItemString = objSellAndRent.getImage().split(",");
        mSlideImage.setAdapter(new SlidingImageAdapter(mAct, listItemString, true));

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mSlideImage);

        // Slide count, kept in the static field shared across instances.
        MAX_SIZE = listItemString.length;
        AppLog.error(objSellAndRent.getCreatedBy());
        // Only the author of the post may edit or delete it
        if (objSellAndRent.getCreatedBy().equals(AppUtils.getUserPhoneNumber(this))) {
            mBtnDel.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.VISIBLE);
        } else {
            mBtnDel.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillView() {
        web_detail = (TextView) findViewById(R.id.tv_des);
        // The description is rendered as HTML markup rather than plain text.
        web_detail.setText(Html.fromHtml(objSellAndRent.getDescription()));

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_acreage = (TextView) findViewById(R.id.tv_acreage);
        TextView tv_contact = (TextView) findViewById(R.id.tv_contact);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);

        tv_name.setText(objSellAndRent.getShortAddress());
        tv_acreage.setText(objSellAndRent.getAcreage());
        tv_contact.setText(objSellAndRent.getPhonenumber());
        // getIsBargain must hold an integer. For any value but 1, the price text is parsed as a
        // number and formatted with the currency; for 1 it is shown as it is.
        int isBargain = Integer.parseInt(objSellAndRent.getIsBargain());
        if (isBargain != 1) {
            tv_price.setText(AppUtils.formatDoubleMoneyWithVND(mAct,
                    Double.parseDouble(objSellAndRent.getPriceText())));
        } else {
            tv_price.setText(objSellAndRent.getPriceText());
        }
        findViewById(R.id.ll_icon).setVisibility(View.VISIBLE);
        ImageView img_money = (ImageView) findViewById(R.id.img_1);
        ImageView img_bed = (ImageView) findViewById(R.id.img_2);
        ImageView img_cofe = (ImageView) findViewById(R.id.img_3);
        ImageView img_bath = (ImageView) findViewById(R.id.img_4);

        AppLayoutControl.setImage(mAct, img_money, R.drawable.btn_icon_money_selected);
        AppLayoutControl.setImage(mAct, img_bed, R.drawable.btn_icon_bed_selected);
        AppLayoutControl.setImage(mAct, img_cofe, R.drawable.btn_icon_drink_selected);
        AppLayoutControl.setImage(mAct, img_bath, R.drawable.img_icon_bath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact:
                AppUtils.callPhone(objSellAndRent.getPhonenumber(), this);
                break;
            case R.id.btn_del:
                objInformation = AppUtils.getUserInformation(mAct);
                AlertCancelDialog dialog = new AlertCancelDialog(mAct,
                        mAct.getResources().getString(R.string.text_update_info_dialog),
                        mAct.getResources().getString(R.string.text_del),
                        mAct.getResources().getString(R.string.text_cancel),
                        new IClick() {
                            @Override
                            public void onClick() {
                                // Runs only after the user confirms in the dialog; the post id is
                                // sent as a string with the user's token.
                                NetworkControllerInfoBuyApartment.deletePost(
                                        mAct,
                                        AppUtils.getUserToken(mAct),
                                        objSellAndRent.getId() + "",
                                        new NetworkListener() {
                                            @Override
                                            public void onNetSuccess(String response) {
                                                final ObjRequestSuccess requestSuccess = mGson.fromJson(
                                                        response,
                                                        ObjRequestSuccess.class);
                                                DialogController.customDialogAgree(
                                                        mAct,
                                                        requestSuccess.getMessage(),
                                                        new IClick() {
                                                            @Override
                                                            public void onClick() {
                                                                // The agree dialog closes with result 600 whatever
                                                                // the response's status, unlike the add screen,
                                                                // which checks for status code 0.
                                                                setResult(600);
                                                                finish();

                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onNetError(
                                                    VolleyError exception) {
                                                BaseNetworkControllerRequest
                                                        .catchErr(exception,
                                                                mAct, null);

                                            }
                                        });
                            }
                        });
                dialog.show();
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(mAct, SellAndRentEditActivity.class);
                // The payload's toString() goes out under the same "PUT_HTML" key this screen
                // reads its own data from.
                intent.putExtra("PUT_HTML", objSellAndRent.toString());
                mAct.startActivityForResult(intent, 600);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the edit screen returns 600, the same result is passed to whatever started this
        // screen and this screen closes.
        if (requestCode == 600
                && resultCode == 600) {
            setResult(600);
            finish();
        }
    }
}
