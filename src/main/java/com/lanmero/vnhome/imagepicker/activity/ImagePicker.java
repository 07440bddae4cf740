/*
 * Collects settings through chained calls on one instance, and start hands them to
 * ImagePickerActivity as intent extras. The constants here are the extra keys and mode values that
 * both classes read, so a key changed here changes for both. The result arrives in the calling
 * activity's onActivityResult with the request code passed to start.
 */
package com.lanmero.vnhome.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanmero.vnhome.imagepicker.model.Image;

import java.util.ArrayList;

/**
 * Builder that opens ImagePickerActivity for a result; the chosen images come back as an
 * ArrayList of Image under "selectedImages". The picker shows all images in one grid and offers
 * no camera, so the folder, camera and capture-directory settings are accepted but not used.
 */
public class ImagePicker {
    /**
     * Values for EXTRA_MODE. The activity reads MODE_MULTIPLE when the extra is absent.
     */
    static final int MODE_SINGLE = 1;
    static final int MODE_MULTIPLE = 2;

    static final String EXTRA_TITLE = "imageTitle";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    private Activity activity;
    private String imageTitle;
    private int mode = MODE_MULTIPLE;
    /**
     * Default cap on ticked images. The activity falls back to the same 99 when the extra is
     * missing.
     */
    private int limit = 99;
    private ArrayList<Image> origin = new ArrayList<>();

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker folderTitle(String folderTitle) {
        return this;
    }

    public ImagePicker imageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
        return this;
    }

    public ImagePicker single() {
        mode = MODE_SINGLE;
        return this;
    }

    public ImagePicker multi() {
        mode = MODE_MULTIPLE;
        return this;
    }

    /**
     * No check is made. A limit of 0 or less lets no image be ticked in multi mode, because the
     * activity refuses any new tick once the count reaches the limit.
     */
    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String imageDirectory) {
        return this;
    }

    /**
     * Images shown as already chosen when the picker opens.
     */
    public ImagePicker origin(ArrayList<Image> origin) {
        // A null origin keeps the earlier list, which is empty by default, so start never sends
        // null.
        if (origin != null) {
            this.origin = origin;
        }
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TITLE, imageTitle);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_LIMIT, limit);
        // Copied, so later changes to the caller's list do not reach the extras.
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_IMAGES, new ArrayList<>(origin));
        activity.startActivityForResult(intent, requestCode);
    }
}
