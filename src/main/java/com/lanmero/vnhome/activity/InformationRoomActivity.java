/*
 * Works as the apartment-information menu. Four tappable rows each open their own activity, and
 * preView makes this activity their click listener and gives each row's icon the same menu image.
 * No data is loaded here, so fillView has nothing to do.
 */
package com.lanmero.vnhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.utility.AppLayoutControl;

public class InformationRoomActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Set to this at the start of preView; onClick and the image calls use it as the context.
   */
  private Activity mAct;
  
  @Override
  public int viewId() {
    return R.layout.activity_information_room;
  }
  
  @Override
  public void preView() {
    mAct = this;
    setClickBackButton();
    setActionBarTitle(R.string.thong_tin_can_ho);
    findViewById(R.id.layoutInfoResident).setOnClickListener(this);
    findViewById(R.id.layoutInfoMember).setOnClickListener(this);
    findViewById(R.id.layoutInfoCard).setOnClickListener(this);
    findViewById(R.id.layoutInfoService).setOnClickListener(this);
    
    AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ivIconInfoOwner), R.mipmap.ico_menu);
    AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ivIconMember), R.mipmap.ico_menu);
    AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ivIconInfoService), R.mipmap.ico_menu);
    AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ivIconInfoCard), R.mipmap.ico_menu);
  }
  
  @Override
  public void fillView() {
  
  }
  
  @Override
  public void onClick(View v) {
    Intent intent;
    // Of the views shown, only the four rows wired in preView send clicks here. Each maps to one
    // target activity, which is started without extras, so the target must find its own data.
    switch (v.getId()) {
      case R.id.layoutInfoService:
        intent = new Intent(mAct, InformationServiceActivity.class);
        mAct.startActivity(intent);
        break;
      case R.id.layoutInfoMember:
        intent = new Intent(mAct, InformationMemberActivity.class);
        mAct.startActivity(intent);
        break;
      case R.id.layoutInfoCard:
        intent = new Intent(mAct, InformationCardActivity.class);
        mAct.startActivity(intent);
        break;
      case R.id.layoutInfoResident:
        intent = new Intent(mAct, InformationOwnerActivity.class);
        mAct.startActivity(intent);
        break;
      
      default:
        break;
    }
  }
}
