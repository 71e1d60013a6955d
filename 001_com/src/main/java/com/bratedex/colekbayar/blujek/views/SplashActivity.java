/*
 * Gates app start-up: on each resume it checks a fixed chain of permissions, then Google Play
 * services, GPS and an active SIM, and it opens ActivationActivity and finishes only when every
 * check passes. A missing permission is requested and stops the chain, and the next resume
 * restarts it from the top. A denied permission sets isPermissionDenied, which makes later resumes
 * skip the checks. A failed device check shows its own dialog.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.Logger;

public class SplashActivity extends AppCompatActivity {
    /**
     * Once a denial sets it, nothing in this class clears it, so onResume stops checking for the
     * rest of this activity's life.
     */
    private boolean isPermissionDenied = false;

    /**
     * Shared by the SIM check and the permission-denied path; the neutral button and the cancel
     * listener are both given this activity.
     */
    private void showMessageDialog(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.cancel), new OkExitListener(this));
        builder.setOnCancelListener(new CancelExitListener(this));
        builder.show();
    }

    private void openActivation() {
        Intent intent = new Intent(this, ActivationActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing Back in activation does
        // not return here.
        finish();
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it fires an asynchronous
     * request with code 1 and returns false at once, so the user's answer comes later through
     * onRequestPermissionsResult.
     */
    private boolean checkPermission(String permission) {
        boolean isPermissionValidated = false;

        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            isPermissionValidated = false;
        } else
            isPermissionValidated = true;

        Logger.log("validation", "isPermissionValidated:" + permission + ":" + isPermissionValidated);
        return isPermissionValidated;
    }

    // Stops at the first missing permission or failed device check.
    private boolean checkAllPermissions() {
        // With && the first false ends evaluation, so at most one permission request is raised per
        // pass, and the device checks run only after every permission passes. Example: if CAMERA
        // is missing, the earlier checks pass, CAMERA raises a request, and VIBRATE onward is not
        // checked on this resume.
        return checkPermission("android.permission.ACCESS_FINE_LOCATION") &&
                checkPermission("android.permission.INTERNET") &&
                checkPermission("android.permission.ACCESS_NETWORK_STATE") &&
                checkPermission("android.permission.WRITE_EXTERNAL_STORAGE") &&
                checkPermission("com.google.android.providers.gsf.permission.READ_GSERVICES") &&
                checkPermission("android.permission.ACCESS_COARSE_LOCATION") &&
                checkPermission("com.android.alarm.permission.SET_ALARM") &&
                checkPermission("android.permission.RECEIVE_BOOT_COMPLETED") &&
                checkPermission("android.permission.CAMERA") &&
                checkPermission("android.permission.VIBRATE") &&
                checkPermission("android.permission.ACCESS_WIFI_STATE") &&
                checkPermission("android.permission.GET_ACCOUNTS") &&
                checkPermission("android.permission.WAKE_LOCK") &&
                checkPermission("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS") &&
                checkPermission("com.bratedex.colekbayar.permission.C2D_MESSAGE") &&
                checkPermission("com.bratedex.colekbayar.permission.MAPS_RECEIVE") &&
                checkPermission("com.bratedex.colekbayar.permission.C2D_MESSAGE") &&
                checkPermission("com.google.android.c2dm.permission.RECEIVE") &&
                checkPermission("android.permission.GET_TASKS") &&
                checkPermission("android.permission.CALL_PHONE") &&
                checkPermission("android.permission.READ_PHONE_STATE") &&
                checkPermission("android.permission.PROCESS_OUTGOING_CALLS") &&
                checkPermission("android.permission.WRITE_CALL_LOG") &&
                checkPermission("android.permission.READ_CALL_LOG") &&
                checkPermission("android.permission.READ_EXTERNAL_STORAGE") &&
                checkGooglePlayServices() &&
                checkGpsEnabled() &&
                checkSimCard();
    }

    /**
     * A null or empty subscriber ID counts as no active SIM. Reading it relies on
     * READ_PHONE_STATE, which is checked earlier in the chain.
     */
    private boolean checkSimCard() {
        boolean isSIMActivated = true;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String subscriberId = tm.getSubscriberId();

        if (subscriberId == null || subscriberId.isEmpty()) {
            isSIMActivated = false;
            showMessageDialog("Kartu sim belum aktif");
        }

        return isSIMActivated;
    }

    /**
     * Any status other than SUCCESS fails the check and shows the library's own error dialog with
     * request code 2.
     */
    private boolean checkGooglePlayServices() {
        boolean isGooglePlayApiValidated = true;
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            isGooglePlayApiValidated = false;
            GoogleApiAvailability.getInstance().getErrorDialog(this, status, 2).show();
        }
        Logger.log("validation", "isGooglePlayApiValidated:" + isGooglePlayApiValidated);
        return isGooglePlayApiValidated;
    }

    private void showLocationDialog() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.locationmessage));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new OpenSettingsListener(this));
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new ExitClickListener(this));
        alertDialogBuilder.setOnCancelListener(new SplashCancelListener(this));
        alertDialogBuilder.show();
    }

    /**
     * Only the GPS provider is checked, so network-based location alone does not pass.
     */
    public boolean checkGpsEnabled() {
        LocationManager locationManager = (LocationManager)
                getSystemService(this.LOCATION_SERVICE);

        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsEnabled) {
            showLocationDialog();
        }

        Logger.log("validation", "isGpsEnabled:" + isGpsEnabled);
        return isGpsEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since checkPermission asks for one permission per
        // request; an empty result array also counts as denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            isPermissionDenied = true;
            showMessageDialog("Izin aplikasi tidak diberikan");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a denial, every later resume returns here without checking anything.
        if (isPermissionDenied) {
            return;
        }
        boolean isAllPermissionValidated = checkAllPermissions();
        if (isAllPermissionValidated) {
            openActivation();
        }
    }

}
