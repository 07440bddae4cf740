/*
 * Lets the user pick either a date or a time in one dialog. newInstance sets the mode and starting
 * values, initVariables fills both pickers and shows only the one for the mode, and the confirm
 * button reports the choice through OnSelectDateListener. A date must be today or later; an
 * earlier pick shows a toast and keeps the dialog open. The listener must be set before
 * confirming, because with none the button does nothing.
 */
package com.lanmero.vnhome.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateDialogFragment extends BaseDialogFragment {

    @BindView(R.id.cvDateWork)
    DatePicker cvDateWork;
    @BindView(R.id.tpWork)
    TimePicker tpWork;
    /**
     * Starting values. setupDatePicker and setupTimePicker parse both in every mode, so date must
     * be day/month/year and time hour:minute in integers, or parsing throws when the view is
     * created.
     */
    private String date = "";
    private String time = "";
    /**
     * 0 selects date mode; any other value selects time mode.
     */
    private int mIsDate = 0;


    private OnSelectDateListener mListener;

    /**
     * Assigns the values to fields directly; the listener is set separately through
     * setOnSelectDateListener.
     */
    public static DateDialogFragment newInstance(int isDate, String date, String time) {
        DateDialogFragment fragment = new DateDialogFragment();
        fragment.mIsDate = isDate;
        fragment.date = date;
        fragment.time = time;
        return fragment;
    }

    public void setOnSelectDateListener(OnSelectDateListener mOnSelectDateListener) {
        mListener = mOnSelectDateListener;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState, View view) {
        setupDatePicker();
        setupTimePicker();
        if (mIsDate == 0) {
            cvDateWork.setVisibility(View.VISIBLE);
            tpWork.setVisibility(View.GONE);
        } else {
            tpWork.setVisibility(View.VISIBLE);
            cvDateWork.setVisibility(View.GONE);
        }
    }

    private void setupDatePicker() {

        Calendar c = Calendar.getInstance();
        long time = c.getTimeInMillis();
        // The minimum date is now, so the picker disables earlier days.
        cvDateWork.setMinDate(time);
        int d, m, y;
        // The month part is one-based, so a month of 3 is passed as 2 to Calendar and to the
        // picker, which count months from 0.
        String S[] = this.date.split("/");
        d = Integer.parseInt(S[0]);
        m = Integer.parseInt(S[1]);
        y = Integer.parseInt(S[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m - 1);
        calendar.set(Calendar.DATE, d);
        cvDateWork.updateDate(y, m - 1, d);
        // init sets the same day again and attaches a listener that rebuilds date without zero
        // padding; for example, day 5 of month 3 gives "5/3/" followed by the year.
        cvDateWork.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        date = day + "/" + (month + 1) + "/" + year;
                    }
                });
    }

    private void setupTimePicker() {
        int h, m;
        String S[] = this.time.split(":");
        h = Integer.parseInt(S[0]);
        m = Integer.parseInt(S[1]);
        tpWork.setIs24HourView(true);
        // setHour and setMinute exist from API 23; older versions fall back to setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tpWork.setHour(h);
            tpWork.setMinute(m);
        } else {
            tpWork.setCurrentHour(h);
            tpWork.setCurrentMinute(m);

        }
        tpWork.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded as the HH:mm default, so 9:05 is reported as "09:05".
                time = String.format("%02d:%02d", hourOfDay, minute);
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_date;
    }

    @OnClick({R.id.imvClose, R.id.btnDial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imvClose:
                dismiss();
                break;
            case R.id.btnDial:
                if (null == mListener) {
                    return;
                }
                if (mIsDate == 0) {


                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, cvDateWork.getYear());
                    calendar.set(Calendar.MONTH, cvDateWork.getMonth());
                    calendar.set(Calendar.DATE, cvDateWork.getDayOfMonth());
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);

                    Date calTime = calendar.getTime();
                    Date curTime = Calendar.getInstance().getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                    // Names are swapped: dateCal holds today and dateCur the chosen day, which is
                    // reported in the dd/MM/yyyy of the default.
                    String dateCal = sdf.format(curTime);
                    String dateCur = sdf.format(calTime);
                    // Equal formatted days mean the pick is today, which is accepted even though
                    // its midnight is earlier than now; other days go to the time comparison
                    // below.
                    if (dateCal.equals(dateCur)) {
                        mListener.onSelectDate(dateCur);
                        dismiss();
                    } else {
                        // A day before today has a midnight earlier than the current time, so it
                        // is rejected with a toast and the dialog stays open; a later day passes.
                        if (System.currentTimeMillis() > calTime.getTime()) {
                            Toast.makeText(getContext(), "Phải chọn từ ngày hôm nay", Toast.LENGTH_SHORT).show();
                        } else {
                            mListener.onSelectDate(dateCur);
                            dismiss();
                        }
                    }
                } else {
                    // Reports the string last set by the change listener, or the starting time
                    // unchanged if the picker was never moved.
                    mListener.onSelectTime(time);
                    dismiss();
                }

                break;
        }
    }

    public interface OnSelectDateListener {

        void onSelectDate(String date);

        void onSelectTime(String time);
    }
}
