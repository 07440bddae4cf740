/*
 * Static helpers that Android screens call with their Activity or Context. setUserData parses a
 * login response, stores its payload in SharePref under "SHAREPREF_USER" and resets
 * "SHAREPREF_INDEX_MANAGER" to 0. The user getters re-parse that string with Gson on every call,
 * and the manager-based getters read the list entry at the stored index. forceLogout empties the
 * stored payload again. The other helpers cover navigation to home or login, Glide image loading
 * from a fixed upload host, the stored UI language, money and elapsed-time text, a dd/MM/yyyy date
 * picker, bitmap downsampling, no-network and Play services dialogs, and a device UUID.
 */
package com.lanmero.vnhome.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.activity.SettingsChangePassword;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IFinish;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjInformation;
import com.lanmero.vnhome.appobject.ObjListManager;
import com.lanmero.vnhome.appobject.request.ObjLoginRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjRequestSuccess;
import com.lanmero.vnhome.dialog.AlertAgreeDialog;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Gson returns null for the empty default, so this is false when nothing is stored, for
     * example after forceLogout. Any stored text that parses to an object counts as true.
     */
    public static boolean hasToken(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjRequestSuccess.PayLoad.class);
        if (payload != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when nothing is stored; otherwise it returns the parsed token field, which Gson
     * leaves null if the stored JSON has no such field.
     */
    public static String getUserToken(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        if (payload == null) {
            return null;
        } else {
            return payload.getToken();
        }
    }

    /**
     * Dereferences the payload and its information directly, so it needs a stored session.
     * getUserResidentId below reaches the same value through getUserInformation.
     */
    public static int getUserResidentID(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getInformation().getResidentId();
    }

    /**
     * Shared by the phone, name and resident-id getters below; null means no session is stored.
     */
    public static ObjInformation getUserInformation(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        if (payload != null) {
            return payload.getInformation();
        } else {
            return null;
        }
    }

    public static String getUserPhoneNumber(Activity mActivity) {
        ObjInformation mObj = getUserInformation(mActivity);
        if (mObj != null) {
            return mObj.getPhonenumberApp();
        } else {
            return null;
        }
    }

    /**
     * Unlike getUserPhoneNumber, this has no null branch, so call it only while a session is
     * stored.
     */
    public static String getUserFullName(Activity mActivity) {
        return getUserInformation(mActivity).getFullname();
    }

    public static int getUserResidentId(Activity mActivity) {
        return getUserInformation(mActivity).getResidentId();
    }

    /**
     * The stored manager index, which setUserData resets to 0, picks which entry of the payload's
     * manager list is read. An index beyond the list throws IndexOutOfBoundsException. The getters
     * below that read the same key follow this rule.
     */
    public static int getUserHavePaymentPortal(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getHavePaymentPortal();
    }

    /**
     * Appending "" returns the text "null" for a null field instead of null itself. The merchant,
     * hash-secret, level-3-name and image getters do the same.
     */
    public static String getUserVnpTmnCode(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getVnpTmnCode()+"";
    }

    public static String getUserVnpMerchant(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getVnpMerchant()+"";
    }

    public static String getUserVnpHashSecret(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getVnpHashSecret()+"";
    }

    /**
     * Falls back to "" when no session is stored, but the stored index must still lie inside the
     * manager list.
     */
    public static String getMobileManager(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        if (payload != null) {
            return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getMobileManager();
        } else {
            return "";
        }
    }

    public static String getUserLevel3Name(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getLevel3Name()+"";
    }

    /**
     * Returns 0 without a stored session; getUserIdLevel3 follows the same rule.
     */
    public static int getUserIdLevel2(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        if (payload != null) {
            return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getIdLevel2();
        } else {
            return 0;
        }
    }

    public static int getUserIdLevel3(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        if (payload != null) {
            return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getIdLevel3();
        } else {
            return 0;
        }
    }

    /**
     * Reads the entry at the caller's index rather than the stored one, so it can reach managers
     * other than the selected one.
     */
    public static String getUserImageManagement(Activity mActivity, int index) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(index).getImageManager()+"";
    }

    /**
     * The list belongs to a freshly parsed payload, so changes made to it are not written back to
     * SharePref.
     */
    public static ArrayList<ObjApartments> getUserApartments(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        ObjLoginRequestSuccess.PayLoad payload = new Gson().fromJson(pref.getString("SHAREPREF_USER", ""), ObjLoginRequestSuccess.PayLoad.class);
        return payload.getListManager().get(pref.getInt("SHAREPREF_INDEX_MANAGER", 0)).getApartments();
    }

    /**
     * The session, index 0 and both cleared guest values are stored before navigating, because
     * both branches finish this activity. If the payload's isFirstLogin is 1, the change-password
     * screen opens with LABEL_IS_FIRST_LOGIN; any other value goes home.
     */
    public static void setUserData(Activity mActivity, String response) {
        ObjLoginRequestSuccess mObj = new Gson().fromJson(response, ObjLoginRequestSuccess.class);

        SharePref pref = new SharePref(mActivity);
        pref.set("SHAREPREF_USER", mObj.getPayload().toString());
        pref.set("SHAREPREF_INDEX_MANAGER", 0);

        setLoginWithGuest(mActivity, "");
        setGuestData(mActivity, "");

        if (mObj.getPayload().getIsFirstLogin() == 1) {
            Intent intent = new Intent(mActivity, SettingsChangePassword.class);
            intent.putExtra("LABEL_IS_FIRST_LOGIN", 1);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else {
            gotoHome(mActivity);
        }
    }

    /**
     * The guest data and the guest-login flag are plain strings. setUserData and forceLogout reset
     * both to "", which is also what the getters return when nothing is set.
     */
    public static void setGuestData(Activity mActivity, String response) {
        SharePref pref = new SharePref(mActivity);
        pref.set("SHAREPREF_GUEST_DATA", response);
    }

    public static String getGuestData(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        return pref.getString("SHAREPREF_GUEST_DATA", "");
    }

    public static void setLoginWithGuest(Activity mActivity, String response) {
        SharePref pref = new SharePref(mActivity);
        pref.set("SHAREPREF_LOGIN_WITH_GUEST", response);
    }

    public static String getLoginWithGuest(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        return pref.getString("SHAREPREF_LOGIN_WITH_GUEST", "");
    }

    /**
     * Finishing after the start removes this activity from the back stack, so Back from home does
     * not return here.
     */
    public static void gotoHome(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
        mActivity.finish();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing HomeActivity in the task, and
     * PUT_HOME_ACTIVITY carries 6 to it. Both language switches call this to rebuild home after
     * the locale changes.
     */
    public static void gotoHomeClearTopFragSettings(Activity mActivity) {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.putExtra("PUT_HOME_ACTIVITY", 6);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Same as gotoHomeClearTopFragSettings, without the extra.
     */
    public static void gotoHomeClearTop(Activity mActivity) {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Login is started before the session is wiped, in a new task that clears the signed-in
     * screens, so Back from it leaves the app. Clearing "SHAREPREF_USER" to "" makes hasToken
     * false and getUserToken null afterwards.
     */
    public static void forceLogout(Activity mActivity) {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
        mActivity.finish();

        // These writes still run, because finish only schedules the end of this activity.
        SharePref pref = new SharePref(mActivity);
        pref.set("SHAREPREF_USER", "");
        setLoginWithGuest(mActivity, "");
        setGuestData(mActivity, "");
    }

    /**
     * Drops the first character of imgUrl, URL-encodes the rest, then turns the '+' from encoded
     * spaces into %20. For example, "/a b.jpg" becomes "a%20b.jpg" after the host prefix, and any
     * remaining '/' is encoded as %2F. A null or empty imgUrl throws inside the try and is
     * swallowed, leaving the view untouched.
     */
    public static void setImageUrl(Activity mActivity, String imgUrl, ImageView imgView) {
        try {
            String Url = "https://media.example/upload/" + URLEncoder.encode(imgUrl.substring(1), "UTF-8").replace("+", "%20");
            Glide.with(mActivity).load(Url).animate(R.anim.fade_in).into(imgView);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same as setImageUrl, but accepts any Context instead of an Activity.
     */
    public static void setImageUrl1(Context mActivity, String imgUrl, ImageView imgView) {
        try {
            String Url = "https://media.example/upload/" + URLEncoder.encode(imgUrl.substring(1), "UTF-8").replace("+", "%20");
            Glide.with(mActivity).load(Url).animate(R.anim.fade_in).into(imgView);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * When isAvatarOtherProvider is true, imgUrl is loaded unchanged; otherwise the address is
     * built as in setImageUrl. The avatar_not_login drawable shows while the image loads.
     */
    public static void setAvatarUrl(Context mActivity, String imgUrl, ImageView imgView, boolean isAvatarOtherProvider) {
        try {
            String Url;
            if (!isAvatarOtherProvider) {
                Url = "https://media.example/upload/" + URLEncoder.encode(imgUrl.substring(1), "UTF-8").replace("+", "%20");
            } else {
                Url = imgUrl;
            }
            Glide.with(mActivity).load(Url).animate(R.anim.fade_in).placeholder(R.drawable.avatar_not_login).into(imgView);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Requests an empty model and shows resourceId as the placeholder. Going through Glide means
     * the drawable replaces any earlier Glide request on the same view.
     */
    public static void setImageDrawable(Context mActivity, int resourceId, ImageView imgView) {
        Glide.with(mActivity).load("").placeholder(resourceId).into(imgView);
    }

    /**
     * Applies the stored language, or "vi" when none is saved, to the JVM default locale and to
     * the base context resources. Text already on screen is not reloaded.
     */
    public static void setLanguageDefault(Activity mActivity) {
        SharePref pref = new SharePref(mActivity);
        Locale myLocale = new Locale(pref.getString("SHAREPREF_LOCALE_LANGUAGE", "vi"));
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        mActivity.getBaseContext().getResources().updateConfiguration(config, mActivity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Acts only when the stored language is "vi": it saves "en", applies it as setLanguageDefault
     * does, then restarts home so screens redraw with the new resources. Any other stored value
     * leaves everything unchanged.
     */
    public static void changeLanguageEN(HomeActivity mActivity) {
        SharePref pref = new SharePref(mActivity);

        Locale myLocaleVi = new Locale(pref.getString("SHAREPREF_LOCALE_LANGUAGE", "vi"));
        if (myLocaleVi.toString().equals("vi")) {
            pref.set("SHAREPREF_LOCALE_LANGUAGE", "en");
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            mActivity.getBaseContext().getResources().updateConfiguration(config, mActivity.getBaseContext().getResources().getDisplayMetrics());

            gotoHomeClearTopFragSettings(mActivity);
        }
    }

    /**
     * Mirror of changeLanguageEN: only a stored "en" switches to "vi" and restarts home.
     */
    public static void changeLanguageVI(HomeActivity mActivity) {
        SharePref pref = new SharePref(mActivity);

        Locale myLocaleVi = new Locale(pref.getString("SHAREPREF_LOCALE_LANGUAGE", "vi"));
        if (myLocaleVi.toString().equals("en")) {
            pref.set("SHAREPREF_LOCALE_LANGUAGE", "vi");
            Locale myLocale = new Locale("vi");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            mActivity.getBaseContext().getResources().updateConfiguration(config, mActivity.getBaseContext().getResources().getDisplayMetrics());

            gotoHomeClearTopFragSettings(mActivity);
        }
    }

    /**
     * Groups digits in threes with '.' and shows no fraction. For example, 1234567 gives
     * "1.234.567", a space, then the currency_vnd string; a negative price keeps its minus sign.
     */
    public static String formatMoney(Activity mActivity, int price) {
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');
        DecimalFormat formatter = new DecimalFormat("###,###,###", formatSymbols);
        String result = formatter.format(price);
        return result + " " + mActivity.getResources().getString(R.string.currency_vnd);
    }

    /**
     * Same output as formatMoney for a double. The fraction is rounded with DecimalFormat's
     * default half-even mode, so 1234.5 gives "1.234" and 1235.5 gives "1.236".
     */
    public static String formatDoubleMoneyWithVND(Activity mActivity, double price) {
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');
        DecimalFormat formatter = new DecimalFormat("###,###,###", formatSymbols);
        String result = formatter.format(price);
        return result + " " + mActivity.getResources().getString(R.string.currency_vnd);
    }

    /**
     * Same grouping and rounding without the currency suffix, so it needs no Activity.
     */
    public static String formatDoubleMoneyDoubleNoVND(double price) {
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');
        DecimalFormat formatter = new DecimalFormat("###,###,###", formatSymbols);
        String result = formatter.format(price);
        return result;
    }

    /**
     * Opens the picker on the date already in mTvDate, or on today when the text is empty. On
     * selection it writes dd/MM/yyyy back to mTvDate, hides mImgDate and calls mIFinish, skipping
     * either one when it is null.
     */
    public static void showDatePicker(final Activity mActivity, final TextView mTvDate, final ImageView mImgDate, final IFinish mIFinish) {
        int mDay, mMonth, mYear;
        String date = mTvDate.getText().toString();
        if (TextUtils.isEmpty(date)) {
            final Calendar mCurrentDate = Calendar.getInstance();
            mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);
            mMonth = mCurrentDate.get(Calendar.MONTH);
            mYear = mCurrentDate.get(Calendar.YEAR);
        } else {
            // Date text is in dd/MM/yyyy form
            String[] splitInfo = date.split("/");
            // Text that is not three '/'-separated numbers throws here, before the dialog opens.
            mDay = Integer.parseInt(splitInfo[0]);
            // The picker counts months from 0, so a text month of 03 becomes 2.
            mMonth = Integer.parseInt(splitInfo[1]) - 1;
            mYear = Integer.parseInt(splitInfo[2]);
        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                String strDay, strMonth;
                // Zero-padding keeps the written text in the same form that is parsed above when
                // the picker reopens.
                if (dayOfMonth < 10) {
                    strDay = "0" + dayOfMonth;
                } else {
                    strDay = dayOfMonth + "";
                }

                // monthOfYear starts at 0: 8 becomes "09" and 9 becomes "10", hence the >= 9 test.
                if (monthOfYear >= 9) {
                    strMonth = (monthOfYear + 1) + "";
                } else {
                    strMonth = "0" + (monthOfYear + 1);
                }

                mTvDate.setText(strDay + "/" + strMonth + "/" + year);
                if (mImgDate != null) {
                    mImgDate.setVisibility(View.GONE);
                }
                if (mIFinish != null) {
                    mIFinish.onFinish();
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(mActivity.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Reads the file twice: the first pass only measures its bounds, and the second decodes with a
     * power-of-two inSampleSize. The scale doubles while halving both sides keeps each at least
     * the requested size. For a 4000x3000 file and 500x500, it stops at 4 and gives about
     * 1000x750. A missing file returns null.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HEIGTH) {
        try {
            //decode image size
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            FileInputStream fileInputStream = new FileInputStream(f);
            BitmapFactory.decodeStream(fileInputStream, null, option);

            //find scale size
            int WIDTH_TMP = option.outWidth / 1, HEIGTH_TMP = option.outHeight / 1;
            int scale = 1;
            while (true) {
                if (WIDTH_TMP / 2 < WIDTH || HEIGTH_TMP / 2 < HEIGTH) {
                    break;
                }
                WIDTH_TMP /= 2;
                HEIGTH_TMP /= 2;
                scale *= 2;
            }

            //decode bitmap
            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = scale;
            FileInputStream fileInputStream2 = new FileInputStream(f);
            return BitmapFactory.decodeStream(fileInputStream2, null, option2);
        } catch (FileNotFoundException e) {

        }
        return null;
    }

    /**
     * Confirming opens Wi-Fi settings through startActivityForResult, so act's onActivityResult
     * gets resultCode back as the request code.
     */
    public static void noNetworkActivity(final Activity act, final int resultCode) {
        AlertAgreeDialog alertDialog = new AlertAgreeDialog(act,
                act.getResources().getString(R.string.no_network_tittle),
                act.getResources().getString(R.string.settings),
                act.getResources().getString(R.string.no_network_content),
                new IClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        act.startActivityForResult(intent, resultCode);
                    }
                });
        alertDialog.show();
    }

    /**
     * Same as noNetworkActivity, except the Fragment starts settings, so its own onActivityResult
     * receives the request code; act only supplies the context and strings.
     */
    public static void noNetworkFragment(Activity act, final Fragment frag, final int resultCode) {
        AlertAgreeDialog alertDialog = new AlertAgreeDialog(act,
                act.getResources().getString(R.string.no_network_tittle),
                act.getResources().getString(R.string.settings),
                act.getResources().getString(R.string.no_network_content),
                new IClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        frag.startActivityForResult(intent, resultCode);
                    }
                });
        alertDialog.show();
    }

    // Google Play Service
    public static boolean checkPlayServices(Activity act) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(act);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(act, result, 9000).show();
            } else {
                act.finish();
            }
            return false;
        }
        return true;
    }

    // Tạo mã Device ID
    public static String createUUID(Activity mActivity) {
        // The ANDROID_ID hash forms the high 64 bits. The device-id hash shifted left 32 and ORed
        // with the SIM serial hash forms the low 64 bits. A null value becomes the text "null"
        // before hashing. getDeviceId and getSimSerialNumber need READ_PHONE_STATE.
        final TelephonyManager tm = (TelephonyManager) mActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice = "" + tm.getDeviceId();
        final String tmSerial = "" + tm.getSimSerialNumber();
        final String androidId = "" + Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * Returns "" when the package lookup fails; the exception is only printed.
     */
    public static String getVersionName(Context mActivity) {
        PackageManager packageManager = mActivity.getPackageManager();
        String packageName = mActivity.getPackageName();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * difference is in milliseconds. Units are taken largest first, with a 365-day year and a
     * 30-day month, and only the largest nonzero unit is reported. For 90,000,000 ms, 90,000 s
     * gives 0 years, 0 months and 1 day, so the day phrase with 1 is returned. Anything under a
     * minute, or a negative difference, returns the final fixed phrase.
     */
    public static String convertTimeToString(double difference) {
        // Convert mili-seconds to seconds
        double seconds = difference / 1000;

        // Convert seconds to years
        int years = (int) Math.floor(seconds
                / (365 * 24 * 60 * 60));
        seconds = seconds % (365 * 24 * 60 * 60);

        // Convert seconds to months
        int months = (int) Math.floor(seconds
                / (30 * 24 * 60 * 60));
        seconds = seconds % (30 * 24 * 60 * 60);

        // Convert remaining seconds to days.
        int days = (int) Math.floor(seconds
                / (24 * 60 * 60));
        seconds = seconds % (24 * 60 * 60);

        // Convert remaining seconds to hours.
        int hours = (int) Math.floor(seconds / (60 * 60));
        seconds = (seconds % (60 * 60));

        // Convert remaining seconds to minutes.
        int minutes = (int) Math.floor(seconds / 60);

        String disp = years + " years "
                + months + " months "
                + days + " days "
                + hours + " hours "
                + minutes + " minutes ";

        String text_time = "Khoảng ";
        if (years > 0) {
            text_time = "Hơn " + years + " năm trước";
        } else if (months > 0) {
            text_time = "Khoảng " + months + " tháng trước";
        } else if (days > 0) {
            text_time = "Khoảng " + days + " ngày trước";
        } else if (hours > 0) {
            text_time = "Khoảng " + hours + " giờ trước";
        } else if (minutes > 0) {
            text_time = "Khoảng " + minutes + " phút trước";
        } else {
            text_time = "Vừa xong";
        }

        return text_time;
    }

    public static void callPhone(String phone, Activity mActivity) {
        Intent call = new Intent(Intent.ACTION_CALL);
        // An empty phone gives an empty URI and no call is started. ACTION_CALL needs the CALL_PHONE permission.
        call.setData(Uri.parse(TextUtils.isEmpty(phone) ? "" : "tel:" + phone));
        if (!TextUtils.isEmpty(phone)) {
            mActivity.startActivity(call);
        }
    }
}
