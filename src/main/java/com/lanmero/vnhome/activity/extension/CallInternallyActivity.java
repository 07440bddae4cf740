/*
 * Shows a list of call entries in a RecyclerView with dividers and sends clicks on three call
 * buttons to one handler. preView sets up the list with an empty adapter first and then fills it
 * with ten fixed rows, so the adapter exists before setDataSet is called.
 */
package com.lanmero.vnhome.activity.extension;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.CallInternalAdapter;
import com.lanmero.vnhome.appobject.ObjectCall;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;
import java.util.List;

public class CallInternallyActivity extends BaseAppcompatActivity {

    @BindView(R.id.tv_place)
    TVHelveticaNeueLight tvPlace;
    @BindView(R.id.tv_name)
    TVHelveticaNeueLight tvName;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    private CallInternalAdapter mAdapter;

    @Override
    public int viewId() {
        return R.layout.activity_call_internal;
    }

    @Override
    public void preView() {
        SetupRvUtils.setupLinearLayoutWithDividerRecyclerView(this, rvUser);
        // The adapter starts empty and must be attached before fakeData, which calls setDataSet on
        // it.
        mAdapter = new CallInternalAdapter(new ArrayList<>());
        rvUser.setAdapter(mAdapter);
        fakeData();
    }

    private void fakeData() {
        List<ObjectCall> dataSet = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ObjectCall objectCall = new ObjectCall();
            objectCall.setName("Trần Minh Khoa");
            // Each room is the string "200" with the loop digit appended, so the rooms run from
            // "2000" to "2009".
            objectCall.setRoom("200" + i);
            dataSet.add(objectCall);
        }
        mAdapter.setDataSet(dataSet);
    }

    @Override
    public void fillView() {

    }

    /**
     * All three buttons reach this method, and the switch picks a branch by the clicked view's id.
     */
    @OnClick({R.id.btn_call, R.id.call_external, R.id.call_internal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_internal:
                break;
        }
    }
}
