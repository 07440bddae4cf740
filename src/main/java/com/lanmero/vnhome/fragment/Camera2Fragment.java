/*
 * Lists the user's cameras and opens one on tap. preView() sets up the list with an empty adapter
 * and requests the cameras for the level-3 user id. The response fills the adapter and toggles the
 * empty-state text, and a tap sends the chosen payload item, as a string, to CameraActivity.
 */
package com.lanmero.vnhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.CameraActivity;
import com.lanmero.vnhome.adapter.camera.CameraAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjCameraSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerCamera;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;

public class Camera2Fragment extends BaseFragment {

    /**
     * Filled by Camera2Fragment_ViewBinding and set back to null on unbind, which the network
     * callback checks through tv_empty.
     */
    @BindView(R.id.rv_camera)
    RecyclerView rvCamera;
    @BindView(R.id.tv_empty)
    TVHelveticaNeueLight tv_empty;

    /**
     * Created once in preView(); each successful response replaces its data set.
     */
    private CameraAdapter mAdapter;


    public static Camera2Fragment newInstance() {
        // The empty bundle gives the fragment an arguments object, though no values are stored in
        // it.
        Bundle bundle = new Bundle();
        Camera2Fragment fragment = new Camera2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_camera;
    }

    @Override
    public void preView() {
        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), rvCamera);
        // Starts empty so the list has an adapter before the network reply arrives.
        mAdapter = new CameraAdapter(new ArrayList<>(), getActivity());
        mAdapter.setOnClickItemListener(new IOnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                // getItem reads the adapter's current data set at the tapped position, and
                // item.toString() is what CameraActivity receives under CAMERA_OBJECT.
                ObjCameraSuccess.Payload item = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("CAMERA_OBJECT", item.toString());
                startActivity(intent);
            }
        });
        rvCamera.setAdapter(mAdapter);
        getListCamera();
    }

    @Override
    public void fillView() {

    }

    public void getListCamera(){
        NetworkControllerCamera.getListCamera(getActivity(), String.valueOf(AppUtils.getUserIdLevel3(getActivity())), new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                // The views are unbound once the screen is left or recreated.
                if (tv_empty == null) return;
                ObjCameraSuccess objCameraSuccess = mGson.fromJson(response, ObjCameraSuccess.class);
                // Status 0 means success. Any other status shows the empty text and keeps whatever
                // data the adapter already holds.
                if (objCameraSuccess.getStatusCode() == 0) {
                    if (objCameraSuccess.getPayload().isEmpty()){
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                    // The data set is replaced even when the payload is empty, so an empty answer
                    // clears old rows while tv_empty shows.
                    mAdapter.setDataSet(objCameraSuccess.getPayload());
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

}
