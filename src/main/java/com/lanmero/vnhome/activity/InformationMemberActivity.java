/*
 * Lists the members of one of the user's apartments and lets the user switch apartment, open a
 * member's detail or add a member. The apartment list comes from AppUtils.getUserApartments.
 * mCurrentRoomPosition picks one entry, and its name, id and required-card-name flag are copied
 * into fields in preView and again whenever RoomDialog picks another position. getListMember then
 * loads members for the copied id. Detail and add screens are opened with request code 600, and a
 * 600 result reloads the list, while request code 2 retries the load after the no-network screen
 * returns.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.InformationMemberAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjMember;
import com.lanmero.vnhome.appobject.request.ObjListMemberRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class InformationMemberActivity extends BaseActivity implements View.OnClickListener {
    private InformationMemberActivity mAct;
    private TextView mTvListRoom;
    private String mVisibleNameApartment;
    private int mParamIdApartment;
    private ArrayList<ObjMember> mArrayMembers;
    private LinearLayout mLayoutListMember;
    private TextView mTvNoData;
    private ListView mListMember;
    private LinearLayout layoutNoData;
    private LinearLayout layoutDiscontinuity;
    private ImageView mBtnAdd;
    /**
     * An index into mListApartment. It starts at 0, so the first apartment returned is the one
     * loaded on entry.
     */
    private int mCurrentRoomPosition = 0;
    private ArrayList<ObjApartments> mListApartment;
    /**
     * Copied from the current apartment and passed on to the add screen. It is refreshed on every
     * apartment switch.
     */
    private int mIsRequiredCardName = 0;


    @Override
    public int viewId() {
        return R.layout.activity_information_member;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.list_member);
        setClickBackButton();

        mListApartment = AppUtils.getUserApartments(mAct);

        // tạo hiển thị tên các room
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
        mIsRequiredCardName = mListApartment.get(mCurrentRoomPosition).getIsRequiredCardName();
        mTvListRoom = (TextView) findViewById(R.id.tv_list_room);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
        AppLayoutControl.setTextColorPrimary(mAct, mTvListRoom);

        mArrayMembers = new ArrayList<>();
        mLayoutListMember = (LinearLayout)findViewById(R.id.layout_list_members);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mTvNoData.setText(mAct.getResources().getString(R.string.apartment_nodata));
        mListMember = (ListView) findViewById(R.id.list_member);

        mListMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent putDetail = new Intent(mAct, InformationMemberDetailActivity.class);
                // The member is passed as the text returned by its toString. The current
                // apartment's relationship id goes with it, and request code 600 lets a changed
                // member trigger a reload.
                putDetail.putExtra("PUT_MEMBER_DETAIL", mArrayMembers.get(position).toString());
                putDetail.putExtra("PUT_MEMBER_ID_RELATIONSHIP", mListApartment.get(mCurrentRoomPosition).getIdRelationship());
                mAct.startActivityForResult(putDetail, 600);
            }
        });

        layoutNoData = (LinearLayout)findViewById(R.id.layout_no_data);
        layoutDiscontinuity  = (LinearLayout)findViewById(R.id.layout_discontinuity);

        mBtnAdd = (ImageView)findViewById(R.id.btn_add_member);
        mBtnAdd.setOnClickListener(this);

        AppLayoutControl.setImage(mAct, mBtnAdd, R.drawable.ic_add);
        // preView only hides the button. The apartment switch below also shows it again, because a
        // later apartment may have no relationship.
        if(mListApartment.get(mCurrentRoomPosition).getIdRelationship() != 0) {
            mBtnAdd.setVisibility(View.GONE);
        }

        AppLayoutControl.setTextColorPrimary(mAct, (TextView)findViewById(R.id.tv_note));
        AppLayoutControl.setImage(mAct, (ImageView)findViewById(R.id.im_arrow_choose_room), R.drawable.arrow_down);
        AppLayoutControl.setColorBackgroundTablayout(mAct, findViewById(R.id.layout_btn_room));
    }

    @Override
    public void fillView() {
        // The room selector listener is attached here, after preView has set up all the fields it
        // reads, and the first load follows immediately.
        findViewById(R.id.layout_btn_room).setOnClickListener(this);
        getListMember();
    }

    /**
     * Reads mParamIdApartment at call time, so callers must update that field before calling.
     * Offline, request code 2 sends control to the retry branch in onActivityResult.
     */
    public void getListMember() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
            return;
        }

        NetworkControllerNewApartment.getListMember(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                ObjListMemberRequestSuccess objListMemberRequestSuccess = mGson.fromJson(response, ObjListMemberRequestSuccess.class);
                if (objListMemberRequestSuccess.getStatusCode() == 0) {
                    // The list is emptied and refilled in place, and a new adapter is set over it
                    // on each successful load.
                    mArrayMembers.clear();
                    mArrayMembers.addAll(objListMemberRequestSuccess.getPayload());
                    AppLog.error(mArrayMembers.toString());
                    InformationMemberAdapter adapter = new InformationMemberAdapter(mAct, 0, mArrayMembers);
                    mListMember.setAdapter(adapter);

                    // Passes the member count and the list, no-data and discontinuity layouts to
                    // the shared helper, so an empty payload and a full one are shown through the
                    // same call.
                    AppLayoutControl.emptyApiView("0", mArrayMembers.size(), mLayoutListMember, layoutNoData, layoutDiscontinuity);
                } else if (objListMemberRequestSuccess.getStatusCode() == 2) {

                    // Status 2 empties the list, so no member of an earlier apartment stays after a
                    // switch.
                    mArrayMembers.clear();
                    AppLayoutControl.emptyApiView("0", mArrayMembers.size(), mLayoutListMember, layoutNoData, layoutDiscontinuity);
                } else {
                    // Any status other than 0 or 2 leaves the previous list on screen and only
                    // shows the server message.
                    DialogController.customDialogAgree(mAct, objListMemberRequestSuccess.getMessage(), null);
                }
            }

            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                    @Override
                    public void onError() {
                        // On a network error, the shared handler calls back here so the helper can
                        // switch the layouts to the error state.
                        AppLayoutControl.errorAPiView("0", mLayoutListMember, layoutNoData, layoutDiscontinuity);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_member:
                Intent add = new Intent(this, InformationMemberAddActivity.class);
                // The add screen gets the current apartment's id and required-card-name flag, so
                // what it receives depends on which apartment was chosen last.
                add.putExtra("PUT_MEMBER_ID_APARTMENT", mParamIdApartment);
                add.putExtra("PUT_MEMBER_IsRequiredCardName", mIsRequiredCardName);
                mAct.startActivityForResult(add, 600);
                break;
            case R.id.layout_btn_room:
                // RoomDialog gets the full apartment list and the current name, and it reports the
                // chosen index through onClickName.
                new RoomDialog(mAct, getResources().getString(R.string.list_room_title), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        if(mCurrentRoomPosition == position){// Nếu trung room thì không reload
                            return;
                        }

                        // The index is stored first because the name, id and flag below are all
                        // derived from it, and getListMember reads the new id. For example,
                        // choosing position 1 loads the members for
                        // mListApartment.get(1).getApartmentId().
                        mCurrentRoomPosition = position;

                        // tạo hiển thị tên các room
                        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));

                        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                        mIsRequiredCardName = mListApartment.get(mCurrentRoomPosition).getIsRequiredCardName();

                        // tạo hiển thị tên các room
                        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);

                        // Visibility is set in both branches, since the button may still be hidden
                        // from the previous apartment.
                        if(mListApartment.get(mCurrentRoomPosition).getIdRelationship() != 0) {
                            mBtnAdd.setVisibility(View.GONE);
                        }else{
                            mBtnAdd.setVisibility(View.VISIBLE);
                        }

                        getListMember();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 retries after the no-network screen whatever its result, waiting 500 ms on the
        // main thread. Code 600 reloads only when a child screen returns result 600, so a plain
        // back press does not reload.
        switch (requestCode) {
            case 2:
                try {
                    Thread.sleep(500);
                    getListMember();
                } catch (Exception e) {

                }
                break;
            case 600:
                if(resultCode == 600) {
                    getListMember();
                }
                break;
        }
    }
}
