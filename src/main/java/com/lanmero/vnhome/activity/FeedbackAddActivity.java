/*
 * Runs a form screen for creating a feedback: the user picks a category from a server list, can
 * pick a notification group unless the private box is ticked, attaches up to four images and
 * enters a title and content. Pressing post checks the form, decodes the chosen image files into
 * bitmaps and sends them with one JSON string of the form values. The category and group lists are
 * fetched on the first tap of their field and kept in fields for later taps. When offline, each
 * request opens a no-network screen with a request code that onActivityResult maps back to a retry
 * of the same request.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.lanmero.vnhome.adapter.ImageUploadAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IFinishGetListFeedbackCategory;
import com.lanmero.vnhome.appobject.ObjIdName;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObListFeedbackCategoryRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObListFeedbackGroupMemberRequestSuccess;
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
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps all form state in fields; onClick dispatches the photo icon, category field, group field
 * and post button by view id.
 */
public class FeedbackAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Self reference used as the Context inside the anonymous listeners below.
     */
    private FeedbackAddActivity mAct;
    private TextView mTvCategory, mTvGroupName, mTvLabelGroupMember, mBtnPost;
    private ImageView mImgPhoto;
    private EditText mEdtContent, mEdtTitle;
    private GridView mGridImage;

    private ImageUploadAdapter mImageUploadAdapter;
    /**
     * Kept index-aligned with mChoosePaths: both are rebuilt together in onActivityResult and the
     * adapter callback removes the same position from each.
     */
    private ArrayList<Image> mChooseImages; // Lấy ảnh trong thư viện

    private ArrayList<String> mChoosePaths; // Lưu lai path image de hien thi
    /**
     * Rebuilt from mChoosePaths on every post press, so it only holds images for the submission in
     * progress.
     */
    private ArrayList<Bitmap> mParamBitmaps; // Anh gui len khi tao gop y
    private String mCategoryName = "", mGroupMemberName = "";// param dung de hien thi
    /**
     * Both codes stay 0 until a popup choice is made; posting is gated on mCategoryName being
     * non-empty, not on this code.
     */
    private int mCategoryCode = 0, mGroupMemberCode = 0;
    /**
     * Cached category objects; a non-empty list means later taps reopen the popup without a new
     * request.
     */
    private ArrayList<ObjIdName> mArrayCategory;
    /**
     * Display names rebuilt from mArrayCategory in the same order, so a popup position is also an
     * index into mArrayCategory.
     */
    private ArrayList<ObjPopupItem> mArrayCategoryName;
    private ArrayList<ObjPopupItem> mArrayGroupMember;

    /**
     * mWidthImage is set in preView and serves both as the grid cell width and as the bitmap
     * decode size.
     */
    private int mWidthImage = 0, NUM_COLUMN = 2;

    /**
     * Replaced with a fresh map each time setParamsCreatePost runs.
     */
    private Map<String, String> mParamsCreate;
    private AppCompatCheckBox mCbPrivate;
    /**
     * Mirrors the private checkbox; while true the group field ignores taps and the request sends
     * is_manager as 1.
     */
    private boolean choosePrivate = false;
    /**
     * Read from the edit texts on the post press and then read again by setParamsCreatePost.
     */
    private String mParamTitle = "", mParamContent = "";

    @Override
    public int viewId() {
        return R.layout.activity_feedback_add;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.h_feedback_add_title);
        setClickBackButton();
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // Screen width minus 4 dp and 20 dp of spacing, split over two columns; e.g. if those
        // convert to 12 and 60 px on a 1080 px screen, (1080 - 12 - 60) / 2 = 504 px per cell.
        mWidthImage = (int) (display.widthPixels - AppConvert.convertDpToPixel(4, mAct) - AppConvert.convertDpToPixel(20, mAct)) / NUM_COLUMN;
        mChooseImages = new ArrayList<>();
        mChoosePaths = new ArrayList<>();
        mArrayCategoryName = new ArrayList<>();
        mArrayCategory = new ArrayList<>();
        mArrayGroupMember = new ArrayList<>();
        mParamBitmaps = new ArrayList<>();
        mTvCategory = (TextView) findViewById(R.id.tv_c_f_a_category);
        AppLayoutControl.setTextColorPrimary(mAct, mTvCategory);
        mTvCategory.setOnClickListener(this);
        mEdtContent = (EditText) findViewById(R.id.edt_c_f_a_content);
        // While the finger is on the content box, the parent is told not to intercept touches so
        // the multi-line box can scroll inside a scrolling parent; returning false keeps the
        // EditText's own handling.
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edt_c_f_a_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK drops the pointer-index bits, so the release of the
                    // gesture hands touch interception back to the parent.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        mEdtTitle = (EditText) findViewById(R.id.edt_c_f_a_title);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtTitle);
        mTvLabelGroupMember = (TextView) findViewById(R.id.tv_create_feedback_label_member_group);
        mTvGroupName = (TextView) findViewById(R.id.tv_c_f_a_group_name);
        mTvGroupName.setOnClickListener(this);
        AppLayoutControl.setTextColorPrimary(mAct, mTvGroupName);
        mCbPrivate = (AppCompatCheckBox) findViewById(R.id.cb_c_f_a_private);
        AppLayoutControl.setCheckBox(mAct, mCbPrivate);
        mCbPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking private wipes any chosen group (code 0, empty name and text), because a
                // private feedback is sent without a group.
                if (mCbPrivate.isChecked()) {
                    choosePrivate = true;
                    mTvGroupName.setText("");
                    mTvLabelGroupMember.setTextColor(mAct.getResources().getColor(R.color.text_color_mainColor_primary));
                    mGroupMemberCode = 0;
                    mGroupMemberName = "";
                    mTvGroupName.setText(mGroupMemberName);
                } else {
                    // Unticking only restores the label color; the group stays empty until the
                    // user picks one again.
                    choosePrivate = false;
                    mTvLabelGroupMember.setTextColor(mAct.getResources().getColor(R.color.text_color_textLabel));
                }
            }
        });
        mImgPhoto = (ImageView) findViewById(R.id.img_c_f_a_photo);
        mImgPhoto.setOnClickListener(this);
        mGridImage = (GridView) findViewById(R.id.grid_c_f_a_photo);
        mGridImage.setEnabled(false);
        // The adapter is handed mChoosePaths itself, so edits to that list appear after
        // notifyDataSetChanged.
        mImageUploadAdapter = new ImageUploadAdapter(mAct, 0, mChoosePaths, mWidthImage, new IClickWithPosition() {
            @Override
            public void onClickName(int postion) {
                // Removes the same index from both lists to keep them aligned; once the last image
                // goes the grid is hidden instead of being reloaded.
                mChoosePaths.remove(postion);
                mChooseImages.remove(postion);
                if (mChoosePaths.size() > 0) {
                    reloadListImage();
                } else {
                    mGridImage.setVisibility(View.GONE);
                }
                changeIconChooseImage();
            }
        });
        mGridImage.setAdapter(mImageUploadAdapter);
        mBtnPost = (TextView) findViewById(R.id.tv_c_f_a_btn_post);
        mBtnPost.setOnClickListener(this);
        AppLayoutControl.setBtn10Primary(mAct, mBtnPost);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.c_f_a_parent_layout);
        AppLayoutControl.ShowAndHideKeyboard(mAct, llRoot, mGridImage);
    }

    @Override
    public void fillView() {

    }

    /**
     * Shows the grid, sizes its height to the rows needed for two columns, then redraws the cells.
     */
    public void reloadListImage() {
        mGridImage.setVisibility(View.VISIBLE);
        AppLayoutControl.setGridViewHeightBasedOnChildren(mGridImage, NUM_COLUMN);
        mImageUploadAdapter.notifyDataSetChanged();
    }

    /**
     * Four is the same limit the picker is given and the photo click checks, so the full-selection
     * icon appears only when no more images can be added.
     */
    public void changeIconChooseImage() {
        if (mChoosePaths.size() == 4) {
            mImgPhoto.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_create_post_4_photo));
        } else {
            mImgPhoto.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_create_post_1_photo));
        }
    }

    /**
     * On status 0 the payload is appended to mArrayCategory and the popup opens at once; any other
     * status shows the server message. Offline passes 3, which onActivityResult turns into a retry
     * of this method.
     */
    public void getCategory() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            AppCallApi.getListFeedbackCategory(mAct, 1, new IFinishGetListFeedbackCategory() {
                @Override
                public void onFinish(ObListFeedbackCategoryRequestSuccess objRequest) {
                    if (objRequest.getStatusCode() == 0) {
                        mArrayCategory.addAll(objRequest.getPayload());
                        showCategory();
                    } else {
                        DialogController.customDialogAgree(mAct, objRequest.getMessage(), null);
                    }
                }
            });
        }
    }

    /**
     * Names are rebuilt on each call from the cached categories so they stay in step with
     * mArrayCategory.
     */
    public void showCategory() {
        mArrayCategoryName.clear();
        for (int i = 0; i < mArrayCategory.size(); i++) {
            mArrayCategoryName.add(new ObjPopupItem(mArrayCategory.get(i).getName()));
        }
        AppLayoutControl.showSubMenu(mAct, 1, mTvCategory, mAct.getResources().getString(R.string.create_f_a_pop_title), mArrayCategoryName, new IClickWithPosition() {
            @Override
            public void onClickName(int postion) {
                // Example: choosing the second row (position 1) stores the code and name of
                // mArrayCategory element 1 and shows that name.
                mCategoryCode = mArrayCategory.get(postion).getCode();
                mCategoryName = mArrayCategory.get(postion).getName();
                mTvCategory.setText(mCategoryName);
            }
        }, null);
    }

    /**
     * Status 0 replaces the cached groups with the payload; status 2 clears them so
     * showGroupMember takes its empty branch; other statuses show the server message. Offline
     * passes 4 for the retry in onActivityResult.
     */
    public void getGroupMember() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
        } else {
            NetworkControllerNewFeedback.getListNotificationGroup(mAct, AppUtils.getUserToken(mAct), AppUtils.getUserIdLevel3(mAct), new NetworkListener() {
                @Override
                public void onNetError(VolleyError volleyError) {
                    BaseNetworkControllerRequest.catchErr(volleyError, mAct, null);
                }

                @Override
                public void onNetSuccess(String success) {
                    ObListFeedbackGroupMemberRequestSuccess objRequest = mGson.fromJson(success, ObListFeedbackGroupMemberRequestSuccess.class);
                    if (objRequest.getStatusCode() == 0) {
                        mArrayGroupMember.clear();
                        mArrayGroupMember.addAll(objRequest.getPayload());
                        showGroupMember();
                    } else if (objRequest.getStatusCode() == 2) {
                        mArrayGroupMember.clear();
                        showGroupMember();
                    } else {
                        DialogController.customDialogAgree(mAct, objRequest.getMessage(), null);
                    }
                }
            });
        }
    }

    /**
     * With groups, the popup choice sets the code from the item id and shows its name; with none,
     * the code and name reset and a fixed message is shown in the field while mGroupMemberName
     * stays empty.
     */
    public void showGroupMember() {
        if (mArrayGroupMember.size() > 0) {
            AppLayoutControl.showSubMenu(mAct, 1, mTvCategory, mAct.getResources().getString(R.string.create_f_a_pop_title), mArrayGroupMember, new IClickWithPosition() {
                @Override
                public void onClickName(int postion) {
                    mGroupMemberCode = mArrayGroupMember.get(postion).getId();
                    mGroupMemberName = mArrayGroupMember.get(postion).getName();
                    mTvGroupName.setText(mGroupMemberName);
                }
            }, null);
        } else {
            mGroupMemberCode = 0;
            mGroupMemberName = "";
            mTvGroupName.setText("Không có nhóm cư dân nào");
        }
    }

    /**
     * Sends the bitmaps prepared by the post click together with parameters built at call time. On
     * status 0 the success dialog's confirm sets result 600 and closes the screen; otherwise the
     * server message is shown. Offline passes 5 for a retry.
     */
    public void createFeedback() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 5);
        } else {
            NetworkControllerNewFeedback.createFeedback(mAct, AppUtils.getUserToken(mAct), mParamBitmaps, setParamsCreatePost(), new NetworkListener() {
                @Override
                public void onNetError(VolleyError volleyError) {
                    BaseNetworkControllerRequest.catchErr(volleyError, mAct, null);
                }

                @Override
                public void onNetSuccess(String success) {
                    ObjBaseRequestSuccess objRequest = mGson.fromJson(success, ObjBaseRequestSuccess.class);
                    if (objRequest.getStatusCode() == 0) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.create_feedback_success), new IClick() {
                            @Override
                            public void onClick() {
                                setResult(600);
                                finish();
                            }
                        });
                    } else {
                        DialogController.customDialogAgree(mAct, objRequest.getMessage(), null);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_c_f_a_photo: // Hien thi them anh
                // The picker opens only below four images; origin passes the current selection so
                // it starts pre-checked, and its result returns under request code 2.
                if (mChoosePaths.size() != 4) {
                    ImagePicker.create(this)
                            .folderMode(true)
                            .folderTitle(mAct.getResources().getString(R.string.image_chooser_album))
                            .imageTitle(mAct.getResources().getString(R.string.image_chooser_photo))
                            .single()
                            .multi()
                            .limit(4)
                            .showCamera(true)
                            .imageDirectory(mAct.getResources().getString(R.string.app_name))
                            .origin(mChooseImages)
                            .start(2);
                }
                break;
            case R.id.tv_c_f_a_category:
                AppLayoutControl.hideSoftKeyboard(mAct);
                if (mArrayCategory.size() <= 0) {
                    getCategory();
                } else {
                    showCategory();
                }
                break;
            case R.id.tv_c_f_a_group_name:
                AppLayoutControl.hideSoftKeyboard(mAct);
                // While private is ticked the group field does nothing.
                if (choosePrivate) {
                    return;
                }
                // The first tap fetches the groups; later taps reuse the cached list.
                if (mArrayGroupMember.size() <= 0) {
                    getGroupMember();
                } else {
                    showGroupMember();
                }
                break;
            case R.id.tv_c_f_a_btn_post:
                mParamTitle = mEdtTitle.getText().toString();
                mParamContent = mEdtContent.getText().toString();
                // Required title, content and category are checked before length, so an empty form
                // gets the missing-input dialog rather than the length one.
                if (TextUtils.isEmpty(mParamTitle) || TextUtils.isEmpty(mParamContent) || TextUtils.isEmpty(mCategoryName)) {
                    DialogController.errorInputInformation(mAct, null);
                } else if (mParamContent.length() < 20) {
                    DialogController.errorWrongDes(mAct, null);
                } else {
                    // Paths whose file no longer exists are skipped, so fewer bitmaps than chosen
                    // images can be sent.
                    mParamBitmaps.clear();
                    for (int i = 0; i < mChoosePaths.size(); i++) {
                        File file = new File(mChoosePaths.get(i));
                        if (file.exists()) {
                            mParamBitmaps.add(AppUtils.decodeFile(file, mWidthImage, mWidthImage));
                        }
                    }
                    createFeedback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Packs the user ids, category code, title, content, group code and private flag into one JSON
     * string under the key data. An exception is only logged, and the map is still returned.
     */
    public Map<String, String> setParamsCreatePost() {
        mParamsCreate = new HashMap<>();
        JSONObject data = new JSONObject();
        try {
            data.put("id_level3", AppUtils.getUserIdLevel3(mAct));
            data.put("id_resident", AppUtils.getUserResidentID(mAct));
            data.put("id_category", mCategoryCode);
            data.put("title", mParamTitle);
            data.put("content", mParamContent);
            data.put("id_notification_group", mGroupMemberCode);
            if (choosePrivate) {
                // is_manager is 1 for a private feedback and 0 otherwise.
                data.put("is_manager", 1);
            } else {
                data.put("is_manager", 0);

            }
            mParamsCreate.put("data", data.toString());
            AppLog.error(mParamsCreate.toString());
        } catch (Exception ignored) {
            Log.e("TAG", ignored.toString());
        }
        return mParamsCreate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK && data != null) {

                    // After clearing, mChooseImages is replaced by the picker's list and
                    // mChoosePaths is refilled from it in order, keeping the two index-aligned.
                    mChooseImages.clear();
                    mChoosePaths.clear();
                    mChooseImages = data.getParcelableArrayListExtra("selectedImages");
                    for (int i = 0; i < mChooseImages.size(); i++) {

                        mChoosePaths.add(mChooseImages.get(i).getPath());
                    }
                    reloadListImage();
                    changeIconChooseImage();

                }
                break;
            // Cases 3, 4 and 5 match the codes given to noNetworkActivity; each waits 500 ms and
            // retries the same request, which checks connectivity again.
            case 3:
                try {
                    Thread.sleep(500);
                    getCategory();
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    Thread.sleep(500);
                    getGroupMember();
                } catch (Exception ignored) {
                }
                break;
            case 5:
                try {
                    Thread.sleep(500);
                    createFeedback();
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }
}
