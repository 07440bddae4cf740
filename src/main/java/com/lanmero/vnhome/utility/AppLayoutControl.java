/*
 * Static helpers for the app's screens. They hide a view group while the soft keyboard is up, show
 * or hide the keyboard, open full-screen popup pickers, switch between content, empty and error
 * panels, size a grid to its rows, and tint widgets by the color theme in shared preferences. Most
 * theme helpers read the key "SHAREPREF_THEME" through SharePref on every call, defaulting to
 * "THEME_DEFAULT", and pick one of three color sets, so a changed theme shows on the next call.
 * The popup helpers inflate a layout, show it from an anchor, and pass item clicks to caller
 * callbacks before dismissing. No state is kept between calls.
 */
package com.lanmero.vnhome.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.PopupListBothAdapter;
import com.lanmero.vnhome.adapter.PopupListCardAdapter;
import com.lanmero.vnhome.adapter.PopupListNameAdapter;
import com.lanmero.vnhome.adapter.PopupMenuChooseAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickArrayInteger;
import com.lanmero.vnhome.appinterface.IClickCheckBox;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.widget.SoftKeyboard;
import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only static methods and no fields, so every call depends solely on its arguments and the stored
 * theme preference.
 */
public class AppLayoutControl {

    //hide viewGroup while the soft keyboard is shown
    public static void ShowAndHideKeyboard(final Activity mAct, LinearLayout parent, final ViewGroup viewGroup){
        // The input method manager is what the SoftKeyboard helper needs, alongside the parent
        // layout, to report keyboard show and hide events.
        final InputMethodManager keyboard = (InputMethodManager)
                mAct.getSystemService(mAct.INPUT_METHOD_SERVICE);

        // The SoftKeyboard instance is not stored anywhere here; its callback below is the only
        // link back to viewGroup.
        SoftKeyboard softKeyboard = new SoftKeyboard(parent, keyboard);

        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

            @Override
            public void onSoftKeyboardHide() {

                // Posting to a handler on the main looper makes the visibility change run on the
                // UI thread, whichever thread delivers the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        viewGroup.setVisibility(View.VISIBLE);


                    }

                });

            }

            @Override
            public void onSoftKeyboardShow() {
                // GONE, unlike INVISIBLE, takes the group out of layout, so it stops using space
                // while the keyboard is up; the hide callback restores it with VISIBLE.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            viewGroup.setVisibility(View.GONE);

                        }

                    });
                }

            });

    }

    public static void showKeyboard(Context context,EditText editText){
        // Focus is requested first so that the keyboard, once shown, types into this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // visible can hide it rather than show it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideSoftKeyboard(Activity act) {

        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view; with nothing focused there is no token,
        // and the method does nothing.
        View view = act.getCurrentFocus();
        if (view != null) {
            // With HIDE_NOT_ALWAYS the system leaves the keyboard up if it was opened with
            // SHOW_FORCED, which is the flag showKeyboard uses.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Single-choice grid popup: typedr 0 selects PopupListBothAdapter and any other value selects
     * PopupListNameAdapter, both over listName. A tap passes the grid position to iclick and
     * closes the popup. iclick is called without a null check, so it must be non-null;
     * iClickCancel may be null.
     */
    public static void showSubMenu(final Activity mAct, int typedr, View anchor, String title, ArrayList<ObjPopupItem> listName, final IClickWithPosition iclick, final IClick iClickCancel) {
        LayoutInflater inflater = (LayoutInflater) mAct
                .getSystemService(mAct.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow, not a view hierarchy, supplies the
        // size below.
        View popupView = inflater.inflate(R.layout.popup_grid, null);

        // MATCH_PARENT in both directions plus focusable true makes the popup cover the screen and
        // take touches and the back key away from the activity underneath.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Touches outside do not close it; the only ways out are an item tap, the close button, or
        // back.
        popupWindow.setOutsideTouchable(false);

        // The window is shown before the title and grid are filled; the later calls change the
        // same inflated view, so the content appears once set.
        popupWindow.showAsDropDown(anchor, 0, 0);

        //tv_title
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title_popup);
        tvTitle.setText(title);

        //gvName
        GridView gvName = (GridView) popupView.findViewById(R.id.lv_name);
        // typedr is checked only against 0, so 1, 2 or -1 all give the name-only adapter.
        if (typedr == 0) {
            PopupListBothAdapter popupListBothAdapter = new PopupListBothAdapter(mAct, 0, listName);
            gvName.setAdapter(popupListBothAdapter);
        } else {
            PopupListNameAdapter popupListNameAdapter = new PopupListNameAdapter(mAct, 0, listName);
            gvName.setAdapter(popupListNameAdapter);
        }

        gvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the grid position, which is the index into listName as handed to the
                // adapter; the callback runs before dismiss.
                iclick.onClickName(i);
                popupWindow.dismiss();
            }
        });


        //exit
        popupView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel callback is optional, and the popup closes either way.
                if(iClickCancel!=null) iClickCancel.onClick();
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Multi-choice list popup. Each check box change from PopupMenuChooseAdapter updates
     * listChoose, and the choose button hands that list to iclick only when it holds at least one
     * position. The button's color tracks whether anything is chosen.
     */
    public static void showSubMenuChoose(final Activity mAct,View anchor,String title,ArrayList<ObjPopupItem> listName,final IClickArrayInteger iclick, final IClick iClickCancel){
        LayoutInflater inflater = (LayoutInflater) mAct
                .getSystemService(mAct.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_list, null);

        // A new, empty selection is made for every popup. It is shared by the adapter callback and
        // the button listener through the final capture.
        final ArrayList<Integer> listChoose=new ArrayList<>();
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAsDropDown(anchor, 0, 0);

        //tv_title
        TextView tvTitle=(TextView)popupView.findViewById(R.id.tv_title_popup);
        tvTitle.setText(title);

        //btn_choose
        final TextView btnChoose=(TextView)popupView.findViewById(R.id.btn_choose);
        // The button starts in its unselected light style because nothing is chosen yet.
        setBtn10PrimarySelector(mAct,btnChoose,false);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty selection the tap is ignored and the popup stays open.
                if(listChoose.size()>0){
                    // The live list object is passed, in the order the boxes were checked; for
                    // example, checking 3 then 1 gives [3, 1].
                    iclick.onClick(listChoose);
                    popupWindow.dismiss();
                }
            }
        });

        //lv_name
        ListView lvName=(ListView)popupView.findViewById(R.id.lv_name);
        PopupMenuChooseAdapter adapter=new PopupMenuChooseAdapter(mAct, 0, listName, new IClickCheckBox() {
            @Override
            public void onClickName(int i,boolean check) {
                if(check){
                    // A position checked twice without being unchecked is added twice; the removal
                    // below clears every copy.
                    listChoose.add(i);
                }else {
                    // Arrays.asList(i) boxes i, so the removal works by value and not by index.
                    // For example, from [3, 1], unchecking 3 leaves [1], whereas remove(3) would
                    // treat 3 as an index and fail on a two-element list.
                    listChoose.removeAll(Arrays.asList(i));
                }
                // The button style is recomputed after every change, so it turns light again as
                // soon as the last box is unchecked.
                if(listChoose.size()>0){
                    setBtn10PrimarySelector(mAct,btnChoose,true);
                }else {
                    setBtn10PrimarySelector(mAct,btnChoose,false);
                }
            }
        });
        lvName.setAdapter(adapter);

        //exit
        popupView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iClickCancel!=null) iClickCancel.onClick();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same grid popup flow as showSubMenu, but always with PopupListCardAdapter and with no cancel
     * callback: the close button only dismisses.
     */
    public static void showSubMenuCard(Activity mAct, View anchor, String title, ArrayList<ObjPopupItem> listName, final IClickWithPosition iclick) {
        LayoutInflater inflater = (LayoutInflater) mAct
                .getSystemService(mAct.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_grid, null);

        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAsDropDown(anchor, 0, 0);

        //tv_title
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title_popup);
        tvTitle.setText(title);

        //gvName
        GridView gvName = (GridView) popupView.findViewById(R.id.lv_name);
        PopupListCardAdapter popupListBothAdapter = new PopupListCardAdapter(mAct, 0, listName);
        gvName.setAdapter(popupListBothAdapter);

        gvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the tapped grid position, which indexes listName, and then closes the
                // popup.
                iclick.onClickName(i);
                popupWindow.dismiss();
            }
        });

        //exit
        popupView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without notifying the caller, so a caller that needs to know about
                // cancellation cannot rely on this popup.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Acts only when result equals "0": it shows the error panel and hides both others. Any other
     * value leaves all three views as they were. result must be non-null, because equals is called
     * on it.
     */
    public static void errorAPiView(String result,ViewGroup cl_content, LinearLayout ll_empty, LinearLayout ll_error){
        if(result.equals("0")){
            //cant response
            ll_error.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden panels' space in the layout, so the visible panel does
            // not shift position.
            cl_content.setVisibility(View.INVISIBLE);
            ll_empty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also acts only when result equals "0", then chooses by size: size 3 shows the content and
     * hides the empty panel, and size 0 shows the empty panel instead. The error panel is hidden
     * in both cases.
     */
    public static void emptyApiView(String result,int size,ViewGroup cl_content, LinearLayout ll_empty, LinearLayout ll_error){
        if(result.equals("0")){
            if(size>0){
                cl_content.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.INVISIBLE);
                ll_error.setVisibility(View.INVISIBLE);
            }else {
                cl_content.setVisibility(View.INVISIBLE);
                ll_empty.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static String getNameRoom(ObjApartments item){
        // Joins the two names with " - "; for example, apartment "A" and level name "101" give "A
        // - 101".
        return item.getApartmentName()+" - "+item.getLevel4Name();
    }

    public static void setTextRoom(Activity mAct,TextView textView,String nameRoom){
        // Builds the label as the localized room prefix, one space, then nameRoom.
        textView.setText(mAct.getResources().getString(R.string.text_room_prefix)+" "+nameRoom);
    }

    /**
     * Sets the grid's height so that all rows fit without scrolling. It assumes every cell is as
     * tall as the first, measures that first cell, and multiplies by the row count. The adapter
     * must hold at least one item, since position 0 is requested. columns must be above zero
     * whenever there are more items than columns.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null)
            return;

        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the cell reports its
        // natural height.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();

        // x stays 1 and rows stays 0 when items do not exceed columns, so the height is a single
        // cell.
        float x = 1;
        if( items > columns ){
            // items/columns is integer division before it becomes a float. For example, 7 items in
            // 3 columns give x = 2; 7 % 3 is 1, so rows = 3 and the height is three cells.
            x = items/columns;
            rows = items % columns == 0 ? (int) x : (int) (x + 1);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The layout params must already exist, so the grid must be attached to a parent before
        // this is called.
        params.height = totalHeight+7;
        gridView.setLayoutParams(params);

    }

    /**
     * Android applies a theme only to views created after setTheme, so this belongs before
     * setContentView. An unrecognized stored value leaves the manifest theme in place.
     */
    public static void setTheme(Activity mAct){
        SharePref sharePref=new SharePref(mAct);
        String theme=sharePref.getString("SHAREPREF_THEME","THEME_DEFAULT");

        if(theme.equals("THEME_DEFAULT")){
            mAct.setTheme(R.style.AppTheme);
        }else if(theme.equals("THEME_GREEN")){
            mAct.setTheme(R.style.AppTheme_Green);
        }else if(theme.equals("THEME_RED")){
            mAct.setTheme(R.style.AppTheme_Red);
        }
    }

    public static void setImage(Activity mAct,ImageView imageView,int resource){
        // The image is set before the theme check, so it shows even when the stored theme is
        // unrecognized and no tint is applied.
        imageView.setImageResource(resource);
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            // SRC_IN keeps the image's alpha shape and replaces its colors with the theme primary
            // color.
            imageView.setColorFilter(ContextCompat.getColor(mAct,R.color.theme_default_primary), PorterDuff.Mode.SRC_IN );
        }else if(theme.equals("THEME_GREEN")){
            imageView.setColorFilter(ContextCompat.getColor(mAct, R.color.theme_green_primary), PorterDuff.Mode.SRC_IN );
        }else if(theme.equals("THEME_RED")){
            imageView.setColorFilter(ContextCompat.getColor(mAct,R.color.theme_red_primary), PorterDuff.Mode.SRC_IN );
        }
    }

    /**
     * Tints the view's background, not its image, with the theme primary color. The background
     * must be non-null. setDrawableUnselected is the gray counterpart.
     */
    public static void setDrawableSelected(Activity mAct,ImageView imageView){
        // If the theme is unrecognized, color stays 0, which is fully transparent. Under SRC_IN
        // that makes the background invisible.
        int color=0;
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            color=ContextCompat.getColor(mAct,R.color.theme_default_primary);
        }else if(theme.equals("THEME_GREEN")){
            color=ContextCompat.getColor(mAct, R.color.theme_green_primary);
        }else if(theme.equals("THEME_RED")){
            color=ContextCompat.getColor(mAct,R.color.theme_red_primary);
        }

        imageView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN );
    }

    public static void setDrawableUnselected(Activity mAct,ImageView imageView){
        // Uses the same gray for every theme, so the unselected look does not depend on the
        // preference.
        imageView.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.gray_unselected), PorterDuff.Mode.SRC_IN );
    }

    /**
     * Always sets the indicator line to the theme primary color. The bar background is tinted with
     * the tab_bar color only when isSetBackground is true, and in that case the tab layout must
     * have a background.
     */
    public static void setColorTablayout(Activity mAct, TabLayout tabLayout, boolean isSetBackground){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            //set line selected
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mAct,R.color.theme_default_primary));

            //set background
            if(isSetBackground){
                tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_default_tab_bar), PorterDuff.Mode.SRC_IN );
            }

        }else if(theme.equals("THEME_GREEN")){
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mAct,R.color.theme_green_primary));
            if(isSetBackground){
                tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_green_tab_bar), PorterDuff.Mode.SRC_IN );
            }
        }else if(theme.equals("THEME_RED")){
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mAct,R.color.theme_red_primary));
            if(isSetBackground){
                tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_red_tab_bar), PorterDuff.Mode.SRC_IN );
            }
        }
    }

    /**
     * Takes any View and tints its background with the theme's tab color. setColorImageTablayout
     * below does the same with the tab_bar color instead.
     */
    public static void setColorBackgroundTablayout(Activity mAct,View tabLayout){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_default_tab), PorterDuff.Mode.SRC_IN );

        }else if(theme.equals("THEME_GREEN")){
            tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_green_tab), PorterDuff.Mode.SRC_IN );
        }else if(theme.equals("THEME_RED")){
            tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_red_tab), PorterDuff.Mode.SRC_IN );
        }
    }

    public static void setColorImageTablayout(Activity mAct,View tabLayout){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_default_tab_bar), PorterDuff.Mode.SRC_IN );
        }else if(theme.equals("THEME_GREEN")){
            tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_green_tab_bar), PorterDuff.Mode.SRC_IN );
        }else if(theme.equals("THEME_RED")){
            tabLayout.getBackground().setColorFilter(ContextCompat.getColor(mAct,R.color.theme_red_tab_bar), PorterDuff.Mode.SRC_IN );
        }
    }

    /**
     * The restricted-API lint warning is suppressed for setSupportButtonTintList. The box is
     * tinted gray when unchecked and the primary color when checked.
     */
    @SuppressLint("RestrictedApi")
    public static void setCheckBox(Activity mAct,AppCompatCheckBox appCompatCheckBox){
        // A negative attribute means "not in this state". The first spec matches unchecked boxes,
        // so checked boxes fall through to the second spec and pick up the second color in the
        // arrays below.
        int[][] myStates = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");

        // This stays null when the theme is unrecognized, and null is then passed as the tint
        // list.
        ColorStateList myColorStateList = null;
        if(theme.equals("THEME_DEFAULT")){
            myColorStateList = new ColorStateList(
                    myStates,
                    new int[]{
                            mAct.getResources().getColor(R.color.gray_unselected),
                            mAct.getResources().getColor(R.color.theme_default_primary),
                    }
            );
        }else if(theme.equals("THEME_GREEN")){
            myColorStateList = new ColorStateList(
                    myStates,
                    new int[]{
                            mAct.getResources().getColor(R.color.gray_unselected),
                            mAct.getResources().getColor(R.color.theme_green_primary),
                    }
            );
        }else if(theme.equals("THEME_RED")){
            myColorStateList = new ColorStateList(
                    myStates,
                    new int[]{
                            mAct.getResources().getColor(R.color.gray_unselected),
                            mAct.getResources().getColor(R.color.theme_red_primary),
                    }
            );
        }
        appCompatCheckBox.setSupportButtonTintList(myColorStateList);
    }

    /**
     * Same state table as setCheckBox, but a checked box uses the theme's light color instead of
     * its primary color.
     */
    @SuppressLint("RestrictedApi")
    public static void setCheckBoxRemakeCard(Activity mAct,AppCompatCheckBox appCompatCheckBox){
        int[][] myStates = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");

        ColorStateList myColorStateList = null;
        if(theme.equals("THEME_DEFAULT")){
            myColorStateList = new ColorStateList(
                    myStates,
                    new int[]{
                            mAct.getResources().getColor(R.color.gray_unselected),
                            mAct.getResources().getColor(R.color.theme_default_light),
                    }
            );
        }else if(theme.equals("THEME_GREEN")){
            myColorStateList = new ColorStateList(
                    myStates,
                    new int[]{
                            mAct.getResources().getColor(R.color.gray_unselected),
                            mAct.getResources().getColor(R.color.theme_green_light),
                    }
            );
        }else if(theme.equals("THEME_RED")){
            myColorStateList = new ColorStateList(
                    myStates,
                    new int[]{
                            mAct.getResources().getColor(R.color.gray_unselected),
                            mAct.getResources().getColor(R.color.theme_red_light),
                    }
            );
        }
        appCompatCheckBox.setSupportButtonTintList(myColorStateList);

    }

    public static void setRatingBarColor(Activity mAct, RatingBar ratingBar){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        // The progress drawable is tinted in place, so the bar itself needs no reassignment. An
        // unrecognized theme leaves it untouched.
        Drawable progress = ratingBar.getProgressDrawable();
        if(theme.equals("THEME_DEFAULT")){
            DrawableCompat.setTint(progress, mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            DrawableCompat.setTint(progress, mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            DrawableCompat.setTint(progress,mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    public static void setRoundTopPrimary(Activity mAct, View view){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        // The background must be a GradientDrawable, or this cast throws. Only the fill color is
        // changed; the shape's corners and stroke stay as defined in the resource.
        GradientDrawable shape=(GradientDrawable) view.getBackground();
        if(theme.equals("THEME_DEFAULT")){
            shape.setColor(mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            shape.setColor(mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            shape.setColor(mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    public static void setBtn10Primary(Activity mAct,TextView btn){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        // Shape and corner radius are set before the theme check, so even an unrecognized theme
        // gets the rounded rectangle, just without a new fill color.
        GradientDrawable shapeBtn=(GradientDrawable)btn.getBackground();
        shapeBtn.setShape(GradientDrawable.RECTANGLE);
        shapeBtn.setCornerRadius(mAct.getResources().getDimension(R.dimen.corner_radius));
        if(theme.equals("THEME_DEFAULT")){
            shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    /**
     * Fills with the primary color when isSelected is true and with the light color otherwise.
     * showSubMenuChoose uses this to show whether its choose button is active.
     */
    public static void setBtn10PrimarySelector(Activity mAct, TextView btn, boolean isSelected){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        GradientDrawable shapeBtn=(GradientDrawable)btn.getBackground();
        shapeBtn.setShape(GradientDrawable.RECTANGLE);
        shapeBtn.setCornerRadius(mAct.getResources().getDimension(R.dimen.corner_radius));
        if(theme.equals("THEME_DEFAULT")){
            if(isSelected){
                shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_default_primary));
            }else {
                shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_default_light));
            }
        }else if(theme.equals("THEME_GREEN")){
            if(isSelected){
                shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_green_primary));
            }else {
                shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_green_light));
            }
        }else if(theme.equals("THEME_RED")){
            if(isSelected){
                shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_red_primary));
            }else {
                shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_red_light));
            }
        }
    }

    /**
     * Changes only the outline stroke, leaving the fill alone. The stroke width is cast to int, so
     * a dimension of 1.5 pixels becomes 1.
     */
    public static void setBtn10TransPrimarySelector(Activity mAct,TextView btn,boolean isSelected){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        GradientDrawable shapeBtn=(GradientDrawable)btn.getBackground();
        if(theme.equals("THEME_DEFAULT")){
            if(isSelected){
                shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_default_primary));
            }else {
                shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_default_light));
            }
        }else if(theme.equals("THEME_GREEN")){
            if(isSelected){
                shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_green_primary));
            }else {
                shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_green_light));
            }
        }else if(theme.equals("THEME_RED")){
            if(isSelected){
                shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_red_primary));
            }else {
                shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_red_light));
            }
        }
    }

    /**
     * Outline-only version with the primary color and no selected state; the fill and corners are
     * left as they are.
     */
    public static void setBtn10TransPrimary(Activity mAct,TextView btn){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        GradientDrawable shapeBtn=(GradientDrawable)btn.getBackground();
        if(theme.equals("THEME_DEFAULT")){
            shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            shapeBtn.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    /**
     * Same as setBtn10Primary, but with the larger corner radius dimension.
     */
    public static void setBtn5Primary(Activity mAct,TextView btn){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        GradientDrawable shapeBtn=(GradientDrawable)btn.getBackground();
        shapeBtn.setShape(GradientDrawable.RECTANGLE);
        shapeBtn.setCornerRadius(mAct.getResources().getDimension(R.dimen.corner_radius_large));
        if(theme.equals("THEME_DEFAULT")){
            shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            shapeBtn.setColor(mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    /**
     * Theme-independent: it always uses the dark button color with the large corner radius.
     */
    public static void setBtn5Grey(Activity mAct,TextView btn){
        GradientDrawable shapeBtn=(GradientDrawable)btn.getBackground();
        shapeBtn.setShape(GradientDrawable.RECTANGLE);
        shapeBtn.setCornerRadius(mAct.getResources().getDimension(R.dimen.corner_radius_large));
        shapeBtn.setColor(mAct.getResources().getColor(R.color.button_dark));
    }

    public static void setBtnLayerListPrimary(Activity mAct,TextView btn){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        // A layer drawable is loaded from resources rather than taken from the button's own
        // background. Its layer with id shape_layer must be a GradientDrawable.
        LayerDrawable backgroundLayer = (LayerDrawable) mAct.getResources().getDrawable(R.drawable.bg_layer_button);
        GradientDrawable shape = (GradientDrawable) backgroundLayer.findDrawableByLayerId(R.id.shape_layer);
        if(theme.equals("THEME_DEFAULT")){
            shape.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width), mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            shape.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width), mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            shape.setStroke((int) mAct.getResources().getDimension(R.dimen.stroke_width),mAct.getResources().getColor(R.color.theme_red_primary));
        }

        // Assigning the layer replaces whatever background the button had before.
        btn.setBackgroundDrawable(backgroundLayer);
    }

    public static void setTextColorPrimary(Activity mAct,TextView textView){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            // Unrecognized theme values leave the current text color as it is.
            textView.setTextColor(mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            textView.setTextColor(mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            textView.setTextColor(mAct.getResources().getColor(R.color.theme_red_primary));
        }

    }

    public static void setTextColorPrimarySpray(Activity mAct,TextView textView){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            // Uses the light shade of the theme, where setTextColorPrimary uses the primary shade.
            textView.setTextColor(mAct.getResources().getColor(R.color.theme_default_light));
        }else if(theme.equals("THEME_GREEN")){
            textView.setTextColor(mAct.getResources().getColor(R.color.theme_green_light));
        }else if(theme.equals("THEME_RED")){
            textView.setTextColor(mAct.getResources().getColor(R.color.theme_red_light));
        }

    }

    public static void setTextColorAxis(Activity mAct, AxisBase axisBase){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            // Colors the text of a chart axis, which is not a view, with the theme primary color.
            axisBase.setTextColor(mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            axisBase.setTextColor(mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            axisBase.setTextColor(mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    public static void setBackgroundColorPrimary(Activity mAct, View view){
        String theme=new SharePref(mAct).getString("SHAREPREF_THEME","THEME_DEFAULT");
        if(theme.equals("THEME_DEFAULT")){
            // setBackgroundColor gives the view a flat color background, so a shaped or layered
            // background does not keep its look.
            view.setBackgroundColor(mAct.getResources().getColor(R.color.theme_default_primary));
        }else if(theme.equals("THEME_GREEN")){
            view.setBackgroundColor(mAct.getResources().getColor(R.color.theme_green_primary));
        }else if(theme.equals("THEME_RED")){
            view.setBackgroundColor(mAct.getResources().getColor(R.color.theme_red_primary));
        }
    }

    public static void setTextColorUnselected(Activity mAct, TextView textView){
        // Theme-independent dark text, used as the counterpart of the primary text color.
        textView.setTextColor(mAct.getResources().getColor(R.color.text_dark));
    }

    public static void openAppSettings(Activity mAct) {
        // The "package" URI with this app's package name opens the system details page for this
        // app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mAct.getPackageName(), null));
        // NEW_TASK starts the settings screen in its own task rather than stacking it on this
        // activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAct.startActivity(intent);
    }

}
