/*
 * Drives one form that either creates a club or edits an existing one, depending on whether a JSON
 * club summary was passed to newInstance. In edit mode, preView parses that summary and requests
 * the club's detail, and fillData then copies the detail into the fields, mType and mImage; in
 * create mode the fields start blank. getType loads the selectable club types into objType in the
 * background. The avatar comes back from AvatarFragment and the type from a popup. The continue
 * button checks every input, posts to the add or update endpoint, and returns to the previous
 * screen once the user dismisses a success result.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjAvartarSuccess;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.appobject.request.ObjTypeSuccess;
import com.lanmero.vnhome.appobject.request.club.ObjClubDetailSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;

public class CreateClubFragment extends BaseFragment {


    @BindView(R.id.edt_clubName)
    EDTHelveticaNeueLight edtClubName;
    @BindView(R.id.tv_type)
    TVHelveticaNeueLight tvType;
    @BindView(R.id.edt_address)
    EDTHelveticaNeueLight edtAddress;
    @BindView(R.id.edt_fee)
    EDTHelveticaNeueLight edtFee;
    @BindView(R.id.tv_acc)
    TVHelveticaNeueLight tvAcc;
    @BindView(R.id.edt_des)
    EDTHelveticaNeueLight edtDes;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Club summary parsed from mJson, set only in edit mode; the update branch of onViewClicked
     * reads its id and guards on the same non-empty mJson test.
     */
    private ObjClubSuccess.Payload mPayload;

    /**
     * An empty value means create mode; any non-empty value switches the title, the button text
     * and the submit path to update.
     */
    private String mJson = "";
    /**
     * Club types offered by the type popup, appended by getType when its request succeeds; until
     * then the popup receives an empty list.
     */
    private ArrayList<ObjPopupItem> objType = new ArrayList<>();
    /**
     * Selected type; null until it is picked from the popup or restored by fillData, and
     * submission is refused while it is null.
     */
    private ObjPopupItem mType;
    /**
     * Avatar image reference from the avatar screen or from the club detail; while it is empty,
     * submission is refused.
     */
    private String mImage = "";


    /**
     * Pass null or an empty string to create a club, or a serialized club summary to edit one;
     * TextUtils.isEmpty treats null and empty alike.
     */
    public static CreateClubFragment newInstance(String json) {

        CreateClubFragment fragment = new CreateClubFragment();
        fragment.mJson = json;
        return fragment;
    }


    @Override
    public int viewId() {
        return R.layout.fragment_create_club;
    }

    @Override
    public void onResume() {
        // Each cast of getActivity() here requires the host to be ClubActivity; any other host
        // throws ClassCastException.
        super.onResume();
        ((ClubActivity) getActivity()).hideActionMemner();
        ((ClubActivity) getActivity()).hideActionSendAndEdit();

        if (!TextUtils.isEmpty(mJson)) {
            ((ClubActivity) getActivity()).setTitle(getString(R.string.title_update_club));
        } else {
            ((ClubActivity) getActivity()).setTitle(getString(R.string.title_create_club));
        }
    }

    @Override
    public void preView() {

        // The detail request is asynchronous, so the fields stay blank until fillData runs on its
        // response.
        if (!TextUtils.isEmpty(mJson)) {
            mPayload = mGson.fromJson(mJson, ObjClubSuccess.Payload.class);
            getClubDetail(mPayload.getId());
            btnContinue.setText(getString(R.string.bt_update));
        } else {
            btnContinue.setText(getString(R.string.bt_add));
        }

        // Runs in both modes, because the type popup needs the list whether the user is creating
        // or editing.
        getType();

        edtClubName.requestFocus();
        AppLayoutControl.showKeyboard(getContext(), edtClubName);
    }

    public void getClubDetail(int clubId) {
        NetworkControllerClub.getClubDetail(getActivity(), String.valueOf(clubId), new NetworkListener() {
            @Override
            public void onNetSuccess(String json) {
                fillData(json);
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    /**
     * Fills the form only when statusCode is 0; any other code leaves the fields, mType and mImage
     * as they were. Restoring mType and mImage lets an edit pass the submit check without the user
     * picking the type or avatar again.
     */
    private void fillData(final String json) {


        ObjClubDetailSuccess mResult;
        mResult = mGson.fromJson(json, ObjClubDetailSuccess.class);
        if (mResult.getStatusCode() == 0) {
            ObjClubDetailSuccess.Payload item = mResult.getPayload();

            edtAddress.setText(item.getLocation());
            tvType.setText(item.getTypeName());
            edtFee.setText(item.getFee());
            edtDes.setText(item.getDescription());
            edtClubName.setText(item.getName());
            AppUtils.setImageUrl1(getContext(), item.getAvartar(), ivAvatar);

            mType = new ObjPopupItem(item.getTypeID(), item.getTypeName());
            mImage = item.getAvartar();

        }


    }


    @Override
    public void fillView() {

    }

    @OnClick({R.id.btn_continue, R.id.iv_avatar, R.id.ll_name, R.id.ll_type, R.id.ll_address, R.id.ll_fee, R.id.ll_acc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:

                String name = edtClubName.getText().toString().trim();
                String address = edtAddress.getText().toString().trim();
                String fee = edtFee.getText().toString();
                String des = edtDes.getText().toString().trim();

                // Example: name, address, fee and description filled but no avatar chosen leaves
                // mImage empty, so the error dialog shows and no request is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(fee) || TextUtils.isEmpty(des) || TextUtils.isEmpty(mImage) || mType == null) {

                    DialogController.errorInputInformation(getActivity(), null);

                } else {
                    if (!TextUtils.isEmpty(mJson)) {
                        // The update path sends the club id from mPayload; the create path instead
                        // adds the user's level-3 id and resident id inside createClub.
                        updateClub(String.valueOf(mPayload.getId()), name, mImage, String.valueOf(mType.getId()), address, fee, des);
                    } else {
                        createClub(name, mImage, String.valueOf(mType.getId()), address, fee, des);
                    }

                }

                break;
            case R.id.iv_avatar:
                // The avatar screen opens on top of this one; its callback stores the chosen image
                // in mImage and shows it, which meets the avatar part of the check.
                AvatarFragment fragment = new AvatarFragment();
                fragment.setOnChangeAvatarListener(new AvatarFragment.OnChangeAvatarListener() {
                    @Override
                    public void onChange(ObjAvartarSuccess.Payload mPayload) {
                        mImage = mPayload.getImage();
                        AppUtils.setImageUrl1(getContext(), mImage, ivAvatar);
                    }
                });
                addFragmentStack(R.id.rl_content, fragment, null);
                break;

            case R.id.ll_name:
                AppLayoutControl.showKeyboard(getContext(), edtClubName);
                break;
            case R.id.ll_type:
                // The chosen position indexes the same objType list the popup was given, so mType
                // and the label always come from one entry.
                AppLayoutControl.showSubMenu(getActivity(), 1, tvType, getString(R.string.title_type), objType, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        mType = objType.get(position);
                        tvType.setText(objType.get(position).getName());

                    }
                }, null);
                break;
            case R.id.ll_address:
                AppLayoutControl.showKeyboard(getContext(), edtAddress);
                break;
            case R.id.ll_fee:
                AppLayoutControl.showKeyboard(getContext(), edtFee);
                break;
            case R.id.ll_acc:

                break;

        }
    }


    /**
     * The result dialog shows the server message in every case; the screen is left only when
     * statusCode is 0, and only after the user taps the dialog.
     */
    public void createClub(String name, String image, String typeId, String address, String fee, String des) {
        NetworkControllerClub.postAddClub(getActivity(), AppUtils.getUserToken(getActivity()), name, image, typeId, address, fee, des, String.valueOf(AppUtils.getUserIdLevel3(getActivity())), String.valueOf(AppUtils.getUserResidentID(getActivity())), new NetworkListener() {
            @Override
            public void onNetSuccess(String mRequest) {
                final ObjBaseRequestSuccess mSuccess= mGson.fromJson(mRequest,ObjBaseRequestSuccess.class);
                DialogController.resultPost(getActivity(), new IClick() {
                    @Override
                    public void onClick() {
                        if (mSuccess.getStatusCode()==0){
                            getActivity().onBackPressed();
                        }
                    }
                },mSuccess.getMessage());
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    /**
     * Handles the result the same way as createClub, but sends the existing club id and no user or
     * resident ids.
     */
    public void updateClub(String id, String name, String image, String typeId, String address, String fee, String des) {
        NetworkControllerClub.postUpdateClub(getActivity(), AppUtils.getUserToken(getActivity()), id, name, image, typeId, address, fee, des, new NetworkListener() {
            @Override
            public void onNetSuccess(String mRequest) {
                final ObjBaseRequestSuccess mSuccess= mGson.fromJson(mRequest,ObjBaseRequestSuccess.class);
                DialogController.resultPost(getActivity(), new IClick() {
                    @Override
                    public void onClick() {
                        if (mSuccess.getStatusCode()==0){
                            getActivity().onBackPressed();
                        }
                    }
                },mSuccess.getMessage());
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    /**
     * Requests the club types for the user's level-3 id; on statusCode 0 it appends them to
     * objType, and on other codes or on errors the list stays unchanged.
     */
    public void getType() {
        NetworkControllerClub.getListClubType(getActivity(), String.valueOf(AppUtils.getUserIdLevel3(getActivity())), new NetworkListener() {
            @Override
            public void onNetSuccess(String mRequest) {
                ObjTypeSuccess mSuccess = mGson.fromJson(mRequest, ObjTypeSuccess.class);
                if (mSuccess.getStatusCode() == 0) {
                    objType.addAll(mSuccess.getPayload());
                }
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }


}
