/*
 * Shows one square thumbnail per file path, each with a delete icon whose tap reports the row
 * position through IClickWithPosition.onClickName. getView reuses rows through a ViewHolder kept
 * in the row tag. It sizes each row's container to widthImage on both sides and decodes the file
 * at that size with AppUtils.decodeFile.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageUploadAdapter extends ArrayAdapter<String> {
    private ArrayList<String> paths;
    private Activity mAct;
    /**
     * Side length used both for the row container's width and height and for the bitmap decode
     * target.
     */
    private int widthImage;
    private IClickWithPosition iClickWithPosition;

    public ImageUploadAdapter(Activity mAct, int layoutResId, ArrayList<String> paths, int widthImage, IClickWithPosition iClickWithPosition) {
        super(mAct, layoutResId, paths);
        // The same list goes to ArrayAdapter, so the row count and paths.get read one backing
        // list.
        this.paths = paths;
        this.mAct = mAct;
        this.widthImage = widthImage;
        this.iClickWithPosition = iClickWithPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = mAct.getLayoutInflater();
            row = inflater.inflate(R.layout.item_image_upload, null);
            holder = new ViewHolder();
            holder.mReMain = (RelativeLayout) row.findViewById(R.id.re_main);
            holder.mImg = (ImageView) row.findViewById(R.id.iv_image);
            holder.mImgDel = (ImageView) row.findViewById(R.id.img_del);
            // The delete icon image is set only when the row is first inflated; recycled rows keep
            // it.
            AppLayoutControl.setImage(mAct, holder.mImgDel, R.drawable.bgr_del_image);
            row.setTag(holder);
        }else{
            holder=(ViewHolder)row.getTag();
        }
        // Set on every call so a recycled row reports its current position
        holder.mImgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickWithPosition.onClickName(position);
            }
        });
        // Edits the container's existing params in place, so every row becomes a widthImage
        // square; for example, 200 gives a 200 by 200 cell.
        ViewGroup.LayoutParams layoutParams = holder.mReMain.getLayoutParams();
        layoutParams.height = widthImage;
        layoutParams.width = widthImage;

        String path = paths.get(position);
        File file = new File(path);
        // When the file is absent no bitmap is set, so the image view keeps whatever it last
        // showed.
        if (file.exists()) {
            Bitmap myBitmap = AppUtils.decodeFile(file, widthImage, widthImage);
            holder.mImg.setImageBitmap(myBitmap);
        }
        return row;
    }

    /**
     * Caches the three looked-up views, so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder{
        public ImageView mImg;
        public ImageView mImgDel;
        public RelativeLayout mReMain;
    }
}
