/*
 * Plots an apartment's charges for one year as a line over months T1 to T12. preView loads the
 * user's apartments and selects the first; fillView styles the chart and starts the chain getYear,
 * then getListInformationForChart, then setDataChart, each network step updating shared fields
 * before calling the next. Picking another room restarts from getYear; picking another year only
 * refetches the chart data. When offline, each step opens a no-network screen with its own request
 * code, and onActivityResult retries that step.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IYaxisValueFormatter;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjChart;
import com.lanmero.vnhome.appobject.request.ObjListInformationForChartRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjListYearRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.dialog.RoundDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewReceipt;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

/**
 * Chart page
 */

public class ChargeChartActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {
    private ChargeChartActivity mAct;
    /**
     * Indices into mListApartment and into mListYears/mListYearsDialog; both start at the first
     * entry.
     */
    private int mCurrentRoomPosition = 0;
    private int mCurrentYearPosition = 0;
    private TextView mTvListRoom;
    private TextView mTvYear;
    private String mVisibleNameApartment;
    private String mVisibleYear;
    private ArrayList<ObjApartments> mListApartment;
    private ArrayList<Integer> mListYears;
    /**
     * Holds the same years as mListYears but as strings for the dialog and label; both are filled
     * together, so one position selects in both.
     */
    private ArrayList<String> mListYearsDialog;
    private ArrayList<ObjChart> mArrayDataChart;
    /**
     * Apartment id sent with both requests; it is always updated together with
     * mCurrentRoomPosition.
     */
    private int mParamIdApartment;
    private LineChart mChart;
    /**
     * Holds color resource ids, not color values; setLineObj resolves them with getColor.
     */
    private int[] mColors = new int[]{
            R.color.mauchon1
    };

    @Override
    public int viewId() {
        return R.layout.atv_chart;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.charge_chart);
        setClickBackButton();

        mArrayDataChart = new ArrayList<>();

        // Index 0 is read right away, so the user must have at least one apartment.
        mListApartment = AppUtils.getUserApartments(mAct);
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
        mTvListRoom = (TextView) findViewById(R.id.txtListRoom);
        AppLayoutControl.setTextColorPrimary(mAct, mTvListRoom);
        findViewById(R.id.roomDown).setOnClickListener(this);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
        mListYears = new ArrayList<>();
        mListYearsDialog = new ArrayList<>();
        mTvYear = (TextView) findViewById(R.id.txtYear);
        AppLayoutControl.setTextColorPrimary(mAct, mTvYear);
        findViewById(R.id.blockYear).setOnClickListener(this);
        // mVisibleYear is still null here; the label gets a real year only after getYear succeeds.
        mTvYear.setText(mVisibleYear);

        AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ic_left_charts), R.drawable.arrow_down_gray);

        AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.ic_right_charts), R.drawable.arrow_down_gray);

        AppLayoutControl.setColorBackgroundTablayout(mAct, findViewById(R.id.roomBlock));
    }

    @Override
    public void fillView() {
        // Needs preView to have run first: getYear below sends the mParamIdApartment set there,
        // and the chart must be configured before any data arrives.
        mChart = (LineChart) findViewById(R.id.lineChart1);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        configXaxis();
        configYaxis();

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        getYear();
    }

    public void configXaxis() {
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            xVals.add("T" + (i + 1));
        }

        final String[] quarters = new String[12];
        for (int x = 0; x < quarters.length; x++) {
            quarters[x] = xVals.get(x);
        }

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast to an index, e.g. 3.0 gives quarters[3], which is "T4";
                // the granularity of 1 below keeps labels on whole values.
                return quarters[(int) value];
            }
        };

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.enableGridDashedLine(3f, 3f, 3f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(12);
    }

    public void configYaxis() {
        mChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(3f, 3f, 3f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setStartAtZero(true);
        // Asks for about ten labels; false lets the chart adjust the count instead of forcing
        // exactly ten.
        leftAxis.setLabelCount(10, false);
        leftAxis.setValueFormatter(new IYaxisValueFormatter());
        leftAxis.setTextSize(10f);
        AppLayoutControl.setTextColorAxis(mAct, leftAxis);
    }

    public void getYear() {
        if (!InternetConnection.isOnline(mAct)) {
            // request code 2 retries getYear() in onActivityResult
            AppUtils.noNetworkActivity(mAct, 2);
        } else {
            NetworkControllerNewReceipt.getListYear(mAct,
                    AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
                        @Override
                        public void onNetSuccess(String requestSuccess) {
                            ObjListYearRequestSuccess success = mGson.fromJson(requestSuccess, ObjListYearRequestSuccess.class);
                            // Status code 0 means success; any other code shows the server message
                            // and stops the chain, so the chart keeps its old data.
                            if (success.getStatusCode() == 0) {
                                mListYears.clear();
                                mListYearsDialog.clear();
                                mListYears.addAll(success.getPayload().getArrYear());
                                for (int i = 0; i < mListYears.size(); i++) {
                                    mListYearsDialog.add("" + mListYears.get(i));
                                }

                                // A new year list always resets the selection to its first entry,
                                // so after a room change the chart loads the first year returned.
                                mCurrentYearPosition = 0;
                                mVisibleYear = mListYearsDialog.get(mCurrentYearPosition);
                                mTvYear.setText(mVisibleYear);
                                getListInformationForChart();
                            } else {
                                DialogController.customDialogAgree(mAct, success.getMessage(), null);
                            }

                        }

                        @Override
                        public void onNetError(VolleyError volleyError) {
                            BaseNetworkControllerRequest.catchErr(volleyError, mAct, null);
                        }
                    });
        }
    }

    public void getListInformationForChart() {
        if (!InternetConnection.isOnline(mAct)) {
            // request code 3 retries getListInformationForChart() in onActivityResult
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            NetworkControllerNewReceipt.getListInformationForChart(mAct,
                    AppUtils.getUserToken(mAct), mParamIdApartment, mListYears.get(mCurrentYearPosition), new NetworkListener() {
                        @Override
                        public void onNetSuccess(String requestSuccess) {
                            ObjListInformationForChartRequestSuccess success = mGson.fromJson(requestSuccess, ObjListInformationForChartRequestSuccess.class);
                            if (success.getStatusCode() == 0) {
                                // Clears first so the chart shows only the year just fetched,
                                // never a mix with the previous one.
                                mArrayDataChart.clear();
                                mArrayDataChart.addAll(success.getPayload());
                                setDataChart();
                            } else {
                                DialogController.customDialogAgree(mAct, success.getMessage(), null);
                            }

                        }

                        @Override
                        public void onNetError(VolleyError volleyError) {
                            BaseNetworkControllerRequest.catchErr(volleyError, mAct, null);
                        }
                    });
        }
    }

    public void setDataChart() {
        mChart.resetTracking();

        ArrayList<ILineDataSet> sets = new ArrayList<>();

        LineDataSet set = setLineObj(mArrayDataChart, mColors[0]);
        sets.add(set);

        // Adds 12 zero points at x 0 to 11, so the x range spans all months and the y range
        // includes zero even when fewer values come back; e.g. with 5 values the axis still runs
        // to 11 and shows T1 to T12.
        LineDataSet setDummy = setLineDataDummy();
        sets.add(setDummy);

        LineData data = new LineData(sets);
        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        mChart.invalidate();
    }

    public LineDataSet setLineObj(ArrayList<ObjChart> listData, int lineColor) {
        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < listData.size(); i++) {
            // x is the list position, not a month field: the nth payload item is drawn at T(n+1).
            values.add(new Entry(i, (float) listData.get(i).getTotalAmount()));
        }

        LineDataSet set;
        set = new LineDataSet(values, "");
        set.setLineWidth(1f);
        set.setCircleRadius(4f);
        set.setDrawValues(false);

        set.setColor(mAct.getResources().getColor(lineColor));
        set.setCircleColor(mAct.getResources().getColor(lineColor));
        set.setCircleColorHole(mAct.getResources().getColor(lineColor));

        return set;
    }
    public LineDataSet setLineDataDummy() {
        ArrayList<Entry> valuesDummy = new ArrayList<Entry>();

        for (int i = 0; i < 12; i++) {
            valuesDummy.add(new Entry(i, 0f));
        }

        LineDataSet setDummy;
        setDummy = new LineDataSet(valuesDummy, "");
        setDummy.setLineWidth(1f);
        setDummy.setCircleRadius(3f);
        setDummy.setDrawValues(false);

        setDummy.setColor(mAct.getResources().getColor(R.color.white));
        setDummy.setCircleColor(mAct.getResources().getColor(R.color.white));
        setDummy.setCircleColorHole(mAct.getResources().getColor(R.color.white));

        return setDummy;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.roomDown) {
            new RoomDialog(mAct, getResources().getString(R.string.title_list_room), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    // Reselecting the current room does nothing; a new room reloads the years,
                    // since getListYear is asked per apartment id.
                    if (mCurrentRoomPosition != position) {
                        mCurrentRoomPosition = position;
                        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
                        getYear();
                    }

                }
            }).show();
        } else if (id == R.id.blockYear) {
            new RoundDialog(mAct, getResources().getString(R.string.title_project), mListYearsDialog, mVisibleYear, new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    // Reselecting the current year skips the request; a new year keeps the room
                    // and only refetches the chart data.
                    if (mCurrentYearPosition != position) {
                        mCurrentYearPosition = position;
                        mVisibleYear = mListYearsDialog.get(position);
                        mTvYear.setText(mVisibleYear);
                        getListInformationForChart();
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                // These codes match the ones passed to noNetworkActivity; after a 500 ms pause the
                // same step runs again, rechecks connectivity and may reopen the no-network
                // screen.
                case 2:
                    Thread.sleep(500);
                    getYear();
                    break;
                case 3:
                    Thread.sleep(500);
                    getListInformationForChart();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
