/*
 * Shows a grid of square image thumbnails, each with an optional delete icon. A thumbnail's image
 * comes from its link URL when the link is set; otherwise a local file at its path is decoded to
 * the thumbnail size. Tapping a delete icon passes the cell's position to the IClickWithPosition
 * callback. The delete icon is shown only when the adapter was built with canDelete true.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjEditImage;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageEditAdapter extends ArrayAdapter<ObjEditImage> {
    private Activity mAct;
    /**
     * Thumbnail side length, used both for the cell's layout width and height and as the target
     * size when decoding local files.
     */
    private int widthImage;
    /**
     * Fixed at construction: true shows the delete icon on every cell, false hides all of them
     * with GONE.
     */
    private boolean canDelete;
    private ArrayList<ObjEditImage> arrEditImages;
    private IClickWithPosition iClickWithPosition;

    public ImageEditAdapter(Activity context, int textViewResourceId, ArrayList<ObjEditImage> arrEditImages, int widthImage, boolean canDelete, IClickWithPosition iClickWithPosition) {
        super(context, textViewResourceId, arrEditImages);
        this.arrEditImages = arrEditImages;
        this.mAct = context;
        this.widthImage = widthImage;
        this.canDelete = canDelete;
        this.iClickWithPosition = iClickWithPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mAct.getLayoutInflater().inflate(R.layout.content_edit_image, null);
            holder = new ViewHolder();
            holder.mReMain = (RelativeLayout) convertView.findViewById(R.id.mReMain);
            holder.mImg = (ImageView) convertView.findViewById(R.id.mImg);
            holder.mImgDel = (ImageView) convertView.findViewById(R.id.mImgDel);
            // The delete icon's drawable is set once at inflation, since it is the same for every
            // cell.
            AppLayoutControl.setImage(mAct, holder.mImgDel, R.drawable.ic_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every call so a recycled view reports its current position
        holder.mImgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iClickWithPosition.onClickName(position);
            }
        });
        // Width and height are both set to widthImage, so each cell is square, e.g. 200 gives a
        // 200 by 200 cell.
        holder.mReMain.getLayoutParams().height = widthImage;
        holder.mReMain.getLayoutParams().width = widthImage;

        ObjEditImage objEditImage = arrEditImages.get(position);
        // A non-null link wins, even if a path is also set. Otherwise getPath() must be non-null,
        // because new File(null) throws a NullPointerException.
        if (objEditImage.getLink() != null) {
            AppUtils.setImageUrl(mAct, objEditImage.getLink(), holder.mImg);
        } else {
            File imgFile = new File(objEditImage.getPath());
            // When the file doesn't exist, mImg is left unchanged.
            if (imgFile.exists()) {
                // Show Image
                holder.mImg.setImageBitmap(AppUtils.decodeFile(imgFile, widthImage, widthImage));
            }
        }

        // Both branches set visibility, so a recycled cell always follows canDelete.
        if (canDelete) {
            holder.mImgDel.setVisibility(View.VISIBLE);
        } else {
            holder.mImgDel.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        public ImageView mImg, mImgDel;
        public RelativeLayout mReMain;
    }

}
