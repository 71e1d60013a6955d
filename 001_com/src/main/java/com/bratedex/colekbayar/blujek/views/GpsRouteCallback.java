/*
 * Draws a fetched route for the GPS path. It stores the directions document on the fragment,
 * clears the map, adds a red route line, places a start marker at the destination point chosen by
 * distribution type, a stop marker at the route point and a rider marker at the origin, then
 * centers the camera on the rider. It reaches the fragment and map through the GpsLocationListener
 * that created it.
 */
package com.bratedex.colekbayar.blujek.views;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bratedex.colekbayar.utilities.directions.DirectionsListener;
import com.bratedex.colekbayar.utilities.directions.DirectionsParser;

import org.w3c.dom.Document;

class GpsRouteCallback implements DirectionsListener {

    final GpsLocationListener listener;

    GpsRouteCallback(GpsLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDirectionsResult(String status, Document doc, DirectionsParser gmDirection) {
        // Stored first, so the polyline below is built from the same document the fragment keeps.
        listener.fragment.routeDocument = doc;
        // Clearing removes the previous route and markers, so repeated fixes do not stack lines.
        listener.map.clear();
        // Line width 8, colored red.
        listener.map.addPolyline(gmDirection.buildRouteLine(listener.fragment.routeDocument, 8, Color.RED));
        // Types are compared ignoring case, so "Courier" picks courier_start.png; a type matching
        // none of the four gets no start marker, while the stop and rider markers below are added
        // in every case.
        if (listener.fragment.distributionType.equalsIgnoreCase("ojek")) {
            listener.map.addMarker(new MarkerOptions().position(listener.fragment.destinationPoint).icon(BitmapDescriptorFactory.fromAsset("ojek_start.png")));
        } else if (listener.fragment.distributionType.equalsIgnoreCase("courier")) {
            listener.map.addMarker(new MarkerOptions().position(listener.fragment.destinationPoint).icon(BitmapDescriptorFactory.fromAsset("courier_start.png")));
        } else if (listener.fragment.distributionType.equalsIgnoreCase("shop")) {
            listener.map.addMarker(new MarkerOptions().position(listener.fragment.destinationPoint).icon(BitmapDescriptorFactory.fromAsset("shop_start.png")));
        } else if (listener.fragment.distributionType.equalsIgnoreCase("food")) {
            listener.map.addMarker(new MarkerOptions().position(listener.fragment.destinationPoint).icon(BitmapDescriptorFactory.fromAsset("food_start.png")));
        }
        listener.map.addMarker(new MarkerOptions().position(listener.fragment.routePoint).icon(BitmapDescriptorFactory.fromAsset("stop.png")));
        listener.map.addMarker(new MarkerOptions().position(listener.fragment.originPoint).icon(BitmapDescriptorFactory.fromAsset("rider.png")));
        // Zoom level 17, centered on the fragment's current origin point.
        listener.map.moveCamera(CameraUpdateFactory.newLatLngZoom(listener.fragment.originPoint, 17));
    }
}
