/*
 * Builds and submits a new sell-or-rent post for one of the user's apartments. preView wires the
 * views, sizes the image grid and fills the category and room pickers, and fillView then shows the
 * first apartment and the stored phone number. The price field reformats itself as the user types,
 * and images come back from ImagePicker into two lists kept in step. Pressing post checks the
 * fields in a fixed order, shrinks the chosen images to bitmaps and sends them with a JSON "data"
 * parameter; a success status closes the screen with result 600.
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
import com.lanmero.vnhome.adapter.ImageUploadAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.imagepicker.activity.ImagePicker;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoBuyApartment;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.AppValidate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SellAndRentAddActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mImgPhoto;
	private GridView mGridImage;
	private TextView mBtnPost;
	private TextView mTvCategory;
	private TextView mTvRoom;
	private TextView mTvFloor;
	private TextView mTvBuilding;
	private TextView mTvAcreage;
	private EditText mTvPhone;
	private TextView mTvVND;
	private EditText mEdtPrice;
	private EditText mEdtDes;
	private CheckBox cbPrice;
	/**
	 * Request code for ImagePicker; onActivityResult only handles results that carry this same
	 * code.
	 */
	private int REQUEST_CODE_PICKER = 2000;
	private SellAndRentAddActivity mAct;
	private ImageUploadAdapter mImageUploadAdapter;
	/**
	 * mChooseImages and mChoosePaths are parallel lists: the entry at each index of mChoosePaths
	 * is the path of the Image at the same index of mChooseImages.
	 */
	private ArrayList<Image> mChooseImages;
	private ArrayList<String> mChoosePaths;
	/**
	 * Cell width in pixels, used both for the grid cells and as the target size when decoding
	 * bitmaps before upload.
	 */
	private int widthImage = 0;
	private int NUM_COLUMS = 2;
	SharePref sharePref;
	private ArrayList<ObjPopupItem> objCategory;
	private ArrayList<ObjPopupItem> objRoom;
	private ArrayList<ObjApartments> objApartmentses;
	/**
	 * Stays null until a category is picked, which blocks posting through the isEmpty check in
	 * onClick.
	 */
	private String typeCreate;
	private String ApartmentID;
	private String PhoneNumber;
	private boolean isNumber = false;

	@Override
	public int viewId() {
		return R.layout.activity_sell_and_rent_add;
	}

	@Override
	public void preView() {
		mAct = this;
		sharePref = new SharePref(mAct);
		setActionBarTitle(R.string.text_title_sell_and_add_rent);
		setClickBackButton();
		mChooseImages = new ArrayList<>();
		mChoosePaths = new ArrayList<>();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The screen width less 4 dp and 20 dp, split across NUM_COLUMS columns; if those come to
		// 12 and 60 pixels on a 1080-pixel screen, (1080 - 12 - 60) / 2 = 504.
		widthImage = (int) (displaymetrics.widthPixels
				- AppConvert.convertDpToPixel(4, mAct) - AppConvert
				.convertDpToPixel(20, mAct)) / NUM_COLUMS;

		objCategory = new ArrayList<>();
		objCategory.add(new ObjPopupItem(mAct.getResources().getString(
				R.string.text_category_sell)));
		objCategory.add(new ObjPopupItem(mAct.getResources().getString(
				R.string.text_category_rent)));

		objRoom = new ArrayList<>();
		// objRoom is built in the same order as objApartmentses, so a position picked from the
		// room menu is also a valid index for setDataRoom.
		objApartmentses = AppUtils.getUserApartments(mAct);
		for (int i = 0; i < objApartmentses.size(); i++) {
			objRoom.add(new ObjPopupItem(objApartmentses.get(i)
					.getApartmentName()));
		}
		final TextView tv_title_price = (TextView) findViewById(R.id.tv_title_price);
		cbPrice = (CheckBox) findViewById(R.id.cb_price);
		// A checked box marks the price as bargain: input is blocked and the price title turns
		// grey.
		cbPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mEdtPrice.setEnabled(!isChecked);
				// Clearing the text fires the price watcher, which finds an empty string and hides
				// the currency label.
				mEdtPrice.setText("");
				if (!isChecked) {
					tv_title_price.setTextColor(getResources().getColor(
							R.color.ColorTextLifecouch));
				} else {
					tv_title_price.setTextColor(getResources().getColor(
							R.color.ColorTextLightGray));
				}

			}
		});
		mTvCategory = (TextView) findViewById(R.id.tv_category);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCategory);
		mTvCategory.setOnClickListener(this);
		mTvRoom = (TextView) findViewById(R.id.tv_room);
		AppLayoutControl.setTextColorPrimary(mAct, mTvRoom);
		mTvRoom.setOnClickListener(this);
		mTvFloor = (TextView) findViewById(R.id.tv_floor);
		AppLayoutControl.setTextColorPrimary(mAct, mTvFloor);
		mTvBuilding = (TextView) findViewById(R.id.tv_managerment);
		AppLayoutControl.setTextColorPrimary(mAct, mTvBuilding);
		mTvAcreage = (TextView) findViewById(R.id.tv_acreage);
		AppLayoutControl.setTextColorPrimary(mAct, mTvAcreage);
		mTvPhone = (EditText) findViewById(R.id.edt_phone);
		AppLayoutControl.setTextColorPrimary(mAct, mTvPhone);
		mEdtPrice = (EditText) findViewById(R.id.edt_price);
		AppLayoutControl.setTextColorPrimary(mAct, mEdtPrice);
		mTvVND = (TextView) findViewById(R.id.tv_vnd);
		AppLayoutControl.setTextColorPrimary(mAct, mTvVND);
		// Digits only; it is checked after separator dots are stripped, so "1.500" passes as
		// "1500".
		final Pattern pattern = Pattern.compile("^[0-9]*$");
		mEdtPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reformat the price with thousand separators and keep the cursor in place
				mEdtPrice.removeTextChangedListener(this);
				// Text length before reformatting, compared with the new length to shift the
				// cursor.
				int cursorP = mEdtPrice.getText().length();
				int currentPos = mEdtPrice.getSelectionStart();
				String textPrice = mEdtPrice.getText().toString();
				textPrice = textPrice.replaceAll("\\.", "");
				if (pattern.matcher(textPrice).matches() && textPrice.length() > 0) {
					mEdtPrice.setText(AppUtils.formatDoubleMoneyDoubleNoVND(Double
							.parseDouble(textPrice)));
					mTvVND.setVisibility(View.VISIBLE);
					isNumber = true;
				} else {
					mTvVND.setVisibility(View.GONE);
					isNumber = false;
				}
				// The cursor moves by the change in length: if formatting turns 4 characters into
				// 5, a cursor at 4 moves to 5. For text that fails the pattern nothing is
				// rewritten, so the shift is 0.
				int newPosition = currentPos
						+ (mEdtPrice.getText().length() - cursorP);
				// A result of 0 or one past the end falls back to the start of the field.
				if (newPosition > 0
						&& newPosition <= mEdtPrice.getText().length()) {
					mEdtPrice.setSelection(newPosition);
				} else {
					mEdtPrice.setSelection(0);
				}
				mEdtPrice.addTextChangedListener(this);
			}
		});

		mEdtDes = (EditText) findViewById(R.id.edt_description);
		// While a finger is on the description, the parent is told not to intercept touches, so
		// the field can scroll its own text; ACTION_UP gives control back.
		mEdtDes.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.edt_description) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				// Returning false lets the EditText still handle the touch itself.
				return false;
			}
		});

		mImgPhoto = (ImageView) findViewById(R.id.img_photo);
		mImgPhoto.setOnClickListener(this);
		mGridImage = (GridView) findViewById(R.id.grid_images);
		mGridImage.setEnabled(false);
		// Delete callback from the adapter: it removes the same index from both lists, then hides
		// the grid once it is empty and resets the upload icon.
		mImageUploadAdapter = new ImageUploadAdapter(mAct, 0,
				mChoosePaths, widthImage, new IClickWithPosition() {
					@Override
					public void onClickName(int position) {
						mChoosePaths.remove(position);
						mChooseImages.remove(position);
						if (mChoosePaths.size() > 0) {
							reloadListImage();
						} else {
							mGridImage.setVisibility(View.GONE);
						}
						changeIconChooseImage();
					}
				});
		mGridImage.setAdapter(mImageUploadAdapter);
		mBtnPost = (TextView) findViewById(R.id.btn_post);
		mBtnPost.setOnClickListener(this);
		mBtnPost.setText(mAct.getResources().getString(R.string.text_post));
		AppLayoutControl.setBtn10Primary(mAct, mBtnPost);

		final LinearLayout rootView = (LinearLayout) findViewById(R.id.rootLayout);
		AppLayoutControl.ShowAndHideKeyboard(mAct, rootView, mGridImage);
	}

	@Override
	public void fillView() {
		// setDataRoom must run first, because it sets PhoneNumber before the phone field is filled
		// from it. It reads index 0, so at least one apartment is needed.
		setDataRoom(0);
		mTvPhone.setText(PhoneNumber);
	}

	/**
	 * Fills the read-only apartment fields for index i; the phone field, filled once with the
	 * user's stored number, keeps any edit.
	 */
	public void setDataRoom(int i) {
		ObjApartments objApartments = objApartmentses.get(i);
		mTvRoom.setText(objApartments.getApartmentName());
		mTvFloor.setText(objApartments.getFloor() + "");
		mTvBuilding.setText(objApartments.getLevel4Name());
		mTvAcreage.setText(objApartments.getAcreage() + "");
		ApartmentID = objApartments.getApartmentId() + "";
		PhoneNumber = AppUtils.getUserPhoneNumber(mAct) + "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_category:
				AppLayoutControl.hideSoftKeyboard(mAct);
				AppLayoutControl.showSubMenu(mAct, 1, mTvCategory, mAct
						.getResources().getString(R.string.text_category), objCategory,
						new IClickWithPosition() {
							@Override
							public void onClickName(int position) {
								mTvCategory.setText(objCategory.get(position)
										.getName());
								// Position 0, the first category added in preView, maps to type
								// "1"; any other position maps to "2".
								if (position == 0) {
									typeCreate = "1";
								} else {
									typeCreate = "2";
								}
							}
						}, null);
				break;
			case R.id.tv_room:
				AppLayoutControl.hideSoftKeyboard(mAct);
				AppLayoutControl.showSubMenu(mAct, 1, mTvRoom, mAct.getResources()
						.getString(R.string.text_room), objRoom,
						new IClickWithPosition() {
							@Override
							public void onClickName(int position) {
								mTvRoom.setText(objRoom.get(position).getName());
								// Updates the floor, building, acreage and apartment id for the
								// chosen room.
								setDataRoom(position);

							}
						}, null);
				break;
			case R.id.img_photo:
				// The picker opens only while fewer than 4 images are chosen; it gets the current
				// selection and a limit of 4.
				if (mChoosePaths.size() != 4) {
					ImagePicker.create(this).folderMode(true)
							.folderTitle(mAct.getResources().getString(R.string.text_image))
							.imageTitle(mAct.getResources().getString(R.string.text_select_item_images))
							.single().multi().limit((4)).showCamera(true)
							.imageDirectory(mAct.getResources().getString(R.string.text_vnhome))
							.origin(mChooseImages).start(REQUEST_CODE_PICKER);
				}
				break;
			case R.id.btn_post:
				Log.d("SellAndRentAddActivity", "onClick: ");
				String description = mEdtDes.getText().toString();
				String phone = mTvPhone.getText().toString();
				// Checks run in this order: category, description and phone must be set, then the
				// phone format, then at least one image, then a description of 20 characters or
				// more, then the price. Each failure shows its own dialog and stops.
				if (!TextUtils.isEmpty(typeCreate) && !TextUtils.isEmpty(description) && !TextUtils.isEmpty(phone)) {
					if (!AppValidate.validatePhone(phone)) {
						DialogController.errorWrongPhone(mAct, null);
					} else {
						if (mChoosePaths.size() == 0) {
							DialogController.errorMissImage(mAct, null);

						} else {
							if (description.length() < 20) {
								DialogController.errorWrongDes(mAct, null);
								return;
							}
							ArrayList<Bitmap> objBitMap = new ArrayList<>();
							// Files that no longer exist are skipped, so the bitmap list can be
							// shorter than mChoosePaths.
							for (int i1 = 0; i1 < mChoosePaths.size(); i1++) {
								File file = new File(mChoosePaths.get(i1));
								if (file.exists()) {
									objBitMap.add(AppUtils.decodeFile(file, widthImage, widthImage));
								}
							}
							String price = mEdtPrice.getText().toString();
							// Removes the display separators, so "1.500.000" is sent as "1500000".
							if (price.contains(".")) {
								price = price.replace(".", "");
							}
							Log.d("SellAndRentAddActivity", "onClick: " + cbPrice.isChecked());
							boolean isBargain;
							// A bargain post sends price "0" with is_bargain "1" and skips the
							// empty-price check.
							if (cbPrice.isChecked()) {
								price = "0";
								isBargain = true;
							} else {
								if (TextUtils.isEmpty(price)) {
									DialogController.errorInputInformation(mAct, null);
									return;
								}
								isBargain = false;
							}

							// The typed phone goes in as "phonenumber", and the stored number from
							// setDataRoom goes in as "created_by".
							NetworkControllerInfoBuyApartment.createPost(mAct, AppUtils.getUserToken(mAct),
									objBitMap, setParamsCreatePost(typeCreate,
											ApartmentID, phone, price, isBargain ? "1" : "0",
											PhoneNumber, description),
									new NetworkListener() {
										@Override
										public void onNetSuccess(String response) {
											final ObjBaseRequestSuccess requestSuccess = mGson.fromJson(response,
													ObjBaseRequestSuccess.class);
											DialogController.resultPost(mAct, new IClick() {
												@Override
												public void onClick() {
													// Only status code 0 closes the screen with result
													// 600; any other status leaves the form open after
													// the message.
													if (requestSuccess.getStatusCode() == 0) {
														setResult(600);
														finish();
													}
												}
											}, requestSuccess.getMessage());
										}

										@Override
										public void onNetError(VolleyError exception) {
											BaseNetworkControllerRequest.catchErr(exception, mAct,
													null);
										}
									});
						}
					}
				} else {
					DialogController.errorInputInformation(mAct, null);

				}
				break;
			default:
				break;
		}
	}

	/**
	 * The icon shows the full state only at exactly 4 images, the picker's limit.
	 */
	public void changeIconChooseImage() {
		if (mChoosePaths.size() == 4) {
			mImgPhoto.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img_upload_1));
		} else {
			mImgPhoto.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img_upload));
		}
	}

	/**
	 * Packs every field into a single JSON object, sent as the string value of the one key "data".
	 * If building it throws, the error is logged and the map comes back without "data".
	 */
	public static Map<String, String> setParamsCreatePost(String type,
														  String id_apartment, String phoneNumber, String price, String is_bargain,
														  String created_by, String description) {
		Map<String, String> map = new HashMap<>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", type);
			obj.put("id_apartment", id_apartment);
			obj.put("phonenumber", phoneNumber);
			obj.put("price", price);
			obj.put("is_bargain", is_bargain);
			obj.put("created_by", created_by);
			obj.put("description", description);
			map.put("data", obj.toString());
		} catch (Exception e) {
			Log.e("TAG", e.toString());
		}
		return map;
	}

	public void reloadListImage() {
		// Shows the grid again, which the delete callback may have hidden, and resizes it for
		// NUM_COLUMS columns before the data refresh.
		mGridImage.setVisibility(View.VISIBLE);
		AppLayoutControl.setGridViewHeightBasedOnChildren(mGridImage,
				NUM_COLUMS);
		mImageUploadAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PICKER && resultCode == RESULT_OK
				&& data != null) {
			// A picker result replaces the whole selection rather than adding to it.
			mChooseImages.clear();
			mChoosePaths.clear();
			mChooseImages = data
					.getParcelableArrayListExtra("selectedImages");
			int length = mChooseImages.size();
			for (int i = 0; i < length; i++) {
				// mChoosePaths is refilled in place rather than replaced, so it stays the same
				// list object that was given to the adapter in preView.
				mChoosePaths.add(mChooseImages.get(i).getPath());
			}
			reloadListImage();
			changeIconChooseImage();
		}
	}
}
