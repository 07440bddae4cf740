/*
 * Shows the avatar choices from the club network controller in a five-column grid and hands the
 * tapped choice back through OnChangeAvatarListener. preView builds an empty adapter, makes this
 * fragment its item-click listener and starts the request, and the success callback replaces the
 * adapter data. A tap closes the screen with the activity's back action and only then passes the
 * payload to the listener set earlier through setOnChangeAvatarListener.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.extentsion.AvatarAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjAvartarSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;

public class AvatarFragment extends BaseFragment implements IOnClickItemListener {
    @BindView(R.id.rv_avatar)
    RecyclerView rvAvatar;
    private AvatarAdapter mAdapter;
    /**
     * Null until setOnChangeAvatarListener is called; while it is null, taps on avatars are
     * ignored entirely, including the back navigation.
     */
    private OnChangeAvatarListener mListener;

    public AvatarFragment() {

    }


    public void setOnChangeAvatarListener(OnChangeAvatarListener listener) {
        mListener = listener;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_avatar;
    }

    @Override
    public void preView() {
        SetupRvUtils.setupGridLayoutRecyclerView(getContext(), rvAvatar, 5);
        // Starts empty so the grid can show at once; avatarMember fills it when the response
        // arrives.
        mAdapter = new AvatarAdapter(new ArrayList<ObjAvartarSuccess.Payload>());
        mAdapter.setOnClickItemListener(this);
        rvAvatar.setAdapter(mAdapter);
        avatarMember();
    }

    @Override
    public void fillView() {

    }

    @Override
    public void onClickItem(View v, int pos) {
        ObjAvartarSuccess.Payload payload = mAdapter.getItem(pos);
        if (mListener != null) {
            // Back navigation happens before onChange, so the listener is called after this screen
            // has been dismissed.
            getActivity().onBackPressed();
            mListener.onChange(payload);
        }
    }

    public interface OnChangeAvatarListener {
        void onChange(ObjAvartarSuccess.Payload payload);
    }

    private void avatarMember() {
        NetworkControllerClub.getListAvatar(getActivity(), new NetworkListener() {
            @Override
            public void onNetSuccess(String successData) {
                ObjAvartarSuccess objAvartarSuccess = mGson.fromJson(successData, ObjAvartarSuccess.class);
                // Any status code other than 0 leaves the grid empty, and network errors are
                // ignored as well.
                if (objAvartarSuccess.getStatusCode() == 0) {
                    mAdapter.setDataSet(objAvartarSuccess.getPayload());
                }
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }
}
