/*
 * Runs the driver's main screen, with a map, a navigation drawer whose header shows the driver's
 * name, phone and photo, and counters for trips, deposit and last update time. Each time the
 * screen resumes and location checks pass, it sets up the views and map, starts the location,
 * alarm and screen-light services, and either posts the sign status again or redraws from local
 * storage. Server requests go through the application's RestAdapter with callback objects;
 * saveDriverInfo writes the reply into OrderDatabase and PreferenceStore, and updateSignView reads
 * those values back. State shared between the steps lives in preference keys such as isSignIn,
 * isProcessing, lastUpdated and last_known_latitude/longitude.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.UI.DriverMapFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratedex.colekbayar.blujek.database.DatabaseHelper;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Information;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.services.LocationService;
import com.bratedex.colekbayar.blujek.services.RiderChAlarm;
import com.bratedex.colekbayar.blujek.services.RiderChService;
import com.bratedex.colekbayar.blujek.services.ScreenLightService;
import com.bratedex.colekbayar.config.AppConstants;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.errorreport.logging.ErrorLogger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;

/**
 * The activity listens for three things: taps on drawer items (onNavigationItemSelected), clicks
 * on the request button (onClick), and the map becoming ready (onMapReady).
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, OnMapReadyCallback {

    private TextView nameText, phoneText;
    private CircleImageView photoImage;
    private TextView depositText;
    private NumberFormat numberFormat;
    private TextView balanceText;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ProgressBar progressBar;
    private TextView notificationText;
    private Toolbar toolbar;
    /**
     * Created first in onCreate, so every later lifecycle step and callback can read and write the
     * Rider and Information tables through it.
     */
    private OrderDatabase orderDatabase;
    private TextView lastUpdateText;
    GoogleMap map;
    /**
     * Holds the marker added by showLastKnownLocation so that onResume can remove it before the
     * map is set up again; without that, each resume would stack another marker.
     */
    Marker userMarker;
    /**
     * Set by requestSignStatus from the device token each time it runs; saveDriverInfo uses its
     * own local variable of the same name and does not change this field.
     */
    private String driverId;

    /**
     * Listens on the local "synchronization_broadcast" action from the time the map is ready;
     * onDestroy unregisters it.
     */
    private BroadcastReceiver locationReceiver = new LocationReceiver(this);

    /**
     * A category equal to AppConstants.DESC_VERSION_DEPRECATED records the flag in preferences and
     * opens the update dialog. Any other category only shows the message with a plain OK button.
     */
    private void handleVersionCheck(String category, String message) {
        if (category.equals(AppConstants.DESC_VERSION_DEPRECATED)) {
            PreferenceStore.set("app_version_deprecated", "true", this);
            showUpdateDialog(message);
        } else {
            showMessageDialog(message);
        }
    }

    /**
     * Reads all six fields before it writes anything, so a reply missing any key throws
     * JSONException and leaves the stored preferences and tables as they were. It then replaces
     * the single Rider and Information rows and stamps the time of the save.
     */
    void saveDriverInfo(final JSONObject response)
            throws JSONException {

        String deposit = response.getString("balance");
        String driverId = response.getString("driverId");
        String trip = response.getString("totalTask");
        String name = response.getString("driverName");
        String loginStatus = response.getString("loginStatus");
        String lastUpdated = response.getString("timeDate");

        // The check ignores case, so "y" also counts as signed in. Any other value, including an
        // empty one, stores "false".
        if (loginStatus.equalsIgnoreCase("Y")) {
            PreferenceStore.set("isSignIn", "true", MainActivity.this);
        } else {
            PreferenceStore.set("isSignIn", "false", MainActivity.this);
        }

        // The rider row: riderName holds the driver name and phoneNo
        // holds the mobile number, and refreshUi reads both back for the drawer header.
        Rider rider = new Rider();
        rider.setRiderId(driverId);
        rider.setRiderName(name);
        rider.setLimitAgent("0");
        rider.setAvailable("0");
        rider.setOutstanding("0");
        rider.setPhoneNo(PreferenceStore.get("mobileNumber", this));
        rider.setUseDongle(null);
        rider.setCurrency("IDR");


        // Each table is emptied before the insert, which keeps one row per table; getRider and
        // getInformation in updateSignView then read that row.
        orderDatabase.deleteTable("Rider");
        orderDatabase.insertRider(rider);

        Information information = new Information();
        information.setDeposit(deposit);
        information.setTrip(trip);

        orderDatabase.deleteTable("Information");
        orderDatabase.insertInformation(information);

        // Stores the current epoch time in milliseconds as a string, while lastUpdated keeps the
        // server's own timeDate text for display.
        PreferenceStore.set("timeSend", String.valueOf(Calendar.getInstance().getTimeInMillis()), this);
        PreferenceStore.set("lastUpdated", lastUpdated, this);

    }

    /**
     * Besides switching the spinner against the three counters, this writes isProcessing, which
     * onBackPressed reads so the screen cannot be closed with Back while a request is running.
     */
    void setLoading(boolean isLoading) {
        if (isLoading) {
            PreferenceStore.set("isProcessing", "true", this);
            progressBar.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.INVISIBLE);
            depositText.setVisibility(View.INVISIBLE);
            lastUpdateText.setVisibility(View.INVISIBLE);
        } else {
            PreferenceStore.set("isProcessing", "false", this);
            progressBar.setVisibility(View.GONE);
            balanceText.setVisibility(View.VISIBLE);
            depositText.setVisibility(View.VISIBLE);
            lastUpdateText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing when the device token is null or empty. When offline it shows a connection
     * warning. When location is off, isLocationEnabled has already shown its settings dialog and
     * no request is sent.
     */
    private void requestSignStatus(boolean signedIn, boolean isSignOut) {
        driverId = DeviceInfo2.getTokenId(this);
        if (driverId != null && !driverId.isEmpty()) {
            String status;
            if (NetworkUtils.isConnected(this)) {
                if (isLocationEnabled()) {
                    // a signed-in driver requests sign-out ("N"), otherwise sign-in ("Y")
                    if (signedIn)
                        status = "N";
                    else
                        status = "Y";

                    postSignStatus(driverId, status, isSignOut);
                }
            } else {
                DialogUtils.showWarningDialog(getString(R.string.checkconnection), this);
            }
        }
    }

    /**
     * Maps an action string to a step; any string other than the three listed is ignored.
     */
    final void handleDialogAction(String action) {
        switch (action) {
            case "UPDATE":
                showUpdateDialog("Mohon perbaharui aplikasi");
                break;
            case "LOGOUT":
                logout();
                break;
            case "CLEAR_DATA":
                clearData();
                break;
        }
    }

    /**
     * Uses the framework AlertDialog with a single neutral button; both request methods use it to
     * report a failure to build the request.
     */
    final void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.yes, new MainNoOpClickListener(this)).show();

    }

    private void showUpdateDialog(String message) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
        alert.setMessage(message);

        alert.setNeutralButton(getString(R.string.ok), new MessageDialogListener(this));
        alert.show();
    }

    /**
     * A null listener means the OK button only dismisses the dialog.
     */
    private void showMessageDialog(String message) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setNeutralButton(getString(R.string.ok), null);
        alert.show();
    }

    private void registerSyncReceiver() {
        // Unregistering first means at most one registration exists, even though onMapReady runs
        // again after every resume through initMap.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("synchronization_broadcast"));
    }

    /**
     * Runs on every qualifying resume. It hides the spinner and attaches the request button, so
     * the button has no listener until location checks pass once.
     */
    private void initViews() {
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.btRequestDriverInfo).setOnClickListener(this);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    /**
     * The map fragment delivers its GoogleMap asynchronously to onMapReady, so map and userMarker
     * must not be touched before that callback.
     */
    private void initMap() {
        final DriverMapFragment driverMapFragment = (DriverMapFragment) (getSupportFragmentManager().findFragmentById(R.id.map));
        driverMapFragment.getMapAsync(this);
    }

    /**
     * Location is checked first. If it is off, the location settings dialog is shown, and the
     * connection warning only when the network is also down.
     */
    private void requestHome() {
        try {
            if (isLocationEnabled() && NetworkUtils.isConnected(this)) {
                setLoading(true);
                // The adapter is built for a fixed base URL; the reply goes to
                // HomeResponseCallback, which gets this activity and so can update the screen once
                // the request finishes.
                RestAdapter restAdapter = ((BlujekApplication) getApplication()).createRestAdapter(this, "https://secure.rideapp.example");
                String versionCode = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
                restAdapter.create(HomeService.class)
                        .getHome(DeviceInfo2.getTokenId(this), versionCode, new HomeResponseCallback(this));
            } else if (!NetworkUtils.isConnected(this))
                DialogUtils.showWarningDialog(getString(R.string.checkconnection), this);
        } catch (KeyStoreException | KeyManagementException | UnrecoverableKeyException
                | IOException | NoSuchAlgorithmException | CertificateException ex) {
            // The spinner is cleared here because setLoading(true) has already run when building
            // the adapter fails.
            setLoading(false);
            showErrorDialog("Sistem Error", "Tidak dapat melakukan permintaan GetHome");
        } catch (Exception e) {
            // Any other exception, such as a failed package-info lookup, is only logged.
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * Changes only the isSignIn preference; nothing on screen is redrawn here.
     */
    private void logout() {
        PreferenceStore.set("isSignIn", "false", this);
    }

    /**
     * Rebuilds the tables through DatabaseHelper, empties the "setting" preferences file, and
     * sends the user to activation. CLEAR_TOP removes activities above an existing
     * ActivationActivity in the task.
     */
    private void clearData() {
        Toast.makeText(this, R.string.clearing_data, Toast.LENGTH_LONG).show();
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        dbHelper.createTables(database);
        database.close();
        SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.clear();
        prefEditor.apply();
        Intent intent = new Intent(MainActivity.this, ActivationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Both stored coordinates must be present and non-empty; otherwise the camera stays where it
     * is and no marker is added. The stored strings must parse as doubles.
     */
    private void showLastKnownLocation() {
        String lastKnownLatitude = PreferenceStore.get("last_known_latitude", this);
        String lastKnownLongitude = PreferenceStore.get("last_known_longitude", this);
        if (lastKnownLatitude != null && !lastKnownLatitude.isEmpty() && lastKnownLongitude != null && !lastKnownLongitude.isEmpty()) {
            double latitude = Double.parseDouble(lastKnownLatitude);
            double longitude = Double.parseDouble(lastKnownLongitude);
            LatLng position = new LatLng(latitude, longitude);
            // Zoom level 16 frames a few streets around the stored point.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
            userMarker = map.addMarker(new MarkerOptions().title(getString(R.string.your_location))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)).position(position));
        }
    }

    /**
     * Turns the spinner off first, then fills the drawer header and the counters from the stored
     * row data and preferences. If anything here throws, the updates after that point are skipped
     * and the stack trace is only printed.
     */
    final void updateSignView() {
        try {
            setLoading(false);
            final Information information = orderDatabase.getInformation();
            final Rider rider = orderDatabase.getRider();

            final String profilPicture = PreferenceStore.get("photoRider", MainActivity.this);
            String lastUpdated = PreferenceStore.get("lastUpdated", MainActivity.this);

            // A stored photo string is parsed as a Uri and loaded with Glide; an empty or missing
            // value shows the default no-user image.
            if (!TextUtils.isEmpty(profilPicture)) {
                Uri imageUrl = Uri.parse(profilPicture);
                Glide.with(this).load(imageUrl)
                        .into(photoImage);
            } else
                photoImage.setImageResource(R.mipmap.ic_no_user);

            // Name and phone come from the Rider row only while isSignIn is "true". Otherwise the
            // header asks the driver to sign in and the notice turns red.
            if (PreferenceStore.get("isSignIn", MainActivity.this).equalsIgnoreCase("true")) {
                nameText.setText(rider.getRiderName());
                phoneText.setText(rider.getPhoneNo());
                notificationText.setText(R.string.signed_in_msg);
                notificationText.setTextColor(Color.BLACK);
            } else {
                nameText.setText(getString(R.string.pleaseSignFirst));
                notificationText.setText(R.string.signed_out_msg);
                phoneText.setText("");
                notificationText.setTextColor(Color.RED);
            }
            notificationText.setVisibility(View.VISIBLE);

            // balanceText shows the trip count; when it is empty, the wallet warning text appears
            // instead.
            if (android.text.TextUtils.isEmpty(information.getTrip())) {
                balanceText.setText(getString(R.string.warningwallet));
            } else {
                balanceText.setText(information.getTrip());
            }

            if (android.text.TextUtils.isEmpty(information.getDeposit())) {
                depositText.setText(getString(R.string.warningwallet));
            } else {
                // The deposit goes through formatAmount, so for example "250000" is shown as
                // "250.000".
                depositText.setText(formatAmount(information.getDeposit()));
            }

            if (lastUpdated == null || lastUpdated.isEmpty()) {
                lastUpdateText.setText(getString(R.string.warningwallet));
            } else {
                lastUpdateText.setText(lastUpdated);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startScreenLightService() {
        Intent screenLightIntent = new Intent(this, ScreenLightService.class);
        startService(screenLightIntent);
    }

    /**
     * Schedules a broadcast to RiderChAlarm every 60000 ms (one minute), first firing now and
     * waking the device, then starts RiderChService.
     */
    private void startRiderAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(MainActivity.this, RiderChAlarm.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // startLocationService builds a PendingIntent for the same receiver with request code 0.
        // Intent flags do not count when PendingIntents are matched, so the two refer to the same
        // PendingIntent. FLAG_CANCEL_CURRENT cancels the earlier one before this alarm is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, pendingIntent);

        Intent riderChService = new Intent(this, RiderChService.class);
        startService(riderChService);
    }

    /**
     * A signed-in driver gets a sign-out request ("N", with isSignOut true); anyone else goes
     * straight to activation.
     */
    private void handleLogout() {
        if (isSignedIn()) {
            requestSignStatus(true, true);
        } else {
            goToActivation();
        }
    }

    private void openWallet() {
        final Intent intent = new Intent(this, WalletActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    private void openHistory() {
        final Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Compares exactly against "true", while updateSignView ignores case in the same check.
     */
    private boolean isSignedIn() {
        return PreferenceStore.get("isSignIn", this).equals("true");
    }

    /**
     * The positive button goes to a listener for location settings. The cancel button and
     * cancelling the dialog (Back or touching outside) are handled by separate listeners bound to
     * this activity.
     */
    private void showLocationSettingsDialog() {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
        // Setting Dialog Message
        alert.setMessage(getResources().getString(R.string.locationmessage));
        // On pressing OK button
        alert.setPositiveButton(getResources().getString(R.string.ok_button), new LocationSettingsDialogListener2(this));
        // on pressing cancel button
        alert.setNegativeButton(this.getString(R.string.cancel), new MainFinishOnClickListener(this));

        alert.setOnCancelListener(new MainFinishOnCancelListener(this));

        alert.show();
    }

    /**
     * Counts as enabled only when both the GPS and network providers are on. When either is off,
     * it shows the settings dialog as a side effect, so each caller that checks can open another
     * dialog.
     */
    private boolean isLocationEnabled() {
        ContentResolver resolver = getBaseContext().getContentResolver();
        boolean gpsStatus = Settings.Secure
                .isLocationProviderEnabled(resolver, LocationManager.GPS_PROVIDER);
        boolean netStatus = Settings.Secure
                .isLocationProviderEnabled(resolver, LocationManager.NETWORK_PROVIDER);
        boolean isEnabled = true;
        if (!gpsStatus || !netStatus) {
            showLocationSettingsDialog();
            isEnabled = false;
        }

        return isEnabled;
    }

    /**
     * Hides the spinner first, so a request in progress does not leave it spinning behind the
     * dialog.
     */
    private void showMockLocationDialog() {
        progressBar.setVisibility(View.GONE);
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
        // Setting Dialog Message
        alert.setMessage(getResources().getString(R.string.mock_location_msg));
        // On pressing OK button
        alert.setPositiveButton(getResources().getString(R.string.ok), new DeveloperSettingsClickListener(this));
        // on pressing cancel button
        alert.setNegativeButton(this.getString(R.string.cancel), new MainFinishClickListener(this));

        // Not cancelable, so the driver must choose one of the two buttons.
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Returns "" for null or empty input. The pattern keeps no fraction digits and groups by
     * thousands, then swaps commas for dots; with a locale that groups with commas, "1234567.6"
     * becomes "1,234,568" and then "1.234.568". Non-numeric input throws NumberFormatException.
     */
    public String formatAmount(String balance) {
        String formatted = "";
        if (balance != null && !balance.isEmpty()) {
            numberFormat = new DecimalFormat("#,###");
            double amount = Double.parseDouble(balance);
            formatted = numberFormat.format(amount).replace(",", ".");
        }
        return formatted;
    }

    /**
     * Sets the same one-minute repeating RiderChAlarm broadcast as startRiderAlarm, then starts
     * LocationService.
     */
    public void startLocationService() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, RiderChAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, pendingIntent);
        Intent locationService = new Intent(this, LocationService.class);
        startService(locationService);
    }

    /**
     * Turns off the map toolbar and turns on the my-location layer and the traffic layer before
     * listening for sync broadcasts and placing the last known position.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setMyLocationEnabled(true);
        map.setTrafficEnabled(true);
        registerSyncReceiver();
        showLastKnownLocation();
    }

    /**
     * Turns the spinner on before the call. The status and isSignOut go to SignStatusCallback,
     * which receives the reply, so it knows whether this was a sign-in, a sign-out or a sign-out
     * before logout.
     */
    public void postSignStatus(String driverId, String status, final boolean isSignOut) {
        try {
            setLoading(true);
            RestAdapter restAdapter = ((BlujekApplication) getApplicationContext()).createRestAdapter(this, "https://secure.rideapp.example");
            String versionCode = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
            restAdapter.create(SignStatusService.class)
                    .signStatus(driverId, status, versionCode, new SignStatusCallback(this, status, isSignOut));
        } catch (KeyStoreException | KeyManagementException | UnrecoverableKeyException
                | IOException | NoSuchAlgorithmException | CertificateException e) {
            ErrorLogger.log(e);
            setLoading(false);
            showErrorDialog("Sistem Error", "Tidak dapat melakukan permintaan SignStatus");
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Must run before setupDrawer, which reads getSupportActionBar and passes the same toolbar to
     * the drawer toggle.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Builds the drawer toggle, labels the version item, and looks up the header views. nameText,
     * phoneText and photoImage are null until this runs, and updateSignView depends on them.
     */
    public void setupDrawer() {
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        drawerToggle = new DrawerToggle(
                this,
                this,
                drawerLayout,
                toolbar,
                R.string.app_name,
                R.string.app_name
        );

        drawerLayout.setDrawerListener(drawerToggle);
        // Syncing here sets the toggle icon to the drawer's current state right away; onPostCreate
        // syncs again after any restored drawer state.
        drawerToggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The version item's title is built from the version string resource, not from the
        // package's version code.
        navigationView.getMenu().findItem(R.id.version).setTitle("Versi : " + getResources().getString(R.string.version));
        navigationView.setNavigationItemSelectedListener(this);

        final View header = navigationView.getHeaderView(0);
        nameText = (TextView) header.findViewById(R.id.tvname);
        phoneText = (TextView) header.findViewById(R.id.tvtelp);
        photoImage = (CircleImageView) header.findViewById(R.id.clcfoto);
        nameText.setText(getResources().getString(R.string.pleaseSignFirst));
        photoImage.setImageResource(R.mipmap.ic_no_user);
    }

    /**
     * Writes isLogin, a separate key from isSignIn, then opens activation and finishes this screen
     * so Back does not return to it.
     */
    public void goToActivation() {
        PreferenceStore.set("isLogin", "false", MainActivity.this);
        Intent activationIntent = new Intent(MainActivity.this, ActivationActivity.class);
        startActivity(activationIntent);
        try {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Only the exact value "0" counts as off. Any other value shows the mock-location dialog and
     * returns true, which stops onResume from going further.
     */
    public boolean isMockLocationEnabled() {
        boolean isMockLocationOn = true;
        String mockLocation = Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);

        if (mockLocation.equals("0")){
            isMockLocationOn = false;
        } else showMockLocationDialog();

        return isMockLocationOn;
    }

    /**
     * Does not call the superclass. An open drawer is closed first; otherwise the screen finishes
     * only when isProcessing is "false", so Back is ignored during a request.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (PreferenceStore.get("isProcessing", this).equals("false")) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The request-driver-info button is the only view wired to this listener, through
        // initViews.
        switch (v.getId()) {
            case R.id.btRequestDriverInfo:
                requestHome();
                break;
        }
    }

    /**
     * The drawer toggle must see configuration changes so its icon and state stay in step with the
     * drawer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The order matters: the database comes first, the layout must be set before any findViewById,
     * and the toolbar must be set up before the drawer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderDatabase = new OrderDatabase(this);

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.setEnabled(false);
        setContentView(R.layout.fragment_container_activity);
        numberFormat = new DecimalFormat("#,###");
        balanceText = (TextView) this.findViewById(R.id.tvangkatrip);
        depositText = (TextView) this.findViewById(R.id.tvangkadeposit);
        lastUpdateText = (TextView) this.findViewById(R.id.tvLastUpdate);
        notificationText = (TextView) this.findViewById(R.id.tvNotification);
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setupToolbar();
        setupDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerSyncReceiver, so the local broadcast manager does not keep a
        // reference to this activity after it is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /**
     * The sign item sends the reverse of the current state through requestSignStatus. Any item,
     * including ones not handled here, closes the drawer and is reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.history) {
            openHistory();
        } else if (item.getItemId() == R.id.wallet) {
            openWallet();
        } else if (item.getItemId() == R.id.signin) {
            requestSignStatus(isSignedIn(), false);
        } else if (item.getItemId() == R.id.logout) {
            handleLogout();
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items fall
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the toggle shows whether the restored drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sign-in notice stays hidden until updateSignView shows it again.
        notificationText.setVisibility(View.INVISIBLE);
        // Removing the previous marker first is needed because onMapReady, reached again through
        // initMap, adds a fresh one.
        if (userMarker != null) {userMarker.remove();}
        // Mock location is checked only after location is confirmed on. If either check fails, its
        // dialog is shown and no views, map or services are set up on this resume.
        if (isLocationEnabled() && !isMockLocationEnabled()) {
            initViews();
            initMap();
            startLocationService();
            startRiderAlarm();
            startScreenLightService();
            // A driver already signed in gets a fresh sign-in request ("Y") with isSignOut false,
            // and the screen updates when that request's callback runs. Otherwise the screen is
            // drawn straight from stored data.
            if (isSignedIn())
                requestSignStatus(false, false);
            else
                updateSignView();
        }
    }
}
