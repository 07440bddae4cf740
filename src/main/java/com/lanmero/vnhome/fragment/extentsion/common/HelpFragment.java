/*
 * Collects a service request (address, date, time, note and, for one request kind, a type and a
 * form), then opens a confirm screen with it. preView fills the two popup choice lists and reads
 * the request kind, provider index and provider JSON from the arguments. It then relabels the form
 * for that kind, prefills the address from the user's first apartment and seeds date and time with
 * the current moment. Row clicks open date, time or choice pickers whose callbacks write both a
 * field and its text view; the next button validates the text views and starts ConfirmActivity.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.common.ConfirmActivity;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjHelp;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.common_extention.ObjProviderSuccess;
import com.lanmero.vnhome.dialog.DateDialogFragment;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HelpFragment extends BaseFragment implements DateDialogFragment.OnSelectDateListener {

    @BindView(R.id.tv_title_address)
    TVHelveticaNeueLight tvTitleAddress;
    @BindView(R.id.tv_title_date)
    TVHelveticaNeueLight tvTitleDate;
    @BindView(R.id.tv_title_time)
    TVHelveticaNeueLight tvTitleTime;
    @BindView(R.id.tv_title_require)
    TVHelveticaNeueLight tvTitleRequire;
    @BindView(R.id.tv_value_date)
    TVHelveticaNeueLight tvValueDate;
    @BindView(R.id.tv_value_time)
    TVHelveticaNeueLight tvValueTime;

    @BindView(R.id.edyValueAddress)
    EDTHelveticaNeueLight edyValueAddress;
    @BindView(R.id.edt_require)
    EDTHelveticaNeueLight edtRequire;

    @BindView(R.id.tv_value_type)
    TVHelveticaNeueLight tvValueType;

    @BindView(R.id.tv_title_type)
    TVHelveticaNeueLight tvTitleType;
    @BindView(R.id.ll_type)
    LinearLayout llType;

    @BindView(R.id.ll_form)
    LinearLayout llForm;

    @BindView(R.id.tv_title_from)
    TVHelveticaNeueLight tvTitleForm;

    @BindView(R.id.tv_value_from)
    TVHelveticaNeueLight tvValueForm;


    /**
     * Choices for the type and form popups, each entry carrying an id of 1 or 2 and a label,
     * filled in preView.
     */
    private ArrayList<ObjPopupItem> objType = new ArrayList<>();
    private ArrayList<ObjPopupItem> objForm = new ArrayList<>();

    /**
     * Provider parsed from the JSON argument and forwarded as its toString() to the confirm
     * screen.
     */
    private ObjProviderSuccess.Payload mProvider;

    /**
     * Request kind: picks the title set in setupView and, when it is 4, makes type and form
     * mandatory.
     */
    private int mPositionCommon = 0;
    private int mPositionProvider = 0;

    /**
     * Initial values for the date and time dialogs, replaced by each selection callback.
     */
    private String mDate;
    private String mTime;
    private ArrayList<ObjPopupItem> objRoom;
    /**
     * mType and mForm hold the chosen ObjPopupItem's toString(), while the text views show its
     * name; validation reads the text views, but ObjHelp gets these fields.
     */
    private String mType;
    private String mForm;

    public HelpFragment() {
    }

    @Override
    public int viewId() {
        return R.layout.fragment_help;
    }


    /**
     * providers is a JSON string that preView parses into ObjProviderSuccess.Payload with the
     * inherited mGson.
     */
    public static HelpFragment newInstance(int mPositionCommon, int mPositionProvider, String providers) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt("COMMON_INDEX", mPositionCommon);
        args.putInt("PROVIDER_INDEX", mPositionProvider);
        args.putString("PUT_ITEM_PROVIDERS", providers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillView() {

    }

    @Override
    public void preView() {
        // ADJUST_PAN is set on the host activity's window, so the window pans rather than resizes
        // when the keyboard opens, and the setting applies to the whole activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        objType.add(new ObjPopupItem(1, "Tài liệu"));
        objType.add(new ObjPopupItem(2, "Hàng hóa"));
        objForm.add(new ObjPopupItem(1, "Nội địa"));
        objForm.add(new ObjPopupItem(2, "Quốc tế"));
        Bundle bundle = this.getArguments();
        // Without arguments setupView is never called, so the titles keep their layout text, the
        // address is not prefilled and mProvider stays null.
        if (bundle != null) {
            mPositionCommon = bundle.getInt("COMMON_INDEX", 0);
            mPositionProvider = bundle.getInt("PROVIDER_INDEX", 0);
            String jsonProvider = bundle.getString("PUT_ITEM_PROVIDERS", "");
            mProvider = mGson.fromJson(jsonProvider, ObjProviderSuccess.Payload.class);
            setupView(mPositionCommon);
        }
        // One popup item per apartment name of the current user.
        objRoom = new ArrayList<>();
        for (int i = 0; i < AppUtils.getUserApartments(getActivity()).size(); i++) {
            objRoom.add(new ObjPopupItem(AppUtils.getUserApartments(getActivity()).get(i).getApartmentName()));
        }

        // The formats use the default locale, giving day/month/four-digit year and a 24-hour
        // clock, for example 14:05 in the afternoon. Only the fields are set here; the date and
        // time text views are written by the selection callbacks.
        final Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        mDate = dateFormat.format(date);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        mTime = timeFormat.format(date);
    }

    /**
     * Kinds 1 to 3 change only the four titles; kind 4 also reveals the type and form rows and
     * titles them; any other value keeps the layout's titles. Every kind, including unknown ones,
     * ends by prefilling the address from the first apartment.
     */
    private void setupView(int index) {
        switch (index) {
            case 1:
                tvTitleAddress.setText(getString(R.string.addresss));
                tvTitleDate.setText(getString(R.string.date_school));
                tvTitleTime.setText(getString(R.string.time_school));
                tvTitleRequire.setText(getString(R.string.title_require));
                break;
            case 2:
                tvTitleAddress.setText(getString(R.string.addresss));
                tvTitleDate.setText(getString(R.string.date));
                tvTitleTime.setText(getString(R.string.date_wash));
                tvTitleRequire.setText(getString(R.string.title_require));
                break;
            case 3:
                tvTitleAddress.setText(getString(R.string.addresss));
                tvTitleDate.setText(getString(R.string.date_appoint));
                tvTitleTime.setText(getString(R.string.time_appoint));
                tvTitleRequire.setText(getString(R.string.title_require_appoint));
                break;
            case 4:
                llType.setVisibility(View.VISIBLE);
                llForm.setVisibility(View.VISIBLE);

                tvTitleAddress.setText(getString(R.string.addresss));
                tvTitleDate.setText(getString(R.string.time_support));
                tvTitleTime.setText(getString(R.string.title_time_support));
                tvTitleRequire.setText(getString(R.string.title_require));
                tvTitleForm.setText(getString(R.string.title_from));
                tvTitleType.setText(getString(R.string.title_type));
                break;
            default:
                break;
        }
        setDataRoom(0);
    }

    @OnClick({R.id.bt_next, R.id.ll_date, R.id.ll_time, R.id.ll_type, R.id.ll_form})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any handling, for every clickable row and the button.
        AppLayoutControl.hideSoftKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.bt_next:
                String address = edyValueAddress.getText().toString();
                String date = tvValueDate.getText().toString();
                String time = tvValueTime.getText().toString();
                String note = edtRequire.getText().toString();
                String type = tvValueType.getText().toString();
                String form = tvValueForm.getText().toString();
                // Fields are checked in order, and the first empty one shows the same input error
                // dialog; type and form count only for kind 4, the kind whose rows setupView makes
                // visible.
                if (TextUtils.isEmpty(address)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(date)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(time)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(note)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(type) && mPositionCommon == 4) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(form) && mPositionCommon == 4) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else {
                    // The other values come from the views, but type and form come from mType and
                    // mForm, which stay null until a choice is picked.
                    ObjHelp objHelp = new ObjHelp(address, date, time, note, mType, mForm);
                    Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                    intent.putExtra("COMMON_INDEX", mPositionCommon);
                    intent.putExtra("PROVIDER_INDEX", mPositionProvider);
                    // Provider and request travel as strings from toString(); request code 1 on
                    // the activity sends the result to the host activity's onActivityResult.
                    intent.putExtra("PUT_ITEM_PROVIDERS", mProvider.toString());
                    intent.putExtra("PUT_OBJECT_HELP", objHelp.toString());
                    getActivity().startActivityForResult(intent, 1);
                }
                break;
            case R.id.ll_date:
                // ll_date opens the dialog with 0 and ll_time with 1; both get the current mDate
                // and mTime, and the choice returns through onSelectDate or onSelectTime.
                DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(0, mDate, mTime);
                dateDialogFragment.setOnSelectDateListener(this);
                dateDialogFragment.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.ll_time:
                DateDialogFragment dateDialogFragments = DateDialogFragment.newInstance(1, mDate, mTime);
                dateDialogFragments.setOnSelectDateListener(this);
                dateDialogFragments.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.ll_type:
                // The popup is anchored on the value view; picking position n stores
                // objType.get(n).toString() and shows that item's name.
                AppLayoutControl.showSubMenu(getActivity(), 1, tvValueType, getString(R.string.title_type), objType, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        mType = objType.get(position).toString();
                        tvValueType.setText(objType.get(position).getName());
                    }
                }, null);
                break;
            case R.id.ll_form:
                AppLayoutControl.showSubMenu(getActivity(), 1, tvValueForm, getString(R.string.title_from), objForm, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        mForm = objForm.get(position).toString();
                        tvValueForm.setText(objForm.get(position).getName());
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    /**
     * index must be a valid position in the user's apartment list. For apartment A1 on floor 5
     * with level-4 name X, the address reads "Căn A1, Tầng 5, X".
     */
    public void setDataRoom(int index) {
        ObjApartments Apartments = AppUtils.getUserApartments(getActivity()).get(index);
        edyValueAddress.setText("Căn " + Apartments.getApartmentName() + ", Tầng " + Apartments.getFloor() + ", " + Apartments.getLevel4Name());
    }

    /**
     * Updating the field as well as the label makes the next dialog open at the last picked value.
     */
    @Override
    public void onSelectDate(String date) {
        mDate = date;
        tvValueDate.setText(mDate);
    }

    @Override
    public void onSelectTime(String time) {
        mTime = time;
        tvValueTime.setText(mTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
