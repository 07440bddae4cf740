/*
 * Hosts the main screen: a side drawer with the user's profile, a function menu and a manager
 * list, an action bar, and a frame whose fragment is chosen by a menu id. onCreate fills the
 * drawer from the stored login payload or from guest data, builds both menus, and shows the screen
 * named by the launch extra, or id 0 without one. setFunction maps a menu id to a title,
 * action-bar state and fragment, and currentPositionMenu remembers which id is showing so repeated
 * taps and the Back key can compare against it. The notification badge is refreshed on each resume
 * and whenever a local "pushNotification" broadcast with screen type 0 arrives between onResume
 * and onPause. The manager index stored in shared preferences picks both the highlighted manager
 * row and the home fragment's image.
 */
package com.lanmero.vnhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.HomeMenuAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjFCM;
import com.lanmero.vnhome.appobject.ObjHomeMenu;
import com.lanmero.vnhome.appobject.ObjInformation;
import com.lanmero.vnhome.appobject.ObjListManager;
import com.lanmero.vnhome.appobject.request.ObjCountNotificationRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjLoginRequestSuccess;
import com.lanmero.vnhome.dialog.AlertCancelDialog;
import com.lanmero.vnhome.fragment.Camera2Fragment;
import com.lanmero.vnhome.fragment.SettingsFragment;
import com.lanmero.vnhome.fragment.ShareFragment;
import com.lanmero.vnhome.fragment.UpdateVersionFragment;
import com.lanmero.vnhome.fragment.home.HomeFragment;
import com.lanmero.vnhome.fragment.wallet_manager.CreateWalletFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerNewNotification;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Also acts as the click listener for the drawer switch text and the four action-bar buttons,
 * which onClick dispatches by view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Self reference, so anonymous listeners and helper calls can pass the activity as a Context.
     */
    private HomeActivity mAct;
    private Gson mGson;

    private CircleImageView mImgNavUserPhoto;
    private TextView mTvNavUserName;
    private TextView mTvNavUserPhone;
    private TextView mTvNavUserRoom;
    private TextView mTvNavUserAddress;
    private TextView mTvTitle;
    private LinearLayout mLayoutGroupFunction;
    private RelativeLayout mLayoutAcb;

    private DrawerLayout mDrawerLayout;

    /**
     * Menu id of the screen now in the main frame, not a row index; 0 is home. It is set from the
     * launch extra, from the function menu and from the Back key.
     */
    private int currentPositionMenu;
    private NavigationView mNavigationView;
    private ListView mListViewMenuFunction;
    private HomeMenuAdapter mHomeMenuAdapter;
    private ArrayList<ObjHomeMenu> mListHomeMenus;

    private ListView mListViewMenuIdManager;
    private HomeMenuAdapter mHomeMenuIdManagerAdapter;
    private ArrayList<ObjHomeMenu> mListIdManager;

    /**
     * Apartments of the logged-in user. It is filled only when a token exists, and only its first
     * entry is read here.
     */
    private ArrayList<ObjApartments> mListApartment;

    /**
     * Which drawer list is visible: stateFunction (0) for the function menu, stateRoom (1) for the
     * manager list. It starts equal to stateFunction, so the first tap on the switch shows the
     * manager list.
     */
    private int stateCurrent = 0;
    private int stateFunction = 0;
    private int stateRoom = 1;
    private TextView mTvNotifiNumber;
    /**
     * Holds SHAREPREF_USER, the login payload JSON, and SHAREPREF_INDEX_MANAGER, the selected
     * manager row; both are read across this class.
     */
    SharePref sharePref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        AppLayoutControl.setTheme(this);

        super.onCreate(savedInstanceState);
        mAct = HomeActivity.this;

        setContentView(R.layout.activity_home);
        sharePref=new SharePref(mAct);
        mGson = new Gson();
        AppUtils.setLanguageDefault(mAct);

        // init side menu
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);

        // phiên bản
        TextView tvBottom = (TextView) findViewById(R.id.bottom);
        // The version text from AppUtils is formatted into the your_version string resource.
        tvBottom.setText(String.format(getString(R.string.your_version), AppUtils.getMobileManager(this)));
        AppLayoutControl.setBackgroundColorPrimary(mAct, tvBottom);

        // init user info on drawer
        mImgNavUserPhoto = (CircleImageView) mNavigationView.findViewById(R.id.img_photo);
        mTvNavUserName = (TextView) mNavigationView.findViewById(R.id.tv_name);
        mTvNavUserPhone = (TextView) mNavigationView.findViewById(R.id.tv_phone);
        mTvNavUserRoom = (TextView) mNavigationView.findViewById(R.id.tv_room);
        mTvNavUserAddress = (TextView) mNavigationView.findViewById(R.id.tv_address);
        // Logged-in path: name, phone, room and address all come from the stored payload and
        // apartment list. The apartment list must hold at least one entry, because get(0) is read
        // with no check.
        if (AppUtils.hasToken(mAct)) {
            // The stored user JSON is parsed again on every launch. The drawer shows the chosen
            // manager's first apartment, the one the other screens open on.
            ObjLoginRequestSuccess.PayLoad payload = mGson.fromJson(sharePref.getString("SHAREPREF_USER",""), ObjLoginRequestSuccess.PayLoad.class);
            ObjInformation objInformation = payload.getInformation();
            mListApartment = AppUtils.getUserApartments(mAct);

            mTvNavUserName.setText(objInformation.getFullname());
            mTvNavUserPhone.setText(objInformation.getPhonenumberApp());
            mTvNavUserRoom.setText(mListApartment.get(0).getApartmentName());
            mTvNavUserAddress.setText(AppUtils.getUserLevel3Name(mAct));


            if (objInformation.getImage() != null) {

                // getIsSocial picks the last argument of setAvatarUrl: 0 passes false, and any
                // other value passes true.
                if(payload.getIsSocial()==0)
                {
                    AppUtils.setAvatarUrl(mAct, objInformation.getImage(), mImgNavUserPhoto, false);

                }else
                {
                    AppUtils.setAvatarUrl(mAct, objInformation.getImage(), mImgNavUserPhoto, true);

                }
            }
            else
                mImgNavUserPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_default_user));


        } else {


            // Guest path: guest data is stored as a whole login response, so the information is
            // reached through getPayload rather than parsed as a PayLoad directly. A guest avatar
            // always passes true, and phone, room and address are blanked.
            String jsonGuestInformation = AppUtils.getGuestData(mAct);
            ObjLoginRequestSuccess objsuccess = mGson.fromJson(jsonGuestInformation, ObjLoginRequestSuccess.class);
            ObjInformation info = objsuccess.getPayload().getInformation();

            if(info.getImage()!=null) {

                AppUtils.setAvatarUrl(mAct, info.getImage(), mImgNavUserPhoto, true);
            }else {

                mImgNavUserPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_default_user));

            }
            mTvNavUserName.setText(info.getFullname());
            mTvNavUserPhone.setText("");
            mTvNavUserRoom.setText("");
            mTvNavUserAddress.setText("");

        }

        // init list menu
        mListHomeMenus = new ArrayList<>();
        // Both lists must exist before setListMenu, which clears and refills them, and before the
        // adapters are built on them.
        mListIdManager = new ArrayList<>();
        setListMenu();

        // list menu
        mListViewMenuFunction = (ListView) mNavigationView.findViewById(R.id.lv_home_menu);
        mHomeMenuAdapter = new HomeMenuAdapter(HomeActivity.this, 0, mListHomeMenus);
        mListViewMenuFunction.setAdapter(mHomeMenuAdapter);
        // Row clicks are dispatched by the item's menu id, not its position: 1 opens the introduce
        // screen, 8 logs out, 7 shares, and any other id switches the main frame.
        mListViewMenuFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListHomeMenus.get(position).getId()==1) {
                    Intent intent = new Intent(mAct, IntroduceActivity.class);
                    startActivity(intent);
                }else if (mListHomeMenus.get(position).getId() == 8) {
                    // With a token, logout goes through the API; a guest is logged out locally.
                    if (AppUtils.hasToken(mAct)) {
                        AppCallApi.userLogoutApi(mAct, 2);
                    } else {
                        AppUtils.forceLogout(mAct);
                    }
                } else if( mListHomeMenus.get(position).getId()==7) {
                    shareWithImage();
                }else {
                    // Tapping the id already shown does not rebuild the fragment, but the drawer
                    // still toggles and the highlight is still redrawn.
                    if (currentPositionMenu == mListHomeMenus.get(position).getId())
                        ;
                    else {
                        currentPositionMenu = mListHomeMenus.get(position).getId();
                        setFunction(currentPositionMenu);
                    }
                    clickBtnNav();

                    // Highlights the tapped row and clears the others. Only the child views that
                    // currently exist are repainted, indexed by their place among the ListView's
                    // children.
                    for (int i = 0; i < mListViewMenuFunction.getChildCount(); i++) {
                        if (position == i) {
                            mListViewMenuFunction.getChildAt(i).setBackgroundColor(
                                    HomeActivity.this.getResources().getColor(R.color.colorAccent)
                            );
                        } else {
                            mListViewMenuFunction.getChildAt(i).setBackgroundColor(0);
                        }
                    }
                }
            }
        });

        mListViewMenuIdManager = (ListView) mNavigationView.findViewById(R.id.lv_id_manager);
        mHomeMenuIdManagerAdapter = new HomeMenuAdapter(HomeActivity.this, 0, mListIdManager);
        mListViewMenuIdManager.setAdapter(mHomeMenuIdManagerAdapter);
        mListViewMenuIdManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // If the same manager is tapped, nothing happens. Otherwise the new row index is
                // saved and home restarts with its back stack cleared, so the drawer, title and
                // home fragment are rebuilt for that manager.
                if(sharePref.getInt("SHAREPREF_INDEX_MANAGER",0)==position){

                }else {
                    sharePref.set("SHAREPREF_INDEX_MANAGER",position);
                    AppUtils.gotoHomeClearTop(mAct);
                }

            }
        });

        mNavigationView.findViewById(R.id.tv_switching).setOnClickListener(this);
        // init action bar
        mLayoutAcb = (RelativeLayout) findViewById(R.id.layout_ActionBar);
        mTvTitle = (TextView) findViewById(R.id.actionbar_title_text);

        findViewById(R.id.actionbar_back_btn).setOnClickListener(this);

        mLayoutGroupFunction = (LinearLayout) findViewById(R.id.group_function_acb);
        findViewById(R.id.actionbar_option_btn).setOnClickListener(this);
        findViewById(R.id.actionbar_chat_btn).setOnClickListener(this);
        findViewById(R.id.actionbar_notification_btn).setOnClickListener(this);
        mTvNotifiNumber = (TextView) findViewById(R.id.actionbar_notification_number);

        // set default screen
        Bundle bundle = getIntent().getExtras();
        // The PUT_HOME_ACTIVITY extra picks the first screen. A bundle without that key yields 0,
        // the home screen, because getInt defaults to 0.
        if (bundle != null) {
            setFunction(bundle.getInt("PUT_HOME_ACTIVITY"));
            currentPositionMenu = bundle.getInt("PUT_HOME_ACTIVITY");
        } else {
            setFunction(0);
            currentPositionMenu = 0;
        }
        // Highlights the starting row once the list has laid out its children.
        setDefaultFunction(currentPositionMenu);

        // nhận thông báo mới
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only the pushNotification action is handled. The message extra is parsed as
                // ObjFCM JSON, and only screen type 0 triggers a badge refresh.
                if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    ObjFCM objFCM = mGson.fromJson(message, ObjFCM.class);
                    if (objFCM.getScreenType() == 0)
                        updateCountNotification();
                }
            }
        };

        AppLayoutControl.setBackgroundColorPrimary(mAct, mNavigationView.findViewById(R.id.bottom_bar));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // check noti new
        updateCountNotification();

        // get noti new
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mRegistrationBroadcastReceiver,
                        new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {

        // Pairs with the registration in onResume. A push that arrives while paused does not
        // update the badge until the next resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then returns a non-home screen to home, and only on home
        // asks whether to exit. super.onBackPressed is never called, so fragments that
        // replaceFragment adds to the back stack are not popped by Back.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (currentPositionMenu != 0) {
                setFunction(0);
                currentPositionMenu = 0;
                setDefaultFunction(currentPositionMenu);

                // Moves the row highlight to row 0 straight away; setDefaultFunction above does
                // the same once the rows exist.
                for (int i = 0; i < mListViewMenuFunction.getChildCount(); i++) {
                    if (i == 0) {
                        mListViewMenuFunction.getChildAt(i).setBackgroundColor(
                                HomeActivity.this.getResources().getColor(R.color.colorAccent)
                        );
                    } else {
                        mListViewMenuFunction.getChildAt(i).setBackgroundColor(0);
                    }
                }
            } else {
                // Confirming the dialog finishes this activity; declining leaves it open.
                AlertCancelDialog dialog = new AlertCancelDialog(
                        mAct,
                        getResources().getString(R.string.tv_alert_exit),
                        getResources().getString(R.string.yes),
                        getResources().getString(R.string.alert_message_exit_app),
                        new IClick() {
                            @Override
                            public void onClick() {
                                HomeActivity.this.finish();
                            }
                        });
                dialog.show();
            }
        }
    }

    public void shareWithImage() {
        // Without storage permission, the request is made and nothing is shared yet;
        // onRequestPermissionsResult shares once it is granted.
        if (ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 28 is matched in onRequestPermissionsResult, which calls this method
            // again when the permission is granted.
            ActivityCompat.requestPermissions(mAct,
                    new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    28);
        } else {
            // The bundled image is written to the shared media store to get a content Uri other
            // apps can read. The send intent carries that Uri and a text line, and the read-Uri
            // flag lets the chosen app open it.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(mAct.getContentResolver(),
                        BitmapFactory.decodeResource(getResources(), R.drawable.teamlead), null, null));
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "Ứng dụng VNHome: https://play.google.com/store/apps/details?id=com.lanmero.vnhome");
            i.putExtra(Intent.EXTRA_STREAM,uri);
            i.setType("image/*");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(i, "Chia sẻ VNHome..."));
        }
    }

    public void setListMenu() {

        // Both branches add the same five entries, with ids 0, 1, 6, 7 and 8; the last constructor
        // argument is true for settings and logout only.
        mListHomeMenus.clear();
        if (AppUtils.hasToken(mAct)) {
            mListHomeMenus.add(new ObjHomeMenu(0,R.drawable.ic_home,mAct.getResources().getString(R.string.home),false));
            mListHomeMenus.add(new ObjHomeMenu(1,R.drawable.ic_introduce,mAct.getResources().getString(R.string.title_activity_introduce),false));
            mListHomeMenus.add(new ObjHomeMenu(6,R.drawable.ic_setting,mAct.getResources().getString(R.string.settings),true));
            mListHomeMenus.add(new ObjHomeMenu(7,R.drawable.ic_share,mAct.getResources().getString(R.string.share),false));
            mListHomeMenus.add(new ObjHomeMenu(8,R.drawable.img_logout,mAct.getResources().getString(R.string.logout),true));

        } else {
            mListHomeMenus.add(new ObjHomeMenu(0,R.drawable.ic_home,mAct.getResources().getString(R.string.home),false));
            mListHomeMenus.add(new ObjHomeMenu(1,R.drawable.ic_introduce,mAct.getResources().getString(R.string.title_activity_introduce),false));
            mListHomeMenus.add(new ObjHomeMenu(6,R.drawable.ic_setting,mAct.getResources().getString(R.string.settings),true));
            mListHomeMenus.add(new ObjHomeMenu(7,R.drawable.ic_share,mAct.getResources().getString(R.string.share),false));
            mListHomeMenus.add(new ObjHomeMenu(8,R.drawable.img_logout,mAct.getResources().getString(R.string.logout),true));

        }
        // Manager list: one row per ObjListManager, labelled with its level-2 name, with id 0 and
        // icon -1. If the payload or its manager list is null, the list stays empty and no
        // highlight is scheduled.
        mListIdManager.clear();
        ObjLoginRequestSuccess.PayLoad payload = mGson.fromJson(sharePref.getString("SHAREPREF_USER",""), ObjLoginRequestSuccess.PayLoad.class);
        if(payload!=null){
            if(payload.getListManager()!=null){
                ArrayList<ObjListManager> listManager = payload.getListManager();
                if(listManager.size()>0){
                    for(int i=0;i<listManager.size();i++){
                        mListIdManager.add(new ObjHomeMenu(0,-1,listManager.get(i).getLevel2Name(),false));
                    }
                    // The highlight is scheduled only when at least one manager row exists.
                    setDefaultManager();
                }
            }
        }
    }

    /**
     * Each replace is added to the back stack and uses the zoom animations.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out);
        transaction.replace(R.id.main_frame, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Maps a menu id to the action-bar title, its alignment, the visibility of the right-hand
     * button group and the fragment placed in main_frame. Id 1 and ids with no case, such as 3 or
     * 8, change nothing.
     */
    private void setFunction(int function) {
        switch (function) {
            case 0: {
                // Home: the title is the user's level-3 name when a token exists, and the guest
                // label otherwise. The button group is shown only to logged-in users.
                if (AppUtils.hasToken(mAct)) {
                    mTvTitle.setText(AppUtils.getUserLevel3Name(mAct));
                } else {
                    mTvTitle.setText(getResources().getString(R.string.tv_guest));
                }
                mTvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                if (AppUtils.hasToken(mAct)) {
                    mLayoutGroupFunction.setVisibility(View.VISIBLE);
                } else {
                    mLayoutGroupFunction.setVisibility(View.INVISIBLE);
                }
                if(AppUtils.hasToken(mAct)){
                    // The home fragment gets the management image for the manager row stored in
                    // SHAREPREF_INDEX_MANAGER; a guest gets an empty string.
                    replaceFragment(HomeFragment.newInstance(mAct,AppUtils.getUserImageManagement(mAct,sharePref.getInt("SHAREPREF_INDEX_MANAGER",0))));
                }else {
                    replaceFragment(HomeFragment.newInstance(mAct,""));
                }

                break;
            }
            case 1: {
                break;
            }
            case 2: {
                mTvTitle.setText(getResources().getString(R.string.create_wallet));
                mTvTitle.setGravity(Gravity.CENTER);
                // GONE removes the button group from the layout, while the INVISIBLE used by other
                // cases keeps its space; only cases 2 and 5 use GONE.
                mLayoutGroupFunction.setVisibility(View.GONE);
                replaceFragment(new CreateWalletFragment());
                break;
            }
            case 6: {
                mTvTitle.setText(getResources().getString(R.string.settings));
                mTvTitle.setGravity(Gravity.CENTER);
                mLayoutGroupFunction.setVisibility(View.INVISIBLE);
                replaceFragment(SettingsFragment.newInstance(mAct));
                break;
            }
            case 7: {
                mTvTitle.setText(getResources().getString(R.string.share));
                mTvTitle.setGravity(Gravity.CENTER);
                mLayoutGroupFunction.setVisibility(View.INVISIBLE);
                replaceFragment(ShareFragment.newInstance(mAct));
                break;
            }
            case 4: {
                mTvTitle.setText(getResources().getString(R.string.tv_alert_exit));
                mTvTitle.setGravity(Gravity.CENTER);
                mLayoutGroupFunction.setVisibility(View.INVISIBLE);
                replaceFragment(UpdateVersionFragment.newInstance(mAct));

                break;
            }
            case 5: {
                mTvTitle.setText(getResources().getString(R.string.title_camera));
                mTvTitle.setGravity(Gravity.CENTER);
                mLayoutGroupFunction.setVisibility(View.GONE);
                replaceFragment(Camera2Fragment.newInstance());
                break;
            }
        }
    }


    /**
     * Toggles the start drawer. It is used by the action-bar menu button and after a tap on a
     * function row.
     */
    public void clickBtnNav() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void showSubMenu() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View trendingView = inflater.inflate(R.layout.popup_sub_menu, null);

        // Full width, content height and focusable, so the popup takes touches. The ShapeDrawable
        // background is set along with outside touchability, so touches outside reach the
        // interceptor below, which dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(trendingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ShapeDrawable());

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Anchored directly below the action bar, with no offset.
        popupWindow.showAsDropDown(mLayoutAcb, 0, 0);
        AppLayoutControl.setTextColorPrimary(mAct, (TextView) trendingView.findViewById(R.id.tv_total_pay));
        AppLayoutControl.setTextColorPrimary(mAct, (TextView) trendingView.findViewById(R.id.tv_chart_by_month));
        AppLayoutControl.setTextColorPrimary(mAct, (TextView) trendingView.findViewById(R.id.tv_history_pay));

        // Each entry dismisses the popup before starting its activity, so the popup is not left
        // showing on return.
        trendingView.findViewById(R.id.btn_total_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(mAct, TotalPayActivity.class);
                startActivity(intent);
            }
        });

        trendingView.findViewById(R.id.btn_chart_by_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(mAct, ChargeChartActivity.class);
                startActivity(intent);
            }
        });

        trendingView.findViewById(R.id.btn_history_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(mAct, HistoryPaymentActivity.class);
                startActivity(intent);
            }
        });

        AppLayoutControl.setImage(mAct, (ImageView) trendingView.findViewById(R.id.img_total_pay), R.drawable.ic_dollar);
        AppLayoutControl.setImage(mAct, (ImageView) trendingView.findViewById(R.id.img_chart_by_month), R.drawable.ic_chart);
        AppLayoutControl.setImage(mAct, (ImageView) trendingView.findViewById(R.id.img_history_pay), R.drawable.ic_history);
        AppLayoutControl.setColorImageTablayout(mAct, trendingView.findViewById(R.id.img_arrow_next));
        AppLayoutControl.setColorBackgroundTablayout(mAct, trendingView.findViewById(R.id.layout_detail));
    }

    /**
     * Both reset methods only hand the language switch to AppUtils.
     */
    public void resetHomeEN() {
        AppUtils.changeLanguageEN(mAct);
    }

    public void resetHomeVI() {
        AppUtils.changeLanguageVI(mAct);
    }

    /**
     * Every 100 ms on the main thread, tries to paint the row at position, which is read as a
     * child index of the ListView. While the list or that child does not exist yet, it reschedules
     * itself, and each retry passes currentPositionMenu.
     */
    public void setDefaultFunction(final int position) {
        // cho thời gian để render view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListViewMenuFunction == null) {
                    setDefaultFunction(currentPositionMenu);
                } else {
                    if (mListViewMenuFunction.getChildAt(position) != null) {
                        mListViewMenuFunction.getChildAt(position).setBackgroundColor(
                                HomeActivity.this.getResources().getColor(R.color.colorAccent)
                        );
                    } else {
                        setDefaultFunction(currentPositionMenu);
                    }
                }
            }
        }, 100);
    }
    /**
     * Uses the same polling scheme for the manager list. It reads the stored manager index afresh
     * on each attempt, so it paints the row saved most recently.
     */
    public void setDefaultManager(){
        // cho thời gian để render view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListViewMenuIdManager == null) {
                    setDefaultManager();
                } else {
                    if (mListViewMenuIdManager.getChildAt(sharePref.getInt("SHAREPREF_INDEX_MANAGER",0)) != null) {
                        mListViewMenuIdManager.getChildAt(sharePref.getInt("SHAREPREF_INDEX_MANAGER",0)).setBackgroundColor(
                                HomeActivity.this.getResources().getColor(R.color.colorAccent)
                        );
                    } else {
                        setDefaultManager();
                    }
                }
            }
        }, 100);
    }

    public void updateCountNotification() {
        // Only logged-in users get a count; for guests the badge is left as laid out.
        if (AppUtils.hasToken(mAct)) {
            NetworkControllerNewNotification.countNotification(mAct, AppUtils.getUserToken(mAct),
                    AppUtils.getUserIdLevel3(mAct), AppUtils.getUserResidentID(mAct),
                    new NetworkListener() {
                        @Override
                        public void onNetSuccess(String response) {
                            ObjCountNotificationRequestSuccess objCountNotiSuccess = mGson.fromJson(response,
                                    ObjCountNotificationRequestSuccess.class);

                            // Status code 0 counts as success: a positive count is shown as text,
                            // and zero hides the badge. Other status codes, and network errors in
                            // onNetError, leave the badge unchanged.
                            if (objCountNotiSuccess.getStatusCode() == 0) {
                                if (objCountNotiSuccess.getPayload().getCount() > 0) {
                                    mTvNotifiNumber.setVisibility(View.VISIBLE);
                                    mTvNotifiNumber.setText(objCountNotiSuccess.getPayload().getCount() + "");
                                } else {
                                    mTvNotifiNumber.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onNetError(VolleyError error) {

                        }
                    });
        }
    }

    /**
     * Created in onCreate and registered only between onResume and onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switching: {
                // Toggles which drawer list is visible. The hidden one is INVISIBLE, so both keep
                // their layout space.
                if(stateCurrent==stateFunction){
                    stateCurrent=stateRoom;
                    mListViewMenuIdManager.setVisibility(View.VISIBLE);
                    mListViewMenuFunction.setVisibility(View.INVISIBLE);
                }else {
                    stateCurrent=stateFunction;
                    mListViewMenuIdManager.setVisibility(View.INVISIBLE);
                    mListViewMenuFunction.setVisibility(View.VISIBLE);
                }
              break;
            }
            case R.id.actionbar_back_btn: {
                clickBtnNav();
                break;
            }
            case R.id.actionbar_option_btn: {
                showSubMenu();
                break;
            }
            case R.id.actionbar_chat_btn: {
                startActivity(new Intent(this, ChatWithManagementActivity.class));
                break;
            }
            case R.id.actionbar_notification_btn: {
                Intent intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("OPEN_FROM", "OPEN_FROM_APP");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request made in shareWithImage. Only a grant retries the share; a denial
            // does nothing.
            case 28:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    shareWithImage();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // For request code 2, the thread sleeps 500 ms and then calls the logout API with the
            // same argument the logout menu row uses. Any exception from the sleep or the call is
            // swallowed.
            case 2: {
                try {
                    Thread.sleep(500);
                    AppCallApi.userLogoutApi(mAct, 2);
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }
}
