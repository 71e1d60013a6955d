package com.bratedex.colekbayar.UI;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map on the main screen (id "map" in fragment_container_activity). MainActivity asks it for
 * the map with getMapAsync and draws the rider's position on it.
 */
public class DriverMapFragment extends SupportMapFragment {
}
