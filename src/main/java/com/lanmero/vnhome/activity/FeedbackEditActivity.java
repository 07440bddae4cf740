/*
 * Lets the user edit a feedback entry received as JSON in the launching intent. The title, content
 * and category views are filled from it, and its comma-separated image links become a grid. The
 * grid list mArrEditImages mixes server images (link set, index is the original position) with
 * newly picked ones (link null, index "-111" plus path). mChoosePaths and mChooseImages keep the
 * picked ones in matching order. Removing a server image records its index for deletion. On post
 * the input is validated, picked files are decoded to bitmaps and sent with a JSON "data" field;
 * success sets result 600 and finishes.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.ImageEditAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IFinishGetListFeedbackCategory;
import com.lanmero.vnhome.appobject.ObjEditImage;
import com.lanmero.vnhome.appobject.ObjFeedback;
import com.lanmero.vnhome.appobject.ObjIdName;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObListFeedbackCategoryRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.imagepicker.activity.ImagePicker;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewFeedback;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackEditActivity extends BaseActivity implements View.OnClickListener {

    /*VARIABLES*/
    private FeedbackEditActivity mAct;
    private EditText mEdtTitle;
    private TextView mTvCategory;
    private EditText mEdtContent;
    private ImageView mImgPhoto;
    private GridView mGridImage;
    private TextView mBtnPost;

    private ObjFeedback mObjFeedback;
    private ArrayList<ObjIdName> mArrayCategory;
    private ArrayList<ObjPopupItem> mArrayCategoryName;
    private String mCategoryName = "";
    private int mCategoryCode;
    /**
     * Pixel width of one grid cell, computed in preView and also used as the decode size for
     * uploaded bitmaps.
     */
    private int mWidthImage = 0; //theo chieu ngang
    private int NUM_COLUMN = 2; //so cot
    /**
     * Images returned by the picker, in the same order as mChoosePaths, so one list position
     * removes the same pick from both.
     */
    private ArrayList<Image> mChooseImages;
    private ImageEditAdapter mImageEditAdapter;
    /**
     * Picked images only; each entry shares its "-111"+path index with the matching grid entry in
     * mArrEditImages.
     */
    private ArrayList<ObjEditImage> mChoosePaths;
    private ArrayList<ObjEditImage> mArrEditImages;
    /**
     * String indexes of server images the user removed; parsed to integers when the request is
     * built.
     */
    private ArrayList<String> mArrDelPosition;

    private String mParamTitle = "";
    private String mParamContent = "";
    /**
     * Rebuilt on every post from the files in mChoosePaths.
     */
    private ArrayList<Bitmap> mParamBitmaps;
/*END VARIABLES*/

    //thuc hien cac viec o day: khoi tao cac bien, ket noi view, ket noi listener, ...
    @Override
    public void preView() {
        mAct = FeedbackEditActivity.this;
        setActionBarTitle(R.string.title_edit_feedback);
        setClickBackButton();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // Example: a 1080 px wide screen at density 3 gives 12 px and 60 px here, so the cell
        // width is (1080 - 12 - 60) / 2 = 504.
        float f = AppConvert.convertDpToPixel(4f, mAct);
        float f2 = AppConvert.convertDpToPixel(20f, mAct);
        mWidthImage = (int) (width - f - f2) / NUM_COLUMN;

        mArrayCategoryName = new ArrayList<>();
        mArrayCategory = new ArrayList<>();
        mChooseImages = new ArrayList<>();
        mChoosePaths = new ArrayList<>();
        mArrEditImages = new ArrayList<>();
        mArrDelPosition = new ArrayList<>();
        mParamBitmaps = new ArrayList<>();

        // Expects the "PUT_FEEDBACK" extra to hold the feedback serialized as JSON, parsed with
        // the activity's Gson instance.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("PUT_FEEDBACK");
            mObjFeedback = mGson.fromJson(result, ObjFeedback.class);
        }

        mTvCategory = (TextView) findViewById(R.id.tv_select_category);
        AppLayoutControl.setTextColorPrimary(mAct, mTvCategory);
        mTvCategory.setOnClickListener(this);
        mEdtContent = (EditText) findViewById(R.id.edt_feedback);
        // While a finger is on the content field, the parent is told not to intercept touches, so
        // the multi-line text can scroll itself. The parent is released on ACTION_UP, and
        // returning false lets the EditText still handle the event.
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edt_feedback) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        mEdtTitle = (EditText) findViewById(R.id.edt_title);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtTitle);
        mImgPhoto = (ImageView) findViewById(R.id.img_photo);
        mImgPhoto.setOnClickListener(this);
        mGridImage = (GridView) findViewById(R.id.gr_image);
        // Item clicks on the grid itself are disabled; removal goes through the adapter's position
        // callback instead.
        mGridImage.setEnabled(false);
        mBtnPost = (TextView) findViewById(R.id.btn_post);
        mBtnPost.setOnClickListener(this);
        mBtnPost.setText(mAct.getResources().getString(R.string.btn_edit));
        AppLayoutControl.setBtn10Primary(mAct, mBtnPost);

        mCategoryName = mObjFeedback.getCategoryName();
        mCategoryCode = mObjFeedback.getCode();

        mTvCategory.setText(mCategoryName);
        mEdtTitle.setText(mObjFeedback.getTitle());
        mEdtContent.setText(mObjFeedback.getContent());

        if (mObjFeedback.getFeedbackImage() != null && !TextUtils.isEmpty(mObjFeedback.getFeedbackImage())){
            // Example: "a.jpg,b.jpg" yields two server entries with indexes "0" and "1"; these
            // indexes are what end up in mArrDelPosition if removed.
            String[] arrayLinkImages = mObjFeedback.getFeedbackImage().split(",");
            for (int i = 0; i < arrayLinkImages.length; i++) {
                ObjEditImage objEditImage = new ObjEditImage(arrayLinkImages[i], null, i + "");
                mArrEditImages.add(objEditImage);
            }
            reloadListImage();
            changeIconChooseImage();

        }


        findViewById(R.id.view_space).setVisibility(View.GONE);
        LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
        AppLayoutControl.ShowAndHideKeyboard(mAct, ll_root, mGridImage);
    }

    /**
     * Left empty; all setup is done in preView.
     */
    @Override
    public void fillView() {
    }

    /**
     * Builds a new adapter on every call rather than updating the old one. It then resizes the
     * grid height to fit all rows for NUM_COLUMN columns.
     */
    public void reloadListImage() {


        mGridImage.setVisibility(View.VISIBLE);
        mImageEditAdapter = new ImageEditAdapter(mAct, 0, mArrEditImages, mWidthImage, true, new IClickWithPosition() {
            @Override
            public void onClickName(int p) {
                // A null link marks a newly picked image. It is found in mChoosePaths by its
                // shared index, and the same position is removed from mChooseImages because both
                // lists were filled in one loop.
                if (mArrEditImages.get(p).getLink() == null){

                    for (int i = 0; i < mChoosePaths.size(); i++) {
                        if (mChoosePaths.get(i).getIndex().equals(mArrEditImages.get(p).getIndex())) {
                            mChoosePaths.remove(i);
                            mChooseImages.remove(i);
                            break;
                        }
                    }


                }else {
                    // Server images are not sent again. Only their original index is recorded so
                    // the request can name them for deletion.
                    mArrDelPosition.add(mArrEditImages.get(p).getIndex());
                }
                mArrEditImages.remove(p);

                // When the last image is removed the grid is hidden instead of rebuilt with an
                // empty list.
                if (mArrEditImages.size() > 0) {
                    reloadListImage();
                } else {
                    mGridImage.setVisibility(View.GONE);
                }

                changeIconChooseImage();
            }
        });
        mGridImage.setAdapter(mImageEditAdapter);
        AppLayoutControl.setGridViewHeightBasedOnChildren(mGridImage, NUM_COLUMN);
        mImageEditAdapter.notifyDataSetChanged();


    }

    /**
     * Opens the picker with request code 2 and passes the current picks as origin. The result
     * replaces the whole pick set, so the limit counts those picks too.
     */
    public void chooseImage(int limit) {
        ImagePicker.create(this)
                .folderMode(true)
                .folderTitle(mAct.getResources().getString(R.string.lbl_pick_image_title))
                .imageTitle(mAct.getResources().getString(R.string.lbl_pick_image_title_select))
                .single()
                .multi()
                .limit(limit)
                .showCamera(true)
                .imageDirectory(mAct.getResources().getString(R.string.app_name))
                .origin(mChooseImages)
                .start(2);
    }

    public void changeIconChooseImage() {
        // Switches to the limit icon only when exactly four new images are picked; removed or
        // server images do not count here.
        if (mChoosePaths.size() == 4) {
            mImgPhoto.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.limit_photo));
        } else {
            mImgPhoto.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.selector_pick_photo));
        }
    }

    public void getCategory() {
        // When offline, the no-network screen is opened with request code 3, and onActivityResult
        // retries the fetch when it returns.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
            return;
        }
        AppCallApi.getListFeedbackCategory(mAct, 1, new IFinishGetListFeedbackCategory() {
            @Override
            public void onFinish(ObListFeedbackCategoryRequestSuccess objListFeedbackCategoryRequestSuccess) {
                // Status code 0 means success. The payload is appended and the popup opened; any
                // other code shows the server message.
                if (objListFeedbackCategoryRequestSuccess.getStatusCode() == 0) {
                    ArrayList<ObjIdName> arrayList = objListFeedbackCategoryRequestSuccess.getPayload();
                    mArrayCategory.addAll(arrayList);
                    showCategory();

                } else {
                    DialogController.customDialogAgree(mAct, objListFeedbackCategoryRequestSuccess.getMessage(), null);
                }
            }
        });
    }

    public void showCategory() {
        // The name list is rebuilt from mArrayCategory in the same order, so a popup position maps
        // directly to a category index.
        mArrayCategoryName.clear();
        for (int i = 0; i < mArrayCategory.size(); i++) {
            mArrayCategoryName.add(new ObjPopupItem(mArrayCategory.get(i).getName()));
        }

        AppLayoutControl.showSubMenu(mAct, 1, mTvCategory, mAct.getResources().getString(R.string.sub_menu_title), mArrayCategoryName, new IClickWithPosition() {
            @Override
            public void onClickName(int i) {
                mCategoryCode = mArrayCategory.get(i).getCode();
                mCategoryName = mArrayCategory.get(i).getName();
                mTvCategory.setText(mCategoryName);
            }
        }, null);
    }

    private Map<String,String> mParamsEdit;
    /**
     * Builds the single "data" form field as a JSON string. It holds the feedback id, chosen
     * category code, title, content and the original image link string as image_file_old. Any
     * exception is logged and the map is returned, possibly empty.
     */
    public Map<String, String> setParamsEditPost() {
        mParamsEdit = new HashMap<>();
        JSONObject jsonBody = new JSONObject();
        try {

            jsonBody.put("id", mObjFeedback.getId());
            jsonBody.put("id_category", mCategoryCode);
            jsonBody.put("title", mParamTitle);
            jsonBody.put("content", mParamContent);
            jsonBody.put("image_file_old", mObjFeedback.getFeedbackImage());
            jsonBody.put("image_file_delete_index", mObjFeedback.getFeedbackImage());

            JSONArray jsonArray = new JSONArray();
            for (int i =0; i < mArrDelPosition.size(); i++){
                jsonArray.put(Integer.parseInt(mArrDelPosition.get(i)));
            }

            // JSONObject.put replaces the earlier value for the same key, so the server receives
            // the integer array. Example: removing server images "0" and "2" sends [0,2].
            jsonBody.put("image_file_delete_index", jsonArray);

            mParamsEdit.put("data", jsonBody.toString());

        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return mParamsEdit;
    }

    public void editFeedback() {
        // Offline uses request code 4, so returning from the no-network screen retries the edit.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
            return;
        }
        String token = AppUtils.getUserToken(mAct);

        // Sends the decoded bitmaps together with the parameter map built at call time, so
        // mParamTitle and mParamContent must already be set by the post click.
        NetworkControllerNewFeedback.editFeedback(mAct, token, mParamBitmaps, setParamsEditPost(), new NetworkListener() {
            @Override
            public void onNetError(VolleyError volleyError) {
                BaseNetworkControllerRequest.catchErr(volleyError, mAct, null);
            }

            @Override
            public void onNetSuccess(String json) {
                ObjBaseRequestSuccess objBaseRequestSuccess = mGson.fromJson(json, ObjBaseRequestSuccess.class);
                // On status 0, result code 600 is set and the screen closed only after the user
                // confirms the dialog; other codes just show the message and stay.
                if (objBaseRequestSuccess.getStatusCode() == 0) {

                    DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), new IClick() {
                        @Override
                        public void onClick() {
                            setResult(600);
                            finish();
                        }
                    });

                } else {
                    DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), null);
                }
            }
        });
    }

    //thuc hien y do cau user
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_category:
                AppLayoutControl.hideSoftKeyboard(mAct);
                // Categories are fetched on the first tap only; afterwards the cached list is
                // shown.
                if (mArrayCategory.size() <= 0) {
                    getCategory();
                } else {
                    showCategory();
                }
                break;
            case R.id.img_photo:
                // Picking is only offered while fewer than four images are in the grid.
                if (mArrEditImages.size() < 4) {

                    if (mArrEditImages.size() == 0 && mArrDelPosition.size() == 0) {
                        chooseImage(4);
                    }else if (mArrEditImages.size() == 0 && mArrDelPosition.size() != 0){
                        chooseImage(4);
                    }else if (mArrEditImages.size() != 0 && mArrDelPosition.size() == 0){
                        // Example: two server images plus one pick give a grid of 3, so the limit
                        // is 4 - 3 + 1 = 2, the existing pick plus one more.
                        chooseImage(4 - mArrEditImages.size() + mChooseImages.size());
                    }else if (mArrEditImages.size() != 0 && mArrDelPosition.size() != 0) {
                        chooseImage(4 - mArrEditImages.size() + mChooseImages.size());
                    }

                }
                break;
            case R.id.btn_post:
                mParamTitle = mEdtTitle.getText().toString();
                mParamContent = mEdtContent.getText().toString();

                // Title, content and a category name are all required; the category name is
                // pre-filled from the feedback being edited.
                if (TextUtils.isEmpty(mParamTitle) || TextUtils.isEmpty(mParamContent) || TextUtils.isEmpty(mCategoryName)) {
                    DialogController.errorInputInformation(mAct, null);
                    return;
                }

                // Content shorter than 20 characters is rejected before any network call.
                if (mParamContent.length() < 20) {
                    DialogController.errorWrongDes(mAct, null);
                    return;
                }

                // Cleared so repeated posts do not accumulate bitmaps from earlier attempts.
                mParamBitmaps.clear();

                for (int i = 0; i < mChoosePaths.size(); i++) {
                    File newFile = new File(mChoosePaths.get(i).getPath());
                    // Picked files that no longer exist are skipped silently; the rest are decoded
                    // to the cell width.
                    if(newFile.exists()){
                        Bitmap newBitmap = AppUtils.decodeFile(newFile, mWidthImage, mWidthImage);
                        mParamBitmaps.add(newBitmap);
                    }
                }

                editFeedback();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns the full selection, so previous picks are dropped from
                    // all lists before the new set is added.
                    mChooseImages.clear();
                    mChoosePaths.clear();
                    ArrayList<Integer> positionArr = new ArrayList<>();
                    for (int i = 0; i < mArrEditImages.size(); i++) {

                        // The "-111" index prefix is what tells picked entries apart from server
                        // entries with numeric indexes.
                        if (mArrEditImages.get(i).getIndex().contains("-111")) {
                            positionArr.add(i);
                        }

                    }

                    // Positions were collected in ascending order. Reversing them removes the
                    // highest first, so earlier positions stay valid: [2,3] removes 3, then 2.
                    Collections.reverse(positionArr);
                    if (positionArr.size() > 0) {
                        for (int i = 0; i < positionArr.size(); i++) {
                            mArrEditImages.remove((int) positionArr.get(i));
                        }
                    }


                    mChooseImages = data.getParcelableArrayListExtra("selectedImages");


                    for (int i = 0; i < mChooseImages.size(); i++) {

                        // Two separate objects with the same index are created, one per list, so
                        // removal can match them by index.
                        ObjEditImage objEditImage = new ObjEditImage(null, mChooseImages.get(i).getPath(), "-111" + mChooseImages.get(i).getPath());
                        mChoosePaths.add(objEditImage);

                        ObjEditImage objEditImages = new ObjEditImage(null, mChooseImages.get(i).getPath(), "-111" + mChooseImages.get(i).getPath());
                        mArrEditImages.add(objEditImages);
                    }
                    reloadListImage();
                    changeIconChooseImage();
                }
                break;
            case 3:
                // Retry after the no-network screen for the category fetch; the calling thread
                // waits 500 ms first.
                try {
                    Thread.sleep(500);
                    getCategory();
                } catch (Exception ignore) {
                }
                break;
            case 4:
                // Same retry pattern for the edit request.
                try {
                    Thread.sleep(500);
                    editFeedback();
                } catch (Exception ignore) {
                }
                break;
        }
    }

    @Override
    public int viewId() {
        // Layout resource for this screen.
        return R.layout.activity_feedback_edit;
    }
}
