/*
 * Shows a grid of eight share targets and, on any tap, opens the system chooser with a fixed
 * greeting and an image URI pointing at the app's launcher drawable. fillView rebuilds the list
 * each time it runs. mAct comes only from newInstance, so the fragment depends on being created
 * through that factory.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.ShareSocialAdapter;
import com.lanmero.vnhome.appobject.ObjShareSocial;
import com.lanmero.vnhome.fragment.base.BaseFragment;

import java.util.ArrayList;

public class ShareFragment extends BaseFragment {
    private GridView mGridSocial;
    private ShareSocialAdapter mShareSocialAdapter;
    private Activity mAct;

    public static ShareFragment newInstance(Activity mAct) {
        ShareFragment request = new ShareFragment();
        request.mAct = mAct;
        return request;
    }

    @Override
    public void preView() {

    }

    @Override
    public void fillView() {
        mGridSocial = (GridView) getView().findViewById(R.id.grid_list_social);
        // Entries 6 to 8 pass -1 instead of a drawable id, so ShareSocialAdapter receives them
        // with no icon resource.
        ArrayList<ObjShareSocial> arrShareSocial = new ArrayList<>();
        arrShareSocial.add(new ObjShareSocial(1, R.drawable.share_svg_facebook,
                R.string.share_facebook));
        arrShareSocial.add(new ObjShareSocial(2, R.drawable.share_svg_google,
                R.string.share_google));
        arrShareSocial.add(new ObjShareSocial(3, R.drawable.share_svg_twitter,
                R.string.share_twitter));
        arrShareSocial.add(new ObjShareSocial(4, R.drawable.share_svg_pinterest,
                R.string.share_pinterest));
        arrShareSocial.add(new ObjShareSocial(5, R.drawable.share_svg_instagram,
                R.string.share_instagram));
        arrShareSocial.add(new ObjShareSocial(6, -1,
                R.string.share_instagram));
        arrShareSocial.add(new ObjShareSocial(7, -1,
                R.string.share_instagram));
        arrShareSocial.add(new ObjShareSocial(8, -1,
                R.string.share_instagram));
        mShareSocialAdapter = new ShareSocialAdapter(mAct, 0, arrShareSocial);
        mGridSocial.setAdapter(mShareSocialAdapter);
        mGridSocial.setOnItemClickListener(new GridView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Uri path = Uri.parse("android.resource://" + mAct.getPackageName() + "/drawable/ic_launcher");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Xin chào");
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Chia sẻ ứng dụng"));

            }
        });
    }

    @Override
    public int viewId() {
        return R.layout.share_fragment;
    }

}
