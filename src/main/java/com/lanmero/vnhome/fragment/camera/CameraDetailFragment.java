/*
 * Shows the camera links of one camera payload as a list and opens a tapped link in
 * InfoCameraFragment. newInstance stores the payload JSON, and preView parses it with mGson, shows
 * the empty label when the payload's url list is empty, and hands that list to LinkCameraAdapter.
 * All work happens in preView; fillView does nothing.
 */
package com.lanmero.vnhome.fragment.camera;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.CameraActivity;
import com.lanmero.vnhome.adapter.camera.LinkCameraAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjCameraSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class CameraDetailFragment extends BaseFragment {
    @BindView(R.id.rvCamera)
    RecyclerView rvCamera;
    @BindView(R.id.tv_empty)
    TVHelveticaNeueLight tv_empty;
    private LinkCameraAdapter mAdapter;
    private String json;

    @Override
    public void onResume() {
        super.onResume();
        ((CameraActivity) getActivity()).setTitle();
    }

    public CameraDetailFragment() {
    }

    /**
     * The json value is kept in a field and also in arguments, so preView can read it back from
     * arguments if the system recreates the fragment.
     */
    public static CameraDetailFragment newInstance(String json) {
        CameraDetailFragment fragment = new CameraDetailFragment();
        fragment.json = json;
        Bundle args = new Bundle();
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_list_camera_detail;
    }

    @Override
    public void preView() {
        if (json == null && getArguments() != null) {
            json = getArguments().getString("json");
        }
        // An empty url list shows tv_empty, but the adapter is still created and set with that
        // empty list.
        ObjCameraSuccess.Payload object = mGson.fromJson(json, ObjCameraSuccess.Payload.class);
        if (object.getUrl().isEmpty()) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        SetupRvUtils.setupLinearLayoutWithDividerRecyclerView(getContext(), rvCamera);
        mAdapter = new LinkCameraAdapter(object.getUrl());
        mAdapter.setOnClickItemListener(new IOnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                ObjCameraSuccess.Url objResidentLinkCamera = mAdapter.getItem(position);
                // The tapped item's url is opened in a new InfoCameraFragment added to the
                // activity's camera_detail container; the null tag gives an untagged back stack
                // entry.
                addFragmentStack(R.id.camera_detail, InfoCameraFragment.newInstance(objResidentLinkCamera.getUrl()), null);

            }
        });
        rvCamera.setAdapter(mAdapter);
    }

    @Override
    public void fillView() {
    }
}
