/*
 * Shows a bill and amount received through intent extras and lets the user choose an ATM card, a
 * Visa card or a pay-later option before paying. Each choice list is fetched from the server
 * through getBanks, with mParamCurrentBank telling the response handler which list to fill and
 * which popup to show; a selection stores bankcode and enables the pay button. For the
 * TYPE_PAYMENT_FOR_BQL type, the pay button builds paramsPayment and sends it with payForBQL, and
 * a returned URL opens PaymentWebActivity under request code 600. Result code 600 from that
 * screen, or confirming the message shown when no URL comes back, finishes this activity with 600
 * as well.
 */
package com.lanmero.vnhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjPayloadObjPopupItemRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjRequestSuccess;
import com.lanmero.vnhome.dialog.AlertCancelDialog;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.config.NetworkConfig;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewReceipt;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
    private PaymentActivity mAct;
    /**
     * Stays empty unless the extras carry TYPE_PAYMENT_FOR_BQL; while empty, the pay button does
     * nothing even after a card is chosen.
     */
    private String TYPE_PAYMENT = "";
    private TextView mTvBill, mTvMoney, mTvPayLater, mTvAtm, mTvVisa, mTvWallet, mBtnPayment;
    private RelativeLayout mLayoutPayLater;
    /**
     * Amount from the extras, shown formatted in mTvMoney and sent as total_amount.
     */
    private int mParamMoney;
    /**
     * Receipt ids, read only in the TYPE_PAYMENT_FOR_BQL branch of preView and used only in the
     * matching branch of onClick.
     */
    private ArrayList<Integer> mArrayReceipt;
    /**
     * bankcode holds the code of the latest selection from whichever of the three lists was used
     * last, and is empty until a selection is made.
     */
    private String bankcode = "", stringAddMember = "", stringAddVehicle = "", stringReMakeCard = "";
    /**
     * Created empty in preView; a tap on a list that is still empty fetches it from the server, so
     * an empty server answer leads to another fetch on the next tap.
     */
    private ArrayList<ObjPopupItem> objCardsAtm, objCardsVisa, objCardsPayLater;
    /**
     * Set once by enablePayment and never cleared, so later selections keep the button active.
     */
    private boolean canPayment;
    private SharePref sharePref;
    /**
     * 0 means the ATM list, 1 the Visa list and any other value the pay-later list; it is set
     * right before getBanks and read when the response arrives.
     */
    private int mParamCurrentBank = 0;
    /**
     * Rebuilt on every pay tap and kept in a field so the retry in onActivityResult for code 3
     * resends the same body.
     */
    private JSONObject paramsPayment;
    /**
     * Parsed from the JSON extra and passed on to PaymentWebActivity as its toString text; stays
     * null when there are no extras.
     */
    private ObjApartments apartment = null;
    /**
     * Dialog showing the transfer account details; takeScreenshot captures its window and
     * dismisses it after saving.
     */
    private AlertCancelDialog alertCancelDialog;

    @Override
    public int viewId() {
        return R.layout.activity_payment;
    }

    @Override
    public void preView() {
        // Kept so the anonymous listeners below can reach the activity.
        mAct = this;
        sharePref = new SharePref(mAct);
        setActionBarTitle(R.string.title_payment);
        setClickBackButton();

        // The lists must exist before onClick reads their sizes, even if nothing has been fetched
        // yet.
        objCardsAtm = new ArrayList<>();
        objCardsVisa = new ArrayList<>();
        objCardsPayLater = new ArrayList<>();

        mTvBill = (TextView) findViewById(R.id.tv_bill);
        AppLayoutControl.setTextColorPrimary(mAct, mTvBill);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        AppLayoutControl.setTextColorPrimary(mAct, mTvMoney);
        mLayoutPayLater = (RelativeLayout) findViewById(R.id.layout_pay_later);
        mLayoutPayLater.setOnClickListener(this);
        AppLayoutControl.setTextColorPrimary(mAct, (TextView) findViewById(R.id.tv_payment_method));
        mTvAtm = (TextView) findViewById(R.id.tv_atm);
        AppLayoutControl.setTextColorPrimary(mAct, mTvAtm);
        mTvAtm.setOnClickListener(this);
        mTvVisa = (TextView) findViewById(R.id.tv_visa);
        AppLayoutControl.setTextColorPrimary(mAct, mTvVisa);
        mTvVisa.setOnClickListener(this);
        mTvWallet = (TextView) findViewById(R.id.tv_wallet);
        AppLayoutControl.setTextColorPrimary(mAct, mTvWallet);
        mTvWallet.setOnClickListener(this);
        mTvPayLater = (TextView) findViewById(R.id.tv_pay_later);
        AppLayoutControl.setTextColorPrimary(mAct, mTvPayLater);
        mTvPayLater.setOnClickListener(this);
        mBtnPayment = (TextView) findViewById(R.id.btn_payment);
        mBtnPayment.setOnClickListener(this);
        // The pay button starts in its disabled look (false) until enablePayment redraws it with
        // true.
        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnPayment, false);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mTvBill.setText(extras.getString("PUT_PAYMENT_BILL"));
            mParamMoney = extras.getInt("PUT_PAYMENT_MONEY");
            mTvMoney.setText(AppUtils.formatMoney(mAct, mParamMoney));

            // Only this type sets TYPE_PAYMENT, loads the receipt ids, paints the amount red and
            // shows the pay-later row.
            if (extras.get("PUT_PAYMENT_TYPE").equals("TYPE_PAYMENT_FOR_BQL")) {
                TYPE_PAYMENT = "TYPE_PAYMENT_FOR_BQL";
                mArrayReceipt = extras.getIntegerArrayList("PUT_PARAMS_PAYMENT");
                mTvMoney.setTextColor(mAct.getResources().getColor(R.color.money_red));
                mLayoutPayLater.setVisibility(View.VISIBLE);
            }

            apartment = mGson.fromJson(extras.getString("PUT_MEMBER_APARTMENT_ID"), ObjApartments.class);
        }

        Log.d("PaymentActivity", "preView: " );
        Log.d("PaymentActivity", "preView: " + AppUtils.getUserHavePaymentPortal(this) );

        RelativeLayout layout_me_pay = (RelativeLayout)findViewById(R.id.layout_me_pay);
        RelativeLayout layout_bank_transfer = (RelativeLayout)findViewById(R.id.layout_bank_transfer);

        // The two rows stay visible only when the stored flag is exactly 1; any other value,
        // including 0, hides both.
        if(AppUtils.getUserHavePaymentPortal(this) != 1) {
            layout_me_pay.setVisibility(View.GONE);
            layout_bank_transfer.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillView() {

    }

    public void showCardsAtm() {
        AppLayoutControl.hideSoftKeyboard(mAct);

        // A choice copies the card name into mTvAtm and clears the Visa and pay-later labels, so
        // only one method appears selected.
        AppLayoutControl.showSubMenuCard(mAct, mTvAtm, mAct.getResources().getString(R.string.title_choose_atm_card), objCardsAtm,
                new IClickWithPosition() {
                    @Override
                    public void onClickName(int positon) {
                        mTvAtm.setText(objCardsAtm.get(positon).getName());
                        bankcode = objCardsAtm.get(positon).getBankCode();
                        mTvVisa.setText("");
                        mTvPayLater.setText("");

                        enablePayment();
                        mBtnPayment.setText(mAct.getResources().getString(R.string.btn_pay_now));
                    }
                });
    }

    public void showCardsVisa() {
        AppLayoutControl.hideSoftKeyboard(mAct);
        // Same flow as the ATM picker, with the Visa list and label.
        AppLayoutControl.showSubMenuCard(mAct, mTvVisa, mAct.getResources().getString(R.string.title_choose_visa_card),
                objCardsVisa,
                new IClickWithPosition() {
                    @Override
                    public void onClickName(int positon) {
                        mTvVisa.setText(objCardsVisa.get(positon).getName());

                        bankcode = objCardsVisa.get(positon).getBankCode();
                        mTvAtm.setText("");
                        mTvPayLater.setText("");
                        enablePayment();
                        mBtnPayment.setText(mAct.getResources().getString(R.string.btn_pay_now));
                    }
                });
    }

    public void showCardsPayLater() {
        AppLayoutControl.hideSoftKeyboard(mAct);
        // The pay-later picker uses showSubMenu instead of showSubMenuCard and relabels the button
        // as a pay-later confirmation.
        AppLayoutControl.showSubMenu(mAct, 1, mTvPayLater, mAct.getResources().getString(R.string.title_choose_pay_later),
                objCardsPayLater,

                new IClickWithPosition() {
                    @Override
                    public void onClickName(int positon) {
                        mTvPayLater.setText(objCardsPayLater.get(positon).getName());
                        bankcode = objCardsPayLater.get(positon).getBankCode();
                        mTvVisa.setText("");
                        mTvAtm.setText("");
                        enablePayment();
                        mBtnPayment.setText(mAct.getResources().getString(R.string.btn_confirm_pay_later));
                        StringBuilder stringBuilder = new StringBuilder();

                        // For the item with bank code "3", one text block per account is built
                        // with account number, name, bank and branch. A separator is added only
                        // between blocks: with two accounts, i=0 appends block and separator (0 <
                        // 1) and i=1 appends only its block.
                        if (objCardsPayLater.get(positon).getBankCode().equals("3")) {
                            ArrayList<ObjPopupItem.InfoBank> listInfoBanks = objCardsPayLater
                                    .get(positon).getArrInfoBanks();

                            for (int i = 0; i < listInfoBanks.size(); i++) {
                                stringBuilder.append("Thông tin tài khoản"
                                                + "\nSTK: " + listInfoBanks
                                                .get(i).getAccountNumber() + "\n"
                                                + listInfoBanks.get(i).getAccountName() + "\n"
                                                + listInfoBanks.get(i).getBankName() + "\n"
                                                + listInfoBanks.get(i).getBranchBank());

                                if (i < listInfoBanks.size() - 1) {
                                    stringBuilder.append("\n\nhoặc\n\n");
                                }
                            }


                            // The dialog's action button saves the shown account details as an
                            // image through takeScreenshot.
                            alertCancelDialog = new AlertCancelDialog(mAct,
                                    mAct.getResources().getString(R.string.title_bank_transfer),
                                    "Lưu vào thư viên ảnh",
                                    stringBuilder.toString(), false, new IClick() {
                                @Override
                                public void onClick() {
                                    takeScreenshot();
                                }
                            });
                            alertCancelDialog.show();
                        }
                    }
                }, null);
    }

    /**
     * Both the flag and the button look change; onClick checks only the flag.
     */
    public void enablePayment() {
        canPayment = true;
        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnPayment, true);
    }

    public void gotoPaymentWeb(String response, String type) {
        // The same response already checked in payForBQL is parsed again to read the payload; a
        // null payload means no URL was returned.
        ObjRequestSuccess objRequestSuccess = mGson.fromJson(response, ObjRequestSuccess.class);
        ObjRequestSuccess.PayLoad objPayLoad = objRequestSuccess.getPayload();
        if (objPayLoad != null) {
            String mUrl = objPayLoad.getUrl();

            Intent intent = new Intent(mAct, PaymentWebActivity.class);
            intent.putExtra("PUT_HTML", mUrl);
            intent.putExtra("PUT_PAYMENT_TYPE", type);

            if (apartment != null) {
                intent.putExtra("PUT_MEMBER_APARTMENT_ID", apartment.toString());
            }

            // Request code 600 is matched in onActivityResult, which passes a 600 result back to
            // this activity's caller.
            mAct.startActivityForResult(intent, 600);
        } else {
            // With no payload, the server message is shown; confirming it sets result 600 and
            // finishes, the same outcome as a completed web payment.
            if (TYPE_PAYMENT.equals("TYPE_PAYMENT_FOR_BQL")) {
                DialogController.customDialogAgree(mAct,
                        objRequestSuccess.getMessage(),
                        new IClick() {
                            @Override
                            public void onClick() {
                                setResult(600);
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Returns true at once below API 23; on 23 and above without the grant it asks for storage
     * permission with request code 1 and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    private void takeScreenshot() {
        // When permission is still pending nothing is saved now; onRequestPermissionsResult calls
        // this again after a grant.
        if (isStoragePermissionGranted() == true) {
            Date now = new Date();
            // Timestamp used in the image file name banks_<timestamp>.jpg under the VNHome folder
            // of external storage.
            CharSequence formattedDate = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

            try {
                File mainDir = new File(
                        Environment.getExternalStorageDirectory(), "VNHome");
                if (!mainDir.exists())
                    mainDir.mkdirs();

                String path = "banks_" + formattedDate + ".jpg";

                // create bitmap screen capture
                View v1 = alertCancelDialog.getWindow().getDecorView().getRootView();
                // The drawing cache is enabled only for this capture; createBitmap copies it so
                // the bitmap remains usable after the cache is turned off.
                v1.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);

                File imageFile = new File(mainDir, path);

                FileOutputStream outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
                // Asks the media scanner to index the new file so it shows in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

                Toast.makeText(mAct, "Thông tin tài khoản được lưu thành công", Toast.LENGTH_SHORT).show();
                // The dialog closes only after the file is written; on failure it stays open.
                alertCancelDialog.dismiss();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of the first requested permission retries the screenshot, whatever the request
        // code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeScreenshot();
        }
    }
    /**
     * When offline, noNetworkActivity is given code 2, and onActivityResult answers code 2 by
     * calling getBanks again with the same mParamCurrentBank.
     */
    public void getBanks() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
            return;
        }
        NetworkControllerNewReceipt.getBanks(mAct, mParamCurrentBank, new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                ObjPayloadObjPopupItemRequestSuccess objPayloadObjPopupItemRequestSuccess
                        = mGson.fromJson(response, ObjPayloadObjPopupItemRequestSuccess.class);
                // Status code 0 is success; the list filled and popup shown are chosen by
                // mParamCurrentBank as it stands when the response arrives.
                if (objPayloadObjPopupItemRequestSuccess.getStatusCode() == 0) {
                    if (mParamCurrentBank == 0) {
                        objCardsAtm = objPayloadObjPopupItemRequestSuccess.getPayload();
                        showCardsAtm();
                    } else if (mParamCurrentBank == 1) {
                        objCardsVisa = objPayloadObjPopupItemRequestSuccess.getPayload();
                        showCardsVisa();
                    } else {
                        objCardsPayLater = objPayloadObjPopupItemRequestSuccess.getPayload();
                        showCardsPayLater();
                    }
                } else DialogController.customDialogAgree(mAct,
                        objPayloadObjPopupItemRequestSuccess.getMessage(), null);
            }

            @Override
            public void onNetError(VolleyError error) {
                // Network errors are passed to the shared handler and leave the lists unchanged.
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }
        });
    }

    /**
     * Sends paramsPayment, so onClick must build it first; when offline, code 3 makes
     * onActivityResult retry this call.
     */
    public void payForBQL() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
            return;
        }
        NetworkControllerNewReceipt.paymentForBQL(mAct, AppUtils.getUserToken(mAct), paramsPayment,
                new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        ObjBaseRequestSuccess objBaseRequestSuccess
                                = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                        // Status code 0 leads on to the payment page, which may still end in a
                        // message dialog when no URL is returned.
                        if (objBaseRequestSuccess.getStatusCode() == 0) {
                            gotoPaymentWeb(response, TYPE_PAYMENT);
                        } else DialogController.customDialogAgree(mAct,
                                objBaseRequestSuccess.getMessage(), null);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, null);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_payment:
                // Taps before any card is chosen are ignored because canPayment is still false.
                if (canPayment) {
                    if (TYPE_PAYMENT.equals("TYPE_PAYMENT_FOR_BQL")) {
                        try {
                            // Fresh request body on each tap: amount, chosen bank code, receipt id
                            // array, user name and phone.
                            paramsPayment = new JSONObject();
                            paramsPayment.put("total_amount", mParamMoney);
                            paramsPayment.put("bank_code", bankcode);
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < mArrayReceipt.size(); i++) {
                                jsonArray.put(mArrayReceipt.get(i));
                            }
                            paramsPayment.put("receipts", jsonArray);
                            paramsPayment.put("created_by", AppUtils.getUserFullName(mAct));
                            paramsPayment.put("mobile", AppUtils.getUserPhoneNumber(mAct));

                            // Each of the three stored values falls back to an empty string when
                            // null, so all three keys are always present in the body.
                            String vnp_TmnCode = "";
                            String vnp_Merchant = "";
                            String vnp_HashSecret = "";

                            if(AppUtils.getUserVnpTmnCode(this) != null) {
                                vnp_TmnCode = AppUtils.getUserVnpTmnCode(this);
                            }

                            if(AppUtils.getUserVnpMerchant(this) != null) {
                                vnp_Merchant = AppUtils.getUserVnpMerchant(this);
                            }

                            if(AppUtils.getUserVnpHashSecret(this) != null) {
                                vnp_HashSecret = AppUtils.getUserVnpHashSecret(this);
                            }

                            paramsPayment.put(NetworkConfig.PARAM_vnp_tmncode, vnp_TmnCode);
                            paramsPayment.put(NetworkConfig.PARAM_vnp_merchant, vnp_Merchant);
                            paramsPayment.put(NetworkConfig.PARAM_vnp_hashsecret, vnp_HashSecret);
                        } catch (Exception e) {
                            AppLog.error(e.toString());
                        }
                        payForBQL();
                    }
                }
                break;

            case R.id.tv_atm:
                // An empty list is fetched first and shown when the response arrives; a filled
                // list is shown straight away.
                if (objCardsAtm.size() <= 0) {
                    mParamCurrentBank = 0;
                    getBanks();
                } else {
                    showCardsAtm();
                }
                break;

            case R.id.tv_visa:
                if (objCardsVisa.size() <= 0) {
                    mParamCurrentBank = 1;
                    getBanks();
                } else {
                    showCardsVisa();
                }
                break;

            case R.id.tv_pay_later:
                if (objCardsPayLater.size() <= 0) {
                    mParamCurrentBank = 2;
                    getBanks();
                } else {
                    showCardsPayLater();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 2 and 3 match the ones passed to noNetworkActivity by getBanks and payForBQL; each
        // waits 500 ms before retrying.
        switch (requestCode) {
            case 2:
                try {
                    Thread.sleep(500);
                    getBanks();
                } catch (Exception e) {
                }
                break;

            case 3:
                try {
                    Thread.sleep(500);
                    payForBQL();
                } catch (Exception e) {
                }
                break;

            case 600:
                // Only result code 600 from the payment page finishes this screen; any other
                // result keeps it open for another attempt.
                if (resultCode == 600) {
                    setResult(600);
                    finish();
                }
                break;
        }
    }

}
