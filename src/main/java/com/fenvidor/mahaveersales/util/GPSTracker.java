/*
 * Wraps LocationManager to take a single reading, not a subscription. getLocation checks which
 * providers are enabled, tries the GPS last-known position first, falls back to the network one,
 * and keeps the coordinates it finds. canGetLocation, getLatitude and getLongitude report what the
 * latest getLocation call left, so they must be read after it. showSettingsAlert offers the system
 * location settings screen.
 */
package com.fenvidor.mahaveersales.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Reads the last position known to the GPS or network provider. Callers must hold the location
 * permission before calling getLocation.
 */
public class GPSTracker {

    private final Context context;
    /**
     * Stays false until getLocation runs, even when a provider is on.
     */
    private boolean canGetLocation = false;
    /**
     * Latitude and longitude keep the last reading that succeeded; a later call that finds no
     * position leaves them unchanged.
     */
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * canGetLocation becomes true when either provider is enabled, even if neither has a position
     * yet; latitude and longitude then stay 0.
     */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        Location location = null;
        if (isGPSEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // The network position is asked for only when GPS is off or GPS held no stored position.
        if (location == null && isNetworkEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        // The AppCompat AlertDialog needs an Activity context with an AppCompat theme, so the
        // tracker must be built with such a context for this dialog to show.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without changing any setting.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
