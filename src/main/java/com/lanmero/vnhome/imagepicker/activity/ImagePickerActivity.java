/*
 * Reads mode, limit, title and starting selection from the intent. It fills the grid once read
 * access to storage is granted, asking for that access first if needed. images holds every path
 * found and selected holds the ticked ones, and images are matched by path text, not by object.
 * The adapter draws the ticks from selected, so every change to selected is followed by updateDone
 * and notifyDataSetChanged. finishWith is the only place a result is set.
 */
package com.lanmero.vnhome.imagepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Picker screen opened by ImagePicker.start: a grid of the device's images, newest first. In
 * multi mode the person ticks up to "limit" images (the origin ones start ticked) and Done returns
 * them in the order ticked; in single mode a tap returns that image. Back returns nothing.
 */
public class ImagePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int REQUEST_PERMISSION = 1;

    private int mode;
    private int limit;
    /**
     * May be null when the extra is absent; loadImages allows for that.
     */
    private ArrayList<Image> origin;
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Ticked images in the order they were ticked. It never holds two entries with the same path.
     */
    private ArrayList<Image> selected = new ArrayList<>();

    private TextView mTvDone;
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagepicker_activity);

        Intent intent = getIntent();
        mode = intent.getIntExtra(ImagePicker.EXTRA_MODE, ImagePicker.MODE_MULTIPLE);
        limit = intent.getIntExtra(ImagePicker.EXTRA_LIMIT, 99);
        origin = intent.getParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES);
        String title = intent.getStringExtra(ImagePicker.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.imagepicker_title)).setText(title);
        }

        mTvDone = (TextView) findViewById(R.id.imagepicker_done);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        GridView gridImage = (GridView) findViewById(R.id.imagepicker_grid);
        gridImage.setEmptyView(findViewById(R.id.imagepicker_empty));
        mAdapter = new ImageAdapter();
        gridImage.setAdapter(mAdapter);
        gridImage.setOnItemClickListener(this);
        updateDone();

        // If access is already granted, images load at once. Otherwise the grid stays empty until
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Without access to the images there is nothing to pick from.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                // An empty result array also counts as denied. The screen then closes without
                // setting a result.
                finish();
            }
        }
    }

    private void loadImages() {
        // Cleared first, so loading a second time does not duplicate the grid.
        images.clear();
        // Reads only the file path column, newest first by date added. Rows with no path are
        // skipped.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) != null) {
                        images.add(new Image(cursor.getString(0)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // The origin images still on the device start ticked, in their earlier order.
        selected.clear();
        if (origin != null) {
            for (Image image : origin) {
                // Checks both conditions by path. Example: origin [a, b, a] with b deleted from
                // the device gives selected [a].
                if (indexOf(images, image.getPath()) >= 0 && indexOf(selected, image.getPath()) < 0) {
                    selected.add(image);
                }
            }
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = images.get(position);
        // Single mode ignores both selected and the limit and returns the tapped image at once.
        if (mode == ImagePicker.MODE_SINGLE) {
            ArrayList<Image> one = new ArrayList<>();
            one.add(image);
            finishWith(one);
            return;
        }
        // Tapping a ticked image unticks it even at the limit. A new tick beyond the limit shows a
        // toast and changes nothing. Example: with limit 3 and three images ticked, tapping a
        // fourth is refused, but tapping one of the three leaves two ticked.
        int index = indexOf(selected, image.getPath());
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= limit) {
            Toast.makeText(this, getString(R.string.imagepicker_limit, limit), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(image);
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mTvDone.setText(getString(R.string.imagepicker_done, selected.size(), limit));
    }

    private void finishWith(ArrayList<Image> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, new ArrayList<>(result));
        // RESULT_OK is set even with nothing ticked, so Done with no ticks returns an empty list
        // rather than a cancel.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Linear search by path, returning -1 when the path is absent. TextUtils.equals treats two
     * null paths as equal.
     */
    private static int indexOf(ArrayList<Image> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getPath(), path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Square tiles, three to a row, each with a tick box.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Image getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new tiles are inflated and sized. Recycled tiles keep their height and just get
            // a new image and tick state.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.imagepicker_item, parent, false);
                // Example: on a screen 1080 pixels wide, each tile is 360 pixels tall.
                convertView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 3;
            }
            String path = getItem(position).getPath();
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imagepicker_image);
            // Glide loads the image off the main thread. On a reused tile it replaces that tile's
            // earlier request, so fast scrolling does not leave an old image in place.
            Glide.with(ImagePickerActivity.this).load(new File(path)).centerCrop().into(imageView);
            ((CheckBox) convertView.findViewById(R.id.imagepicker_check)).setChecked(indexOf(selected, path) >= 0);
            return convertView;
        }
    }
}
