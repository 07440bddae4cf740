/*
 * Lets a resident compose a new club post with a title, a description and up to four picked
 * images, then submits it for the club described by the JSON handed to newInstance. preView parses
 * that JSON and sets up an image grid whose adapter is given mChoosePaths. The picker result in
 * onActivityResult refills mChoosePaths and mChooseImages together, and the adapter's remove
 * callback shrinks both at the same position so they stay index-aligned. On Continue, both text
 * fields are checked, each still-existing path is decoded to a bitmap, and
 * NetworkControllerClub.postClubNew sends everything. The result dialog closes the screen only
 * when the server status code is 0.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.adapter.ImageUploadAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.imagepicker.activity.ImagePicker;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;

import java.io.File;
import java.util.ArrayList;

public class PostNewClubFragment extends BaseFragment {

    @BindView(R.id.edtTitle)
    EDTHelveticaNeueLight edtTitle;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.edtDes)
    EDTHelveticaNeueLight edtDes;
    @BindView(R.id.sellAndRentAddImage)
    ImageView sellAndRentAddImage;
    @BindView(R.id.sellAndRentAddListImage)
    GridView sellAndRentAddListImage;
    @BindView(R.id.btnContinue)
    Button btnContinue;

    /**
     * Given mChoosePaths in preView; that list is only ever cleared and refilled, never
     * reassigned, and the grid is refreshed with notifyDataSetChanged after each change.
     */
    private ImageUploadAdapter mImageUploadAdapter;

    /**
     * Side length in pixels of each thumbnail, also used as the target size when decoding upload
     * bitmaps; stays 0 until preView runs.
     */
    private int widthImage = 0;
    /**
     * Column count shared by the thumbnail width calculation and the grid height adjustment, so
     * changing it affects both.
     */
    private int NUM_COLUMS = 2;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE_PICKER = 2000;

    /**
     * Picked Image objects, kept index-aligned with mChoosePaths and passed back to the picker as
     * its preselection through origin.
     */
    private ArrayList<Image> mChooseImages = new ArrayList<>();
    private ArrayList<String> mChoosePaths = new ArrayList<>();

    /**
     * Club parsed from mJson; its id identifies the target club in the post request.
     */
    private ObjClubSuccess.Payload mPayload;

    /**
     * Club JSON, set directly by newInstance and re-read from the arguments in preView, which
     * keeps it available when the fragment is recreated with only its arguments.
     */
    private String mJson = "";

    /**
     * Stores the club JSON both in the field and under the "data" argument key that preView reads.
     */
    public static PostNewClubFragment newInstance(String data) {
        PostNewClubFragment viewClubFragment = new PostNewClubFragment();
        viewClubFragment.mJson = data;
        Bundle args = new Bundle();
        args.putString("data", data);
        viewClubFragment.setArguments(args);
        return viewClubFragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_club_post_to_residence;
    }

    /**
     * Requires the host to be a ClubActivity; any other activity makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ClubActivity) getActivity()).setTitle();
    }

    @Override
    public void preView() {
        // Keeps the current field value when the "data" key is absent.
        if (getArguments() != null)
            mJson = getArguments().getString("data", mJson);
        mPayload = mGson.fromJson(mJson, ObjClubSuccess.Payload.class);

        edtTitle.requestFocus();

        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The cast applies to the whole difference before integer division, so fractions are
        // dropped: with 1080 screen pixels and margins converting to 10.5 and 52.5 pixels, 1080 -
        // 10.5 - 52.5 = 1017, and 1017 / 2 gives 508.
        widthImage = (int) (dm.widthPixels - AppConvert.convertDpToPixel(4, getActivity()) - AppConvert.convertDpToPixel(20, getActivity())) / NUM_COLUMS;

        // The grid itself is disabled; removing a picture goes through the adapter's position
        // callback below.
        sellAndRentAddListImage.setEnabled(false);
        mImageUploadAdapter = new ImageUploadAdapter(getActivity(), 0, mChoosePaths, widthImage, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                // Removes the same position from both lists to keep paths and Image objects
                // aligned; when nothing is left the grid is hidden instead of resized.
                mChoosePaths.remove(position);
                mChooseImages.remove(position);
                if (mChoosePaths.size() > 0) {
                    reloadListImage();
                } else {
                    sellAndRentAddListImage.setVisibility(View.GONE);
                }
                // Runs in both branches so the add-image icon leaves its full state once a picture
                // is removed.
                changeIconChooseImage();
            }
        });
        sellAndRentAddListImage.setAdapter(mImageUploadAdapter);
    }

    @Override
    public void fillView() {

    }

    @OnClick({R.id.btnContinue, R.id.llTitle, R.id.sellAndRentAddImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnContinue:
                String textTitle = edtTitle.getText().toString();
                String textDes = edtDes.getText().toString();

                // Both fields must be non-empty; images are optional, and zero paths sends an
                // empty bitmap list.
                if (!TextUtils.isEmpty(textTitle) && !TextUtils.isEmpty(textDes)) {
                    // list bitmap
                    ArrayList<Bitmap> listBitmaps = new ArrayList<>();
                    for (int index = 0; index < mChoosePaths.size(); index++) {
                        File fileTmp = new File(mChoosePaths.get(index));
                        // Paths whose file no longer exists are skipped, so the uploaded list can
                        // be shorter than the picked one; the rest are decoded at the thumbnail
                        // size.
                        if (fileTmp.exists()) {
                            Bitmap bitmap = AppUtils.decodeFile(fileTmp, widthImage, widthImage);
                            listBitmaps.add(bitmap);
                        }
                    }

                    // make request
                    NetworkControllerClub.postClubNew(getActivity(), AppUtils.getUserToken(getActivity())
                            , String.valueOf(mPayload.getId()), String.valueOf(AppUtils.getUserResidentID(getActivity())),
                            textTitle, textDes
                            , listBitmaps
                            , new NetworkListener() {
                        @Override
                        public void onNetSuccess(String result) {
                            // The dialog shows the server message for every response, but its
                            // confirm action leaves the screen only for status code 0, so the user
                            // can correct and resend otherwise.
                            final ObjBaseRequestSuccess response = mGson.fromJson(result, ObjBaseRequestSuccess.class);
                            DialogController.resultPost(getActivity(), new IClick() {
                                @Override
                                public void onClick() {
                                    if (response.getStatusCode() == 0)
                                        getActivity().onBackPressed();
                                }
                            }, response.getMessage());
                        }

                        @Override
                        public void onNetError(VolleyError error) {
                            // Error reporting is left to the shared network error handler.
                            BaseNetworkControllerRequest.catchErr(error, getActivity(), null);
                        }
                    });
                } else {
                    DialogController.errorInputInformation(getActivity(), null);
                }
                break;
            case R.id.llTitle:
                edtTitle.requestFocus();
                break;

            case R.id.sellAndRentAddImage:
                // The picker opens only while the selection is not yet at four, asks for at most 4
                // images and receives the current picks as origin.
                if (mChoosePaths.size() != 4)
                    ImagePicker.create(getActivity())
                            .folderMode(true) // set folder mode
                            .folderTitle(getString(R.string.custom_image_picker_title_1)) // folder selection title
                            .imageTitle(getString(R.string.custom_image_picker_title_2)) // image selection title
                            .single() // single mode
                            .multi() // multi mode
                            .limit(4) // max images can be selected
                            .showCamera(true) // show camera or not
                            .imageDirectory(getString(R.string.custom_image_picker_folder)) // directory name for captured image
                            .origin(mChooseImages)
                            .start(REQUEST_CODE_PICKER); // start image picker activity with request code
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE_PICKER) {
            // A cancelled or empty result leaves the current selection unchanged.
            if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK && intent != null) {
                // Both lists are cleared first; mChooseImages is then swapped for the returned
                // list, and mChoosePaths is refilled from it in the same order.
                mChooseImages.clear();
                mChoosePaths.clear();

                mChooseImages = intent.getParcelableArrayListExtra("selectedImages");

                int size = mChooseImages.size();
                for (int index = 0; index < size; index++) {
                    Image imageTmp = mChooseImages.get(index);
                    mChoosePaths.add(imageTmp.getPath());
                }
                // The grid is reshown and resized, then the icon reflects whether the cap of four
                // was reached.
                reloadListImage();
                changeIconChooseImage();
            }
        }
    }

    /**
     * Makes the grid visible, passes NUM_COLUMS to the grid height helper, then refreshes the
     * adapter so new or removed thumbnails appear.
     */
    public void reloadListImage() {
        sellAndRentAddListImage.setVisibility(View.VISIBLE);
        AppLayoutControl.setGridViewHeightBasedOnChildren(sellAndRentAddListImage, NUM_COLUMS);
        mImageUploadAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the full-camera icon exactly at four chosen images and the normal one otherwise.
     */
    public void changeIconChooseImage() {
        if (mChoosePaths.size() == 4) {
            sellAndRentAddImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_take_photo_full));
        } else
            sellAndRentAddImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_take_photo));
    }
}
