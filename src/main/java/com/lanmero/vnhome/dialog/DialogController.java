/*
 * Static helpers that each build an AlertAgreeDialog from the notification string, the
 * always-agree string, a message and the caller's IClick, then show it at once. Most methods take
 * the message from one fixed string resource, while customDialogAgree and resultPost show a
 * message passed in by the caller. No dialog reference is kept, so this class offers no way to
 * dismiss a dialog later.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClick;

public class DialogController {

    /**
     * Shows the caller's own message text, while the other two strings still come from act's
     * resources, so act must be a live Activity.
     */
    public static void customDialogAgree(Activity act, String message, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), message, iClick);
        customDialog.show();
    }

    /**
     * Fixed message from text_error_input_information, shown with the same notification and agree
     * strings as every other helper here.
     */
    public static void errorInputInformation(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_input_information), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_wrong_user_name as the message.
     */
    public static void errorWrongUserName(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_wrong_user_name), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_wrong_phone as the message.
     */
    public static void errorWrongPhone(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_wrong_phone), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_empty_phone as the message.
     */
    public static void errorEmptyPhone(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_empty_phone), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_wrong_email as the message.
     */
    public static void errorWrongEmail(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_wrong_email), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_password_length as the message.
     */
    public static void errorPasswordLength(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_password_length), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_input_login as the message.
     */
    public static void errorInputLogin(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_input_login), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_payment_failed as the message.
     */
    public static void errorPaymentFailed(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_payment_failed), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_duplicate_password as the message.
     */
    public static void errorDuplicatePassword(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_duplicate_password), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_duplicate_renew as the message.
     */
    public static void errorDuplicateRenew(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_duplicate_renew), iClick);
        customDialog.show();
    }

    /**
     * Reads text_error_missing_image_information, so the text shown is whatever that resource
     * holds.
     */
    public static void errorMissImage(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_missing_image_information), iClick);
        customDialog.show();
    }

    /**
     * Reads text_error_missing_description_information as its message.
     */
    public static void errorWrongDes(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_missing_description_information), iClick);
        customDialog.show();
    }

    /**
     * Same dialog shape, with text_error_empty_content as the message.
     */
    public static void errorEmptyContent(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_empty_content), iClick);
        customDialog.show();
    }

    /**
     * Reads text_error_neg_code, so the message shown is whatever that resource holds.
     */
    public static void errorMissCode(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_error_neg_code), iClick);
        customDialog.show();
    }

    /**
     * Success dialog built like the error helpers, so it still carries the notification title
     * string and the agree string, with text_payment_success as the message.
     */
    public static void successPayment(Activity act, IClick iClick) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), act.getResources().getString(
                R.string.text_payment_success), iClick);
        customDialog.show();
    }

    /**
     * Like customDialogAgree, but the message comes last. Because String and IClick are different
     * types, swapping the two at a call site fails to compile rather than showing the wrong text.
     */
    public static void resultPost(Activity act, IClick iClick, String message) {
        AlertAgreeDialog customDialog = null;

        customDialog = new AlertAgreeDialog(act, act.getResources().getString(
                R.string.text_notification), act.getResources().getString(
                R.string.text_always_agree), message, iClick);
        customDialog.show();
    }

}
