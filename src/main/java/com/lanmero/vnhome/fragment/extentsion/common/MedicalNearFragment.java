/*
 * Shows a map centred on the device's position, searches the Google Places nearby search for
 * pharmacies within 3000 m of it, and lists the results under a search box that filters them. Once
 * the map is ready and fine-location permission is granted, getCurrentLocation draws from the last
 * known fix and subscribes to live updates. Every position goes through drawMarker, which stores
 * mCurrent and starts an HttpGetRequest. That task reads mCurrent on a background thread, and its
 * onPostExecute builds mAdapter and one marker per result on the main thread. Permission is
 * requested with code 1, and once it is granted the same setup runs after a 100 ms delay.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.extentsion.MedicalAdapter;
import com.lanmero.vnhome.appobject.ObjectMapSearchByNear;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MedicalNearFragment extends BaseFragment implements OnMapReadyCallback {
    //============================================================================Property
    @BindView(R.id.sv_place)
    SearchView svPlace;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rv_place)
    RecyclerView rvPlace;
    /**
     * Created in onPostExecute and replaced with each new result set, so query text typed earlier
     * is not reapplied to a new adapter.
     */
    private MedicalAdapter mAdapter;
    private GoogleMap mMap;//map
    private LocationManager mLocationManager;//FIND LOCATION
    /**
     * Set by drawMarker before a request starts. HttpGetRequest and the adapter both read it, so
     * it must be non-null whenever a request runs.
     */
    private LatLng mCurrent;//location current
    /**
     * Holds only the base URL; HttpGetRequest appends the query parameters and the key after it.
     */
    private String myUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?";//url search api place

    public MedicalNearFragment() {
        // Required empty public constructor
    }

    //============================================================================Style
    @Override
    public int viewId() {
        return R.layout.fragment_medical_near;
    }

    //============================================================================Init
    public static MedicalNearFragment newInstance() {
        Bundle args = new Bundle();
        MedicalNearFragment fragment = new MedicalNearFragment();
        fragment.setArguments(args);
        return fragment;
    }//create instance

    //============================================================================Function
    @Override
    public void fillView() {

    }

    @Override
    public void preView() {
        // search_src_text is the support SearchView's inner EditText. Restyling it sets the query
        // text to 14 sp and the font loaded from the assets.
        EditText searchEditText = svPlace.findViewById(R.id.search_src_text);
        searchEditText.setTextSize(14);
        searchEditText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "helveticaneuelight.ttf"));
        search(svPlace);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter exists only once the nearby results have arrived
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }//filter

    @Override
    protected void initView(Bundle view) {
        super.initView(view);
        // The MapView must receive onCreate with the saved state before getMapAsync. onResume is
        // called right away so the map starts drawing as soon as the view is set up.
        mapView.onCreate(view);
        mapView.onResume();
        // Calls onMapReady on the main thread once the map has loaded.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Location work starts only when permission is held, because setMyLocationEnabled and the
        // update requests need it. Without permission, the grant branch of
        // onRequestPermissionsResult later repeats these three steps.
        if (checkPermissionLocation()) {// check permission location
            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);//call find location
            initMap();//init map
            getCurrentLocation();//get location
        } else {// if no permission
            requestPermissionFindLocation();//requets
        }
    }

    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        // The network provider is read first and GPS second, so with both on, the GPS last fix is
        // the one kept. With neither on, no updates are requested and no search runs.
        boolean isGPS = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Location mLocation = null;
        if (isGPS || isNetwork) {
            if (isNetwork) {
                // Updates arrive at most every 1000 ms with no minimum distance, and the listener
                // removes itself after the first fix.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0F, mLocationListener);
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (isGPS) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0F, mLocationListener);
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }
        // A null last fix leaves the map without a search until the listener's first live fix
        // arrives.
        if (mLocation != null) {
            drawMarker(mLocation.getLatitude(), mLocation.getLongitude());
        }
    }//get current location

    private void drawMarker(double lat, double lng) {
        if (mMap != null) {//if map != null
            // Clearing first removes the previous search's markers, since each call draws a new
            // result set.
            mMap.clear(); // clear map
            mCurrent = new LatLng(lat, lng);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrent, 12));
            // The five strings are the base URL and the four parameter prefixes, and
            // doInBackground fills in the values between them in this order. A new task starts for
            // each position, so a last known fix followed by a live fix runs two searches.
            new HttpGetRequest().execute(myUrl,
                    "location=",
                    "&radius=",
                    "&type=",
                    "&key=");
        }
    }

    private LocationListener mLocationListener = new LocationListener() {//location listener
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                drawMarker(location.getLatitude(), location.getLongitude());//draw marker
                // Removing the listener after the first non-null fix means only one live position
                // triggers a search.
                mLocationManager.removeUpdates(mLocationListener);//remove location
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }


        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A listener that no fix has removed yet would outlive the screen.
        if (mLocationManager != null) mLocationManager.removeUpdates(mLocationListener);
    }

    //function check permission in location
    public boolean checkPermissionLocation() {
        return ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    //function request permission to find location
    private void requestPermissionFindLocation() {
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1
        );
    }

    //INIT MAP
    private void initMap() {
        // If Play Services is unavailable, an error dialog is shown with request code -1 and the
        // my-location layer stays off.
        int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (check != ConnectionResult.SUCCESS) {
            // Google Play Services ko khả dụng
            GooglePlayServicesUtil.getErrorDialog(check, getActivity(), -1).show();
        } else {
            if (mMap != null) {
                // This call requires the location permission, which both callers confirm before
                // reaching here.
                mMap.setMyLocationEnabled(true);//cho phep get vi tri hien tai
                mMap.getUiSettings().setMyLocationButtonEnabled(true);//icon vi tri hien tai

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in requestPermissionFindLocation.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The setup is deferred by 100 ms. It fetches the location manager here
                    // because onMapReady skipped that step on this path.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);//call find location
                            initMap();//init map
                            getCurrentLocation();//get location
                        }
                    }, 100);
                } else {
                    // On denial the map shows no position and no search runs.
                    Toast.makeText(
                            getContext(),
                            "Permission Denied",
                            Toast.LENGTH_LONG
                    ).show();
                }
            }

        }
    }

    public class HttpGetRequest extends AsyncTask<String, Void, String> {
        public HttpGetRequest() {

        }

        @Override
        protected String doInBackground(String... params) {
            // For example, with mCurrent at 10.5, 106.7 this builds base +
            // location=10.5,106.7&radius=3000&type=pharmacy&key=. The argument order in drawMarker
            // must therefore stay matched to this concatenation.
            String apiURL = params[0] + params[1]
                    + mCurrent.latitude + "," + mCurrent.longitude
                    + params[2] + "3000"
                    + params[3] + "pharmacy"
                    + params[4];

            Log.d("MedicalNearFragment", "doInBackground: " + apiURL);
            // The key is appended only after the log call, so the logged URL ends at key=.
            apiURL += getString(R.string.api_places_key);
            String line;
            String result = null;

            try {
                // The URL is passed through the application's rewriteUrl before the connection
                // opens.
                URL url = new URL(com.lanmero.vnhome.application.VnHomeApplication.rewriteUrl(apiURL));

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");

                // Reading and connecting each time out after 15 s, which surfaces as an
                // IOException.
                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.connect();

                // Error status codes also make getInputStream throw, so any failure leaves result
                // null.
                InputStreamReader streamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined without separators, which leaves the JSON content intact.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                // Close the stream
                bufferedReader.close();
                streamReader.close();

                result = stringBuilder.toString();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        //RESULT
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. Gson returns null for a null result, so a failed request
            // ends at the check below.
            ObjectMapSearchByNear objectMapSearchByNear = mGson.fromJson(result, ObjectMapSearchByNear.class);
            // The view is gone once the screen is left.
            if (objectMapSearchByNear == null || getView() == null) {
                return;
            }
            // The layout manager and a new adapter are installed for every result set.
            SetupRvUtils.setupLinearLayoutWithDividerRecyclerView(getContext(), rvPlace);
            // Passes mCurrent as it stands now, which a newer fix may already have replaced.
            mAdapter = new MedicalAdapter(objectMapSearchByNear.getResults(), mCurrent.latitude, mCurrent.longitude);
            rvPlace.setAdapter(mAdapter);
            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_hospital_marker);
            Bitmap b = bitmapdraw.getBitmap();
            // A single 40×40 px icon, scaled without filtering, is shared by every marker.
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, 40, 40, false);

            // Each result becomes one marker at its geometry location, titled with the place name.
            for (ObjectMapSearchByNear.Results r : objectMapSearchByNear.getResults()) {
                ObjectMapSearchByNear.Location l = r.getGeometry().getLocation();
                LatLng mLatLng = new LatLng(l.getLat(), l.getLng());
                MarkerOptions markerOptTarget = new MarkerOptions()
                        .position(mLatLng)
                        .title(r.getName());

                markerOptTarget.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                mMap.addMarker(markerOptTarget);
            }
        }
    }
}
