/*
 * Shows the service fees of one of the user's apartments and lets the user switch apartment or
 * edit a service. preView picks the first apartment from AppUtils.getUserApartments, fills the
 * room label and builds the adapter over mArrayService; fillView then loads the list through
 * getListService. Picking another room in RoomDialog updates the position, name and id together
 * and reloads. Tapping a service opens InformationServiceDetailActivity with request 600, and a
 * result of 600 triggers a reload. The adapter reads mArrayService, so that list is changed in
 * place and followed by notifyDataSetChanged.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.InformationServiceAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjService;
import com.lanmero.vnhome.appobject.request.ObjListServiceRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class InformationServiceActivity extends BaseActivity implements View.OnClickListener {
  private InformationServiceActivity mAct;
  
  /**
   * Index into mListApartment of the room shown. mVisibleNameApartment and mParamIdApartment are
   * derived from it, so preView and the room dialog set all three together.
   */
  private int mCurrentRoomPosition = 0;
  
  private RecyclerView mListService;
  
  private LinearLayout layoutDiscontinuity, layoutNoData;
  
  /**
   * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so the
   * adapter keeps the same reference.
   */
  private ArrayList<ObjService> mArrayService;
  
  private InformationServiceAdapter mInformationServiceAdapter;
  
  private TextView mTvListRoom;
  
  private ArrayList<ObjApartments> mListApartment;
  
  private String mVisibleNameApartment;
  
  private int mParamIdApartment;
  
  private TextView mTvNoData;
  
  @Override
  public int viewId() {
    return R.layout.activity_information_service;
  }
  
  @Override
  public void preView() {
    mAct = this;
    
    setActionBarTitle(R.string.thong_tin_dich_vu);
    setClickBackButton();
    
    mArrayService = new ArrayList<>();
    
    // Starts on position 0, so the user must have at least one apartment; an empty list makes
    // get(0) throw.
    mListApartment = AppUtils.getUserApartments(mAct);
    mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
    mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
    
    mTvListRoom = (TextView) findViewById(R.id.tvListRoom);
    AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
    AppLayoutControl.setTextColorPrimary(mAct, mTvListRoom);
    
    layoutNoData = (LinearLayout) findViewById(R.id.layoutNoData);
    mTvNoData = (TextView) findViewById(R.id.tvNoData);
    mTvNoData.setText(mAct.getResources().getString(R.string.text_no_data_detail));
    layoutDiscontinuity= (LinearLayout) findViewById(R.id.ll_layout_unhthenticated);
    
    mListService = (RecyclerView) findViewById(R.id.listService);
    mListService.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
    mInformationServiceAdapter = new InformationServiceAdapter(mAct, mArrayService, new IClickWithPosition() {
      @Override
      public void onClickName(int position) {
        // The size check ignores taps while the list is empty. The service is passed in its
        // toString form, which the detail screen parses back with Gson, so ObjService.toString
        // must yield JSON that maps to ObjService.
        if (mArrayService.size() > 0) {
          Intent intent = new Intent(mAct, InformationServiceDetailActivity.class);
          intent.putExtra("PUT_SERVICE", mArrayService.get(position).toString());
          mAct.startActivityForResult(intent, 600);
        }
      }
    });
    mListService.setAdapter(mInformationServiceAdapter);
    
    AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ivIcRoom), R.mipmap.ic_room);
    
    AppLayoutControl.setColorBackgroundTablayout(mAct, findViewById(R.id.layout_tablayout_absolute));
  }
  
  @Override
  public void fillView() {
    findViewById(R.id.rl_list_room).setOnClickListener(this);
    getListService();
  }
  
  public void getListService() {
    // When offline, hands off to the no-network screen with the value 2; onActivityResult retries
    // the load when request code 2 comes back.
    if (!InternetConnection.isOnline(mAct)) {
      AppUtils.noNetworkActivity(mAct, 2);
    } else {
      NetworkControllerNewApartment.getListService(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
        @Override
        public void onNetSuccess(String result) {
          ObjListServiceRequestSuccess mObjListServiceRequestSuccess = mGson.fromJson(result, ObjListServiceRequestSuccess.class);
          // Status 0 replaces the list with the payload; status 2 empties it and shows the no-data
          // view; any other status shows the server message.
          if (mObjListServiceRequestSuccess.getStatusCode() == 0) {
            mArrayService.clear();
            mArrayService.addAll(mObjListServiceRequestSuccess.getPayload());
            // Notifying after addAll keeps the RecyclerView in step with the refilled list.
            mInformationServiceAdapter.notifyDataSetChanged();
            AppLayoutControl.emptyApiView("0", mArrayService.size(), mListService, layoutNoData, layoutDiscontinuity);
          } else if (mObjListServiceRequestSuccess.getStatusCode() == 2) {
            mArrayService.clear();
            mInformationServiceAdapter.notifyDataSetChanged();
            AppLayoutControl.emptyApiView("0", mArrayService.size(), mListService, layoutNoData, layoutDiscontinuity);
          } else {
            DialogController.customDialogAgree(mAct, mObjListServiceRequestSuccess.getMessage(), null);
          }
        }
        
        @Override
        public void onNetError(VolleyError error) {
          BaseNetworkControllerRequest.catchErr(error, mAct, null);
        }
      });
    }
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_list_room:
        RoomDialog mRoomDialog = new RoomDialog(mAct, getResources().getString(R.string.text_select_room_service), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
          @Override
          public void onClickName(int position) {
            // Choosing the room already shown does nothing, so no duplicate request is sent. For
            // example, moving from position 0 to 2 reloads with the apartment id found at index 2.
            if (mCurrentRoomPosition != position) {
              mCurrentRoomPosition = position;
              mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
              mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
              AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
              getListService();
            }
          }
        });
        mRoomDialog.show();
        break;
      default:
        break;
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 2:
        try {
          // Waits half a second before reloading after the no-network screen returns with code 2.
          Thread.sleep(500L);
          getListService();
        } catch (Exception e) {
        }
        break;
      case 600:
        // Only a result of 600, which the detail screen sets after a successful update, reloads;
        // backing out without saving leaves the list as is.
        if (resultCode == 600) getListService();
        break;
      default:
        break;
    }
  }
  
}
