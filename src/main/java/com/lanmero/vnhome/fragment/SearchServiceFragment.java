/*
 * Shows services in a two-column grid, fetched twenty at a time, with pull-to-refresh and paging
 * on scroll. newInstance stores the category selector mTypeF and the query kind mType. addItems
 * maps mTypeF 0–4 to category 1–5, and getServiceDefault picks the endpoint from mType; the nearby
 * kind must first find a device location. Each successful response passes through fillData, which
 * appends to the shared list mObjSearchServices and records the server total in mTotal, while
 * failures pass through the IError built in getServiceDefault. preView must run before fillView,
 * because fillView uses the list and views that preView creates.
 */
package com.lanmero.vnhome.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.SearchServiceActivity;
import com.lanmero.vnhome.activity.ServiceDetailActivity;
import com.lanmero.vnhome.adapter.SearchServiceAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.ObjSearchService;
import com.lanmero.vnhome.appobject.request.ObjServiceSuccess;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerShop;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchServiceFragment extends BaseLazyFragment {
    private static final String TAG = "SearchServiceFragment";
    private RecyclerView mListServices;
    private SwipeRefreshLayout swipe_refresh;
    private SearchServiceActivity mAct;
    private ArrayList<ObjSearchService> mObjSearchServices;
    private SearchServiceAdapter mSearchServiceAdapter;

    /**
     * Selects the category sent with each request: addItems turns 0–4 into category 1–5 and sends
     * no request for any other value.
     */
    private int mTypeF;
    /**
     * Selects the endpoint in getServiceDefault: 0 the plain list, 1 by area with mLevel_id, 2 by
     * level with mLevel, 3 near the device; any other value sends nothing.
     */
    private int mType;
    /**
     * Item count the server reported with the last page; while it is 0 no load-more starts, so
     * paging waits for page 1 and stops after a non-zero status code.
     */
    private int mTotal = 0;
    /**
     * Zero-based index of the last requested page; requests send mCurrent + 1 as the start, and a
     * failed load-more steps it back.
     */
    private int mCurrent = 0;
    /**
     * True while a load-more request is out and a null placeholder sits at the end of the list;
     * fillData and the error path clear both together.
     */
    private boolean loadingMore = false;
    /**
     * Lets fillView create the adapter, add the scroll listener and send the first request only
     * once.
     */
    private boolean firstLoading = true;

    private String mLevel, mLevel_id;
    private TextView mTvNoData;
    private LinearLayout layoutNoData;
    private LinearLayout layoutDiscontinuity;

    // Using for request service nearby me
    private LocationManager locationManager;
    private Criteria criteria;
    private Location location;
    private String bestProvider;
    private LocationListener locationListener;

    /**
     * Sets the fields directly instead of through an arguments bundle, so they exist only on this
     * instance; preView falls back to getActivity() when mAct is unset.
     */
    public static SearchServiceFragment newInstance(SearchServiceActivity act, int typeF, int type, String level, String level_id) {
        SearchServiceFragment fragment = new SearchServiceFragment();
        fragment.mAct = act;
        fragment.mTypeF = typeF;
        fragment.mType = type;
        fragment.mLevel = level;
        fragment.mLevel_id = level_id;
        return fragment;
    }


    @Override
    public int viewId() {
        return R.layout.fragment_search_service;
    }

    @Override
    public void preView() {
        if (mAct == null) {
            mAct = (SearchServiceActivity) getActivity();
        }
        mObjSearchServices = new ArrayList<>();
        layoutNoData = (LinearLayout) getView().findViewById(R.id.layout_no_data);
        mTvNoData = (TextView) getView().findViewById(R.id.tvNoData);
        mTvNoData.setText(getString(R.string.no_search_service));
        layoutDiscontinuity = (LinearLayout) getView().findViewById(R.id.layout_discontinuity);
        mListServices = (RecyclerView) getView().findViewById(R.id.list_shops);
        // Two columns; during a load-more, the span lookup can make a position fill the whole row.
        mListServices.setLayoutManager(new GridLayoutManager(mAct, 2));

        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page zero, and clearing first means the new page lands in
                // an empty list; clearing also drops any load-more placeholder, which is why
                // loadingMore is reset alongside.
                mCurrent = 0;
                loadingMore = false;
                mObjSearchServices.clear();
                addItems();
            }
        });
    }


    @Override
    protected void fillView() {
        // Fetched on every call, so getServiceNear has a manager once fillView has run.
        locationManager = (LocationManager) mAct.getSystemService(Context.LOCATION_SERVICE);

        // firstLoading is cleared before the first request, so a later call that finds the list
        // still empty (for example, no results) does not add a second scroll listener or adapter.
        if (mObjSearchServices.size() <= 0 && firstLoading) {
            firstLoading = false;
            mSearchServiceAdapter = new SearchServiceAdapter(mAct, mObjSearchServices, new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    // The guard ignores clicks while the list is empty; the chosen item's
                    // toString() goes to the detail screen as the PUT_HTML extra.
                    if (mObjSearchServices.size() > 0) {
                        Intent i = new Intent(mAct, ServiceDetailActivity.class);
                        i.putExtra("PUT_HTML", mObjSearchServices.get(position).toString());
                        mAct.startActivity(i);
                    }
                }
            });
            mListServices.setAdapter(mSearchServiceAdapter);
            mListServices.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int lastVisibleItem, totalItemCount;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast holds because preView installs a GridLayoutManager.
                    final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                    totalItemCount = manager.getItemCount();
                    lastVisibleItem = manager.findLastVisibleItemPosition();

                    // Loads the next page only when the last row is visible, no request is in
                    // flight, and the server has reported a non-zero total. The float division
                    // keeps a partial last page reachable: with mTotal 30, 30 / 20.0 is 1.5,
                    // so page 2 still loads after page 1 (mCurrent 0).
                    if (lastVisibleItem == totalItemCount - 1 && !loadingMore && mTotal != 0 && mCurrent + 1 < mTotal / 20.0F) {
                        // The flag and the page step are set before the request, so more scroll
                        // events while waiting cannot start a second load.
                        loadingMore = true;
                        mCurrent++;
                        // The null entry stands for the loading row at the end of the list;
                        // clearStateLoadMore undoes it by removing the last entry.
                        mObjSearchServices.add(null);
                        // Positions whose adapter view type is 0 take the full span count (2
                        // here); every other position takes one column.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return (mSearchServiceAdapter.getItemViewType(position) == 0)
                                        ? manager.getSpanCount()
                                        : 1;
                            }
                        });

                        mSearchServiceAdapter.notifyDataSetChanged();
                        addItems();
                    }
                }
            });
            // First page: mCurrent is 0, so the request starts at 1.
            addItems();
        }
    }

    @Override
    public void onPause() {
        // Unregisters the listener that getServiceNear registers when it has no cached fix, if one
        // was made.
        super.onPause();
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void addItems() {
        switch (mTypeF) {
            case 0:
                getDataItems(1);
                break;

            case 1:
                getDataItems(2);
                break;

            case 2:
                getDataItems(3);
                break;

            case 3:
                getDataItems(4);
                break;

            case 4:
                getDataItems(5);
                break;

            default:
                break;
        }
    }


    public void getDataItems(int type) {
        // start is the one-based page number, for example 3 after two load-mores (mCurrent 2); the
        // page size sent is always 20.
        final int start = mCurrent + 1;
        final int end = 20;

        String mCategory = String.valueOf(type);
        String mStart = String.valueOf(start);
        String mEnd = String.valueOf(end);

        getServiceDefault(mCategory, mStart, mEnd);
    }


    public void getServiceDefault(String mCategory, final String start, String end) {
        // Failure path shared by every endpoint. It stops the refresh spinner, and during a
        // load-more it undoes the page step and removes the placeholder. For example, mCurrent 3
        // goes back to 2, so the next scroll to the end asks for start 4 again.
        final IError iError = new IError() {
            @Override
            public void onError() {
                swipe_refresh.setRefreshing(false);
                if (loadingMore) {
                    mCurrent--;
                    clearStateLoadMore();
                    mSearchServiceAdapter.notifyDataSetChanged();
                }
                AppLayoutControl.errorAPiView(start, mListServices, layoutNoData, layoutDiscontinuity);
            }
        };

        // Each network branch ends in fillData on success and in catchErr with iError on failure;
        // mType 3 hands off to getServiceNear, which must obtain a location first.
        switch (mType) {
            case 0:
                NetworkControllerShop.getServices(mAct, String.valueOf(AppUtils.getUserIdLevel3(mAct)), mCategory, start, end, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String s) {
                        fillData(s, start);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, iError);
                    }
                });
                break;

            case 1:
                NetworkControllerShop.getServicesArea(mAct, String.valueOf(AppUtils.getUserIdLevel3(mAct)), mLevel_id, mCategory, start, end, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String s) {
                        fillData(s, start);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, iError);
                    }
                });
                break;

            case 2:
                NetworkControllerShop.getServicesStar(mAct, String.valueOf(AppUtils.getUserIdLevel3(mAct)), mLevel, mCategory, start, end, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String s) {
                        fillData(s, start);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, iError);
                    }
                });
                break;

            case 3:
                getServiceNear(mCategory, start, end, iError);
                break;

            default:
                break;
        }
    }

    public void getServiceNear(final String mCategory, final String start, final String end, final IError iError) {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Permission is requested, with code 26, only when neither fine nor coarse location is
        // held, and in that case no request is sent.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] perrms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(getActivity(), perrms, 26);
        } else {
            criteria = new Criteria();
            // An empty Criteria with enabledOnly true lets the manager pick any enabled provider;
            // it is used only for the live updates further down.
            bestProvider = String.valueOf(locationManager.getBestProvider(criteria, true)).toString();
            // Only the GPS provider's cached fix is tried; if it is null, the code shows the
            // dialog or waits for a live update.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            try {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            } catch (Exception ex) {
                // providers that could not be queried count as disabled
            }

            // With a cached fix the request goes out at once, with the coordinates turned into
            // decimal strings and longitude passed before latitude.
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                NetworkControllerShop.getServicesNearByMe(mAct, String.valueOf(AppUtils.getUserIdLevel3(mAct)), mCategory, longitude + "", latitude + "", start, end, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String s) {
                        Log.d(TAG, "onNetSuccess: 1");
                        fillData(s, start);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, iError);
                    }
                });
            } else if (!gps_enabled && !network_enabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mAct);
                dialog.setMessage("Bạn phải bật vị trí");
                dialog.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings through the activity with request
                        // code 1.
                        mAct.startActivityForResult(myIntent, 1);
                    }
                });
                dialog.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        iError.onError();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface paramDialogInterface) {
                        iError.onError();
                    }
                });
                dialog.show();
            } else {
                // One-shot listener: on its first fix it unregisters itself and sends the same
                // request as the cached-fix branch. It is kept in a field so onPause can remove
                // it.
                locationListener = new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        locationManager.removeUpdates(this);
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        NetworkControllerShop.getServicesNearByMe(mAct, String.valueOf(AppUtils.getUserIdLevel3(mAct)), mCategory, longitude + "", latitude + "", start, end, new NetworkListener() {
                            @Override
                            public void onNetSuccess(String s) {
                                fillData(s, start);
                            }

                            @Override
                            public void onNetError(VolleyError error) {
                                BaseNetworkControllerRequest.catchErr(error, mAct, iError);
                            }
                        });
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
                // Updates come at most every 1000 ms with no minimum distance, so the first fix
                // from bestProvider sends the request.
                locationManager.requestLocationUpdates(bestProvider, 1000, 0, locationListener);
            }
        }
    }

    /**
     * The placeholder is removed before the new items are appended, so they follow the existing
     * items. A non-zero status code adds nothing and sets mTotal to 0, which halts load-more until
     * a page succeeds again. mGson is not set in this class.
     */
    public void fillData(String data, String start) {
        swipe_refresh.setRefreshing(false);
        if (loadingMore) {
            clearStateLoadMore();
        }
        ObjServiceSuccess objSearchService = mGson.fromJson(data, ObjServiceSuccess.class);
        List<ObjSearchService> shops = new ArrayList<>();
        if (objSearchService.getStatusCode() == 0) {
            shops = objSearchService.getPayload();
            mTotal = objSearchService.getTotal();
        } else {
            mTotal = 0;
        }
        mObjSearchServices.addAll(shops);
        mSearchServiceAdapter.notifyDataSetChanged();
        AppLayoutControl.emptyApiView(start, mObjSearchServices.size(), mListServices, layoutNoData, layoutDiscontinuity);
    }


    /**
     * Assumes the placeholder is the last entry; both callers check loadingMore first, so a real
     * item is not removed.
     */
    public void clearStateLoadMore() {
        loadingMore = false;
        mObjSearchServices.remove(mObjSearchServices.size() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted and a denied result for code 26 both call loadFragment on the activity.
        if (requestCode == 26) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mAct.loadFragment();
            } else {
                mAct.loadFragment();
            }
        }
    }
}
