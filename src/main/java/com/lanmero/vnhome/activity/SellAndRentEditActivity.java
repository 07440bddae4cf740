/*
 * Edits an existing sell-or-rent listing for one of the user's apartments. preView parses the
 * listing payload from the "PUT_HTML" extra, builds the category and room popup lists, sizes the
 * grid cells and wires the listeners; fillView then fills every field from that payload through
 * setDataRoom. The grid's image list mixes server images, which have a link and a numeric position
 * index, with picked local files, which have a null link and an index prefixed "-111"; removing a
 * server image records its index for deletion. On post, the fields are validated, local files are
 * decoded to bitmaps, and editPost sends them with a JSON "data" parameter; a status code of 0
 * sets result 600 and closes the screen.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjEditImage;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjSellandRentSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.imagepicker.activity.ImagePicker;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoBuyApartment;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.AppValidate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellAndRentEditActivity extends BaseActivity implements View.OnClickListener {
    private SellAndRentEditActivity mAct;
    private TextView mBtnPost;
    private EditText mEdtDes, mEdtPhone;
    private TextView mTvCategory, mTvRoom, mTvFloor, mTvBuilding, mTvAcreage;
    private ImageView mImgPhoto;
    private EditText mEdtPrice;
    private CheckBox cbPrice;
    /**
     * Listing type sent to the server: "1" for sell and "2" for rent, set from the payload or the
     * category popup; if it is empty, posting is blocked.
     */
    private String typeCreate;

    /**
     * The user's apartments; objRoom holds their names in the same order, so a room popup index
     * also indexes this list.
     */
    private ArrayList<ObjApartments> objApartmentses;
    private ArrayList<ObjPopupItem> objCategory;
    private ArrayList<ObjPopupItem> objRoom;
    /**
     * Sent as id_apartment. It comes from the payload at first, and from the chosen apartment once
     * a room is picked.
     */
    private int ApartmentID = 0;
    /**
     * Images returned by the picker, passed back as its origin on the next pick; mChoosePaths
     * holds one entry per image in the same order, so the two lists are removed from at the same
     * position.
     */
    private ArrayList<Image> mChooseImages;
    private ArrayList<ObjEditImage> mChoosePaths;
    private int REQUEST_CODE_PICKER = 2000;
    private GridView mGridImage;
    /**
     * Pixel width of one grid column, used both as the adapter cell size and as the decode bound
     * for uploaded bitmaps.
     */
    private int widthImage = 0;
    private int NUM_COLUMS = 2;
    private ImageEditAdapter mImageEditAdapter;
    /**
     * Every image shown in the grid, server and local together; the photo button stops adding once
     * it holds 4.
     */
    private ArrayList<ObjEditImage> mArrEditImages;
    private TextView mTvVND;
    /**
     * Position indexes of removed server images, sent as image_file_delete_index; each must parse
     * as an integer.
     */
    private ArrayList<String> mArrSavePosition;
    private ObjSellandRentSuccess.Payload objSellAndRent;

    @Override
    public int viewId() {
        return R.layout.activity_edit_sellandrent;
    }

    @Override
    public void preView() {
        mAct = this;

        setActionBarTitle(R.string.txt_edit_rent_and_sell);
        setClickBackButton();

        mChooseImages = new ArrayList<>();
        mChoosePaths = new ArrayList<>();

        objRoom = new ArrayList<>();
        objApartmentses = AppUtils.getUserApartments(mAct);
        for (int i = 0; i < objApartmentses.size(); i++) {
            objRoom.add(new ObjPopupItem(objApartmentses.get(i).getApartmentName()));
        }

        mArrEditImages = new ArrayList<>();
        mArrSavePosition = new ArrayList<>();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Subtracts 4 dp and 20 dp of spacing before splitting into columns; for example, if those
        // convert to 12 and 60 px on a 1080 px display, width becomes 1008 and each of the two
        // columns gets 504.
        width = (int) (width - AppConvert.convertDpToPixel(2*2, mAct) - AppConvert.convertDpToPixel(4*5, mAct));
        widthImage = width / NUM_COLUMS;

        if (getIntent().getExtras() != null){
            // The listing payload is assigned only when extras exist, yet setDataRoom reads it
            // unconditionally, so this screen must be started with the "PUT_HTML" extra.
            objSellAndRent = mGson.fromJson(getIntent().getExtras().getString("PUT_HTML"), ObjSellandRentSuccess.Payload.class);
        }

        objCategory = new ArrayList<>();
        objCategory.add(new ObjPopupItem(mAct.getResources().getString(R.string.txt_sell)));
        objCategory.add(new ObjPopupItem(mAct.getResources().getString(R.string.txt_rent)));

        final TextView tv_title_price = (TextView) findViewById(R.id.tv_title_price);
        cbPrice = (CheckBox) findViewById(R.id.cbPrice);
        // Checking the box marks the price as negotiable: the price field is disabled and cleared,
        // and its title turns grey.
        cbPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mEdtPrice.setEnabled(!isChecked);
                // Clearing the text runs the price watcher, which hides the VND label for the
                // empty value.
                mEdtPrice.setText("");
                if (!isChecked) {
                    tv_title_price.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv_title_price.setTextColor(getResources().getColor(R.color.colorGrey));
                }
            }
        });

        mTvCategory = (TextView) findViewById(R.id.tv_category);
        AppLayoutControl.setTextColorPrimary(mAct, mTvCategory);
        mTvCategory.setOnClickListener(this);

        mGridImage = (GridView) findViewById(R.id.gv_image);
        mGridImage.setEnabled(false);

        mTvRoom = (TextView) findViewById(R.id.tv_room);
        AppLayoutControl.setTextColorPrimary(mAct, mTvRoom);
        mTvRoom.setOnClickListener(this);

        mTvFloor = (TextView) findViewById(R.id.tv_floor);
        AppLayoutControl.setTextColorPrimary(mAct, mTvFloor);

        mTvBuilding = (TextView) findViewById(R.id.tv_building);
        AppLayoutControl.setTextColorPrimary(mAct, mTvBuilding);

        mTvAcreage = (TextView) findViewById(R.id.tv_acreage);
        AppLayoutControl.setTextColorPrimary(mAct, mTvAcreage);

        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPhone);

        mEdtPrice = (EditText) findViewById(R.id.edt_price);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPrice);

        mTvVND = (TextView) findViewById(R.id.tv_vnd);
        AppLayoutControl.setTextColorPrimary(mAct, mTvVND);

        // Matches digits only, and also matches an empty string, so the watcher separately
        // requires a non-zero length.
        final Pattern patterNumber = Pattern.compile("^[0-9]*$");

        mEdtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself before rewriting the text, so its own setText does
                // not fire afterTextChanged again; it is re-attached at the end.
                mEdtPrice.removeTextChangedListener(this);

                final int len = mEdtPrice.getText().length();
                final int selstart = mEdtPrice.getSelectionStart();

                // Dots are stripped before matching, so an already formatted value such as
                // "1.500.000" becomes "1500000" and is parsed and reformatted again.
                String spart = mEdtPrice.getText().toString().replaceAll("\\.", "");
                Matcher m = patterNumber.matcher(spart);
                // Only a non-empty run of digits is reformatted and shows the VND label; any other
                // text is left as typed with the label hidden.
                if (m.matches() && spart.length() > 0){
                    mEdtPrice.setText(AppUtils.formatDoubleMoneyDoubleNoVND(Double.parseDouble(spart)));
                    mTvVND.setVisibility(View.VISIBLE);
                    isNumber = true;
                }else {
                    mTvVND.setVisibility(View.GONE);
                    isNumber = false;
                }

                final int newLen = mEdtPrice.getText().length();
                // Shifts the cursor by the change in length caused by formatting; for example, if
                // typing raises the length from 6 to 7 with the cursor at 6, it moves to 7 and
                // stays after the typed digit.
                final int newSelPos = selstart + (newLen - len);

                // A position of 0 or one past the end falls back to the start of the text.
                if(newSelPos > 0 && newSelPos<= mEdtPrice.getText().length()){
                    mEdtPrice.setSelection(newSelPos);

                }else{
                    mEdtPrice.setSelection(0);
                }

                mEdtPrice.addTextChangedListener(this);

            }
        });

        mEdtDes = (EditText) findViewById(R.id.edt_price_des);
        // While a finger is down, the parent is kept from intercepting touches so the description
        // field can scroll itself; lifting the finger hands scrolling back.
        mEdtDes.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Disable scroll for parent when edit text was tapped
                if (v.getId() == R.id.edt_price_des) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // If finger is lifted up continue to move tab scroll
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        mImgPhoto = (ImageView) findViewById(R.id.img_photo);
        mImgPhoto.setOnClickListener(this);

        mBtnPost = (TextView) findViewById(R.id.btn_post);
        mBtnPost.setOnClickListener(this);
        mBtnPost.setText(mAct.getResources().getString(R.string.txt_edit));

        LinearLayout layoutRoot = (LinearLayout) findViewById(R.id.lnRoot);
        AppLayoutControl.ShowAndHideKeyboard(mAct, layoutRoot, mGridImage);
    }

    @Override
    public void fillView() {
        setDataRoom();

    }

    /**
     * Removes everything from each "<" to the nearest following ">", e.g. "<p>Hi</p>" becomes
     * "Hi"; a null argument throws.
     */
    public String getPlainText(String str) {
        String plainText = "";
        plainText = str.replaceAll("\\<.*?>","");
        return plainText;
    }

    /**
     * Finds the apartment whose name equals the first space-separated word of the short address;
     * if several match, the last one wins, and if none match it falls back to index 0, which needs
     * at least one apartment. ApartmentID is then taken from the payload rather than from that
     * apartment.
     */
    public void setDataRoom() {
        String shortAddress = objSellAndRent.getShortAddress();
        String arrAddress[] = shortAddress.split(" ");

        String shortName = arrAddress[0];
        int index = 0;
        for (int i = 0; i < objRoom.size(); i++) {
            if (objRoom.get(i).getName().equals(shortName)){
                index = i;
            }
        }
        ObjApartments objApartments = objApartmentses.get(index);
        mTvRoom.setText(objApartments.getApartmentName());
        mTvFloor.setText(objApartments.getFloor()+"");
        mTvBuilding.setText(objApartments.getLevel4Name());
        mTvAcreage.setText(objApartments.getAcreage()+"");
        mEdtPhone.setText(objSellAndRent.getPhonenumber());
        ApartmentID = objSellAndRent.getIdApartment();
        String price = objSellAndRent.getPrice();

        // getIsBargain must hold a numeric string, or Integer.valueOf throws; 1 means negotiable,
        // and any other value loads the stored price.
        int is_bargain = Integer.valueOf(objSellAndRent.getIsBargain());
        if (is_bargain == 1){
            cbPrice.setChecked(true);
        }else {
            cbPrice.setChecked(false);
            if (price.contains("\\.")){
                price = objSellAndRent.getPrice().replaceAll("\\.", "");
            }

            String strVND = "";
            // Drops a trailing " VNĐ" suffix, e.g. "1.500.000 VNĐ" becomes "1.500.000"; the
            // watcher then strips the dots and reformats. Prices of 4 characters or fewer are set
            // unchanged.
            if (price.length() > 4) {
                strVND = price.substring(price.length() - 4);
            }
            if (strVND.equals(" VNĐ")) {
                mEdtPrice.setText(price.substring(0, price.length() - 4));
            }else {
                mEdtPrice.setText(price);
            }
        }

        mEdtDes.setText(getPlainText(objSellAndRent.getDescription()));

        // Only "1" maps to sell; any other type string is treated as rent.
        if (objSellAndRent.getType().equals("1")){
            typeCreate = "1";
            mTvCategory.setText(mAct.getResources().getString(R.string.txt_sell));
        }else {
            typeCreate = "2";
            mTvCategory.setText(mAct.getResources().getString(R.string.txt_rent));
        }

        // Splits the comma-joined server image list; each entry gets its position ("0", "1", ...)
        // as its index, which is what a later delete sends back.
        String[] filePath = objSellAndRent.getImage().split(",");
        for (int i = 0; i < filePath.length; i++) {
            mArrEditImages.add(new ObjEditImage(filePath[i], null, i + ""));
        }

        reloadListImage();
        changeIconChooseImage();

    }

    /**
     * Called from the room popup with the picked index; unlike the no-argument overload, this one
     * takes ApartmentID from the chosen apartment.
     */
    public void setDataRoom(int index) {
        ObjApartments objApartments = objApartmentses.get(index);
        mTvRoom.setText(objApartments.getApartmentName());
        mTvFloor.setText(objApartments.getFloor()+"");
        mTvBuilding.setText(objApartments.getLevel4Name());
        mTvAcreage.setText(objApartments.getAcreage()+"");
        ApartmentID = objApartments.getApartmentId();
    }

    private boolean isNumber = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category: {
                AppLayoutControl.hideSoftKeyboard(mAct);
                // The first popup item is sell, so index 0 maps to "1" and any other index maps to
                // "2".
                AppLayoutControl.showSubMenu(mAct, 1, mTvCategory, mAct.getResources().getString(R.string.txt_type), objCategory, new IClickWithPosition() {
                    @Override
                    public void onClickName(int index) {
                        mTvCategory.setText(objCategory.get(index).getName());
                        if(index == 0){
                            typeCreate = "1";
                        }else{
                            typeCreate = "2";
                        }
                    }
                },null);
                break;
            }
            case R.id.tv_room:{
                AppLayoutControl.hideSoftKeyboard(mAct);
                AppLayoutControl.showSubMenu(mAct, 1, mTvRoom, mAct.getResources().getString(R.string.txt_rooms), objRoom, new IClickWithPosition() {
                    @Override
                    public void onClickName(int index) {
                        mTvRoom.setText(objRoom.get(index).getName());
                        setDataRoom(index);
                    }
                },null);
                break;
            }
            case R.id.img_photo: {
                // The limit adds back the local images already picked, because the picker's result
                // replaces that earlier selection; e.g. 2 server plus 1 local image gives 4-3+1 =
                // 2, so the total can reach 4.
                if (mArrEditImages.size() < 4) {
                    ImagePicker.create(this)
                            .folderMode(true)
                            .folderTitle(mAct.getResources().getString(R.string.txt_album))
                            .imageTitle(mAct.getResources().getString(R.string.txt_tap_to_select))
                            .single()
                            .multi()
                            .limit(4 - mArrEditImages.size() +mChooseImages.size())
                            .showCamera(true)
                            .imageDirectory(mAct.getResources().getString(R.string.txt_camera))
                            .origin(mChooseImages)
                            .start(REQUEST_CODE_PICKER);
                }
                break;
            }
            case R.id.btn_post:
                String strDes = mEdtDes.getText().toString();
                String strPhone = mEdtPhone.getText().toString();
                // Checks run in order: required fields, phone format, at least one image, then a
                // description of at least 20 characters; the first failure shows its dialog and
                // stops.
                if (TextUtils.isEmpty(typeCreate) || TextUtils.isEmpty(strDes) || TextUtils.isEmpty(strPhone)){
                    DialogController.errorInputInformation(mAct, null);
                }else if(!AppValidate.validatePhone(strPhone)) {
                    DialogController.errorWrongPhone(mAct, null);
                }else if(mArrEditImages.size() == 0){
                    DialogController.errorMissImage(mAct, null);
                }else if(strDes.length() < 20) {
                    DialogController.errorWrongDes(mAct, null);
                }else {
                    ArrayList<Bitmap> mChoosePathsTemp = new ArrayList<>();

                    // Decodes only local files that still exist, bounded by widthImage on both
                    // sides; missing files are skipped without an error.
                    for (int i = 0; i < mChoosePaths.size(); i++) {
                        File imgFile = new  File(mChoosePaths.get(i).getPath());
                        if(imgFile.exists()){
                            mChoosePathsTemp.add(AppUtils.decodeFile(imgFile, widthImage, widthImage));
                        }
                    }

                    ArrayList<String> mDeleteImages = new ArrayList<>();
                    if (mArrSavePosition.size()>0){
                        for (int i = 0; i < mArrSavePosition.size(); i++) {
                            mDeleteImages.add(mArrSavePosition.get(i));
                        }
                    }

                    String strPrice = mEdtPrice.getText().toString();
                    // Strips the thousands separators from the formatted price, e.g. "1.500.000"
                    // becomes "1500000".
                    if (strPrice.contains(".")){
                        strPrice = strPrice.replace(".", "");
                    }
                    int is_bargain = 0;
                    // A negotiable listing always sends price "0" with is_bargain 1; otherwise an
                    // empty price shows the input error and returns before any network call.
                    if (cbPrice.isChecked()){
                        strPrice = "0";
                        is_bargain = 1;
                    }else {
                        if (TextUtils.isEmpty(strPrice)) {
                            DialogController.errorInputInformation(mAct, null);
                            return;
                        }else{
                            is_bargain = 0;
                        }
                    }

                    // The original comma-joined image string is sent unchanged, together with the
                    // deleted indexes and the new local bitmaps.
                    NetworkControllerInfoBuyApartment.editPost(mAct, AppUtils.getUserToken(mAct), mChoosePathsTemp, setParamsEditPost(objSellAndRent.getImage(), mDeleteImages,
                            objSellAndRent.getId()+"",
                            String.valueOf(ApartmentID), typeCreate, strPhone, strPrice,
                            strDes, String.valueOf(is_bargain)), new NetworkListener() {
                        @Override
                        public void onNetSuccess(final String result) {
                            final ObjBaseRequestSuccess objBaseRequestSuccess = mGson.fromJson(result, ObjBaseRequestSuccess.class);
                            // The server message is shown whatever the result; only status code 0
                            // sets result 600 and finishes when the dialog is dismissed.
                            DialogController.resultPost(mAct, new IClick() {
                                @Override
                                public void onClick() {
                                    if (objBaseRequestSuccess.getStatusCode() == 0){
                                        setResult(600);
                                        finish();
                                    }
                                }
                            }, objBaseRequestSuccess.getMessage());
                        }

                        @Override
                        public void onNetError(VolleyError error) {
                            BaseNetworkControllerRequest.catchErr(error, mAct, null);
                        }
                    });
                }
                break;
        }

    }

    /**
     * Shows the plain photo icon once 4 images are present, and the add-photo icon otherwise.
     */
    public void changeIconChooseImage(){
        if (mArrEditImages.size() == 4) {
            mImgPhoto.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_photo));
        }else {
            mImgPhoto.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_add_photo));
        }
    }

    /**
     * Packs all fields into one JSON object under the single "data" key; if building it throws,
     * for example because a delete index is not numeric, the error is logged and an empty map is
     * returned.
     */
    public static Map<String, String> setParamsEditPost(String image_file_old, ArrayList<String> image_file_delete_index, String id, String id_apartment, String type, String phone, String price, String des, String is_bargain) {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", id);
            json.put("id_apartment", id_apartment);
            json.put("type", type);
            json.put("price", price);
            json.put("is_bargain", is_bargain);
            json.put("phonenumber", phone);
            json.put("description", des);
            json.put("image_file_old", image_file_old);
            JSONArray array = new JSONArray();
            for (int i = 0; i < image_file_delete_index.size(); i++) {
                array.put(Integer.parseInt(image_file_delete_index.get(i)));
            }
            json.put("image_file_delete_index",array);
            params.put("data", json.toString());
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }

        return params;
    }

    /**
     * Builds a new adapter on each call, so the delete callback below always works on the current
     * list and positions.
     */
    public void reloadListImage(){
        mGridImage.setVisibility(View.VISIBLE);
        mImageEditAdapter = new ImageEditAdapter(mAct, 0, mArrEditImages, widthImage, true, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                // A null link marks a local image: its entry in mChoosePaths is found by index and
                // removed, and the same position is removed from mChooseImages, relying on both
                // lists sharing one order.
                if (mArrEditImages.get(position).getLink() == null){
                    for (int i = 0; i < mChoosePaths.size(); i++) {
                        if (mChoosePaths.get(i).getIndex().equals(mArrEditImages.get(position).getIndex())){
                            mChoosePaths.remove(i);
                            mChooseImages.remove(i);
                            break;
                        }
                    }
                }else {
                    // A server image is only recorded for deletion; the server removes it after
                    // the edit is posted.
                    mArrSavePosition.add(mArrEditImages.get(position).getIndex());
                }
                mArrEditImages.remove(position);
                // Once the last image is removed, the grid is hidden instead of rebuilt.
                if (mArrEditImages.size() > 0){
                    reloadListImage();
                }else {
                    mGridImage.setVisibility(View.GONE);
                }
                changeIconChooseImage();
            }
        });
        mGridImage.setAdapter(mImageEditAdapter);

        // Sets the grid's height from its rows for NUM_COLUMS columns, after the new adapter is
        // attached.
        AppLayoutControl.setGridViewHeightBasedOnChildren(mGridImage, NUM_COLUMS);
        mImageEditAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICKER && resultCode == RESULT_OK && data != null) {

            mChooseImages.clear();
            mChoosePaths.clear();

            ArrayList<Integer> arrIndexRemove = new ArrayList<>();
            for (int i = 0; i < mArrEditImages.size(); i++) {
                // The returned selection replaces mChooseImages, so earlier local entries, which
                // all carry the "-111" prefix, are removed first to avoid duplicates.
                if (mArrEditImages.get(i).getIndex().contains("-111")){
                    arrIndexRemove.add(i);
                }
            }

            // Removing in descending order keeps the remaining indexes valid; e.g. [2, 3] removes
            // 3 and then 2.
            Collections.reverse(arrIndexRemove);

            if (arrIndexRemove.size()>0){
                for (int i = 0; i < arrIndexRemove.size(); i++) {
                    // The int cast selects remove by position rather than remove(Object) on an
                    // Integer.
                    mArrEditImages.remove((int)arrIndexRemove.get(i));
                }
            }

            mChooseImages = data.getParcelableArrayListExtra("selectedImages");

            for (int i = 0, l = mChooseImages.size(); i < l; i++) {
                // The same "-111"+path index goes into both lists, which is what the grid's delete
                // callback matches on.
                mChoosePaths.add(new ObjEditImage(null, mChooseImages.get(i).getPath(), "-111" + mChooseImages.get(i).getPath()));

                ObjEditImage objEditImage = new ObjEditImage(null, mChooseImages.get(i).getPath(), "-111" + mChooseImages.get(i).getPath());
                mArrEditImages.add(objEditImage);
            }

            reloadListImage();
            changeIconChooseImage();

        }
    }

}
