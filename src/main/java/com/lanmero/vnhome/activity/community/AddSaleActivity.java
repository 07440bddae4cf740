/*
 * Form for posting a sale. preView computes the thumbnail width and builds the four categories. It
 * also wires the category popup, the photo button and the image grid; the grid adapter's delete
 * callback removes an entry from both image lists. onActivityResult replaces the selection with
 * the picker's result. postSale checks the required fields and decodes each existing photo to a
 * bitmap. It sends them with the user's token and ids through NetworkControllerStore.postSaleNew,
 * then shows the server's answer in a result dialog.
 */
package com.lanmero.vnhome.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.ImageUploadAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.imagepicker.activity.ImagePicker;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerStore;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Form for posting a sale in one of the store's four categories, with a title, a content and up
 * to 4 photos. A stored post closes the form with RESULT_OK, so the store reloads its page.
 */
public class AddSaleActivity extends BaseActivity implements View.OnClickListener {
    private AddSaleActivity mAct;
    private TextView mTvCategory;
    private EditText mEdtTitle;
    private EditText mEdtContent;
    private ImageView mImgPhoto;
    private GridView mGridImage;
    private ImageUploadAdapter mImageUploadAdapter;
    /**
     * Picked images, passed back to the picker as its origin so it opens with them selected; index
     * i matches mChoosePaths.
     */
    private ArrayList<Image> mChooseImages = new ArrayList<>();
    /**
     * File paths of the picks; the adapter was built on this list object, so it is changed in
     * place and never reassigned.
     */
    private ArrayList<String> mChoosePaths = new ArrayList<>();
    /**
     * Order matters: the popup position plus 1 becomes mSaleType.
     */
    private ArrayList<ObjPopupItem> objCategory;
    /**
     * Sale type "1".."4", in the order of the store's tabs; null until a category is picked.
     */
    private String mSaleType;
    /**
     * Side of one thumbnail, also used as the decode bound for uploads.
     */
    private int widthImage = 0;
    private int NUM_COLUMS = 2;
    /**
     * Request code that onActivityResult checks to tell picker results apart.
     */
    private int REQUEST_CODE_PICKER = 2000;

    @Override
    public int viewId() {
        return R.layout.activity_add_sale;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.title_add_sale);
        setClickBackButton();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen width minus 4 dp and 20 dp, split between two columns; e.g. if 4 dp and 20 dp
        // come to 12 and 60 px on a 1080 px screen, (1080 - 12 - 60) / 2 = 504.
        widthImage = (int) (displaymetrics.widthPixels
                - AppConvert.convertDpToPixel(4, mAct) - AppConvert.convertDpToPixel(20, mAct)) / NUM_COLUMS;

        objCategory = new ArrayList<>();
        objCategory.add(new ObjPopupItem(getString(R.string.store_digital)));
        objCategory.add(new ObjPopupItem(getString(R.string.store_net)));
        objCategory.add(new ObjPopupItem(getString(R.string.store_other)));
        objCategory.add(new ObjPopupItem(getString(R.string.store_other1)));

        mTvCategory = (TextView) findViewById(R.id.tv_category);
        AppLayoutControl.setTextColorPrimary(mAct, mTvCategory);
        mTvCategory.setOnClickListener(this);
        mEdtTitle = (EditText) findViewById(R.id.edt_title);
        mEdtContent = (EditText) findViewById(R.id.edt_content);

        mImgPhoto = (ImageView) findViewById(R.id.img_photo);
        mImgPhoto.setOnClickListener(this);
        mGridImage = (GridView) findViewById(R.id.grid_images);
        // Grid item taps are off; removal goes only through the adapter's callback.
        mGridImage.setEnabled(false);
        // mChoosePaths and mChooseImages are parallel lists, removed at the same index.
        mImageUploadAdapter = new ImageUploadAdapter(mAct, 0, mChoosePaths, widthImage, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                mChoosePaths.remove(position);
                mChooseImages.remove(position);
                if (mChoosePaths.size() > 0) {
                    // With the last image removed, the grid is hidden instead of reloaded.
                    reloadListImage();
                } else {
                    mGridImage.setVisibility(View.GONE);
                }
                // The icon is refreshed after every removal, so dropping from 4 images restores
                // the normal upload icon.
                changeIconChooseImage();
            }
        });
        mGridImage.setAdapter(mImageUploadAdapter);

        TextView mBtnPost = (TextView) findViewById(R.id.btn_post);
        mBtnPost.setOnClickListener(this);
        AppLayoutControl.setBtn10Primary(mAct, mBtnPost);
    }

    @Override
    public void fillView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category:
                AppLayoutControl.hideSoftKeyboard(mAct);
                // The picked position 0..3 sets both the shown name and mSaleType "1".."4".
                AppLayoutControl.showSubMenu(mAct, 1, mTvCategory, getString(R.string.text_category), objCategory,
                        new IClickWithPosition() {
                            @Override
                            public void onClickName(int position) {
                                mTvCategory.setText(objCategory.get(position).getName());
                                mSaleType = String.valueOf(position + 1);
                            }
                        }, null);
                break;
            case R.id.img_photo:
                // At 4 images the picker is not opened.
                if (mChoosePaths.size() != 4) {
                    // The limit of 4 counts the images passed as origin, so the picker replaces
                    // the whole selection rather than adding to it.
                    ImagePicker.create(this).folderMode(true)
                            .folderTitle(getString(R.string.text_image))
                            .imageTitle(getString(R.string.text_select_item_images))
                            .single().multi().limit(4).showCamera(true)
                            .imageDirectory(getString(R.string.text_vnhome))
                            .origin(mChooseImages).start(REQUEST_CODE_PICKER);
                }
                break;
            case R.id.btn_post:
                postSale();
                break;
            default:
                break;
        }
    }

    /**
     * Category, title and content are required; photos are optional.
     */
    public void postSale() {
        String title = mEdtTitle.getText().toString();
        String content = mEdtContent.getText().toString();
        // The fields are not trimmed, so a title or content of only spaces passes.
        if (TextUtils.isEmpty(mSaleType) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            DialogController.errorInputInformation(mAct, null);
            return;
        }
        ArrayList<Bitmap> listBitmaps = new ArrayList<>();
        for (int i = 0; i < mChoosePaths.size(); i++) {
            File file = new File(mChoosePaths.get(i));
            // Paths whose files no longer exist are skipped.
            if (file.exists()) {
                // Each file is decoded by AppUtils.decodeFile with widthImage as both bounds.
                listBitmaps.add(AppUtils.decodeFile(file, widthImage, widthImage));
            }
        }
        // The level-3 user id and resident id are sent as strings.
        NetworkControllerStore.postSaleNew(mAct, AppUtils.getUserToken(mAct),
                String.valueOf(AppUtils.getUserIdLevel3(mAct)), String.valueOf(AppUtils.getUserResidentID(mAct)),
                mSaleType, title, content, listBitmaps, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        final ObjBaseRequestSuccess requestSuccess = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                        // The dialog is shown whatever the status, with the server's message.
                        DialogController.resultPost(mAct, new IClick() {
                            @Override
                            public void onClick() {
                                // Only a stored post closes the form; otherwise it stays to be edited.
                                if (requestSuccess.getStatusCode() == 0) {
                                    // RESULT_OK tells the opening screen that a post was stored.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }, requestSuccess.getMessage());
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, null);
                    }
                });
    }

    public void reloadListImage() {
        mGridImage.setVisibility(View.VISIBLE);
        // The grid's height is recomputed for NUM_COLUMS columns before the adapter redraws.
        AppLayoutControl.setGridViewHeightBasedOnChildren(mGridImage, NUM_COLUMS);
        mImageUploadAdapter.notifyDataSetChanged();
    }

    public void changeIconChooseImage() {
        // Four is the same cap as the picker guard in onClick; the icon marks that no more photos
        // can be added.
        if (mChoosePaths.size() == 4) {
            mImgPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_upload_1));
        } else {
            mImgPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_upload));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results that were cancelled or came without data leave the current selection
        // unchanged.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            mChooseImages.clear();
            // Cleared and refilled in place, because the adapter holds this same list.
            mChoosePaths.clear();
            // mChooseImages is replaced by the picker's list, which holds the full new selection.
            mChooseImages = data.getParcelableArrayListExtra("selectedImages");
            for (int i = 0; i < mChooseImages.size(); i++) {
                mChoosePaths.add(mChooseImages.get(i).getPath());
            }
            reloadListImage();
            changeIconChooseImage();
        }
    }
}
