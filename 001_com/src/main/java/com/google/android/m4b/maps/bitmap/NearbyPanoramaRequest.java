/*
 * Performs a nearby-panorama search as a data request. writeTo serializes a protobuf query that
 * holds the location twice: once as the target and once inside a search area with a radius.
 * readFrom parses the response into an array of PanoramaSearchResult. After the dispatcher
 * finishes, onFinished hands the request to the registered listener, which reads results through
 * getResultCount and getResult. Results are filled only when the response status is 0; any other
 * status leaves them null.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.base.DataRequest;
import com.google.android.m4b.maps.messages.LocationMessages;
import com.google.android.m4b.maps.messages.PanoramaSearchMessages;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.proto.ProtoBuf;
import com.google.android.m4b.maps.proto.ProtoBufReader;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public final class NearbyPanoramaRequest extends DataRequest {
  private final LatLng location;
  private final double latEpsilon;
  private final double lngEpsilon;
  private final float radius;
  private int responseStatus;
  private volatile boolean parsed = false;
  private PanoramaSearchResult[] results = null;
  private NearbyPanoramaCallback listener;

  public NearbyPanoramaRequest(LatLng whence, float radius) {
    location = whence;
    latEpsilon = 1.0E-6;
    lngEpsilon = 1.0E-6;
    this.radius = radius;
  }

  /**
   * Converts degrees to integer micro-degrees, rounding to nearest; for example 37.4219999 scales
   * to 37421999.9 and rounds to 37422000.
   */
  private static int toE6(double value) {
    return (int) Math.round(value * 1000000.0);
  }

  private static ProtoBuf buildLocationRequest(LatLng location) {
    ProtoBuf request = new ProtoBuf(LocationMessages.LOCATION);
    request.setInt(1, 1);
    ProtoBuf point = new ProtoBuf(LocationMessages.POINT);
    point.setInt(1, toE6(location.latitude));
    point.setInt(2, toE6(location.longitude));
    request.setProtoBuf(2, point);
    return request;
  }

  /**
   * Returns the i-th string of repeated field 2 in the given message, or an empty string when the
   * message is null or holds fewer than i+1 entries.
   */
  private static String readDescription(int dim, int i, ProtoBuf extras) {
    if (extras == null) {
      return "";
    }
    int size = extras.getCount(2);
    return size > i ? extras.getStringAt(2, i) : "";
  }

  /**
   * Returns the result at resultID, or null when there is none. Call only after readFrom has parsed
   * a status-0 response, because results stays null otherwise.
   */
  public PanoramaSearchResult getResult(int resultID) {
    return resultID >= 0 && resultID < this.results.length ? this.results[resultID] : null;
  }

  public void setListener(NearbyPanoramaCallback listener) {
    this.listener = listener;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf wireRequest = new ProtoBuf(PanoramaSearchMessages.REQUEST);
    wireRequest.setProtoBuf(1, buildLocationRequest(location));
    LatLng location = this.location;
    float radius = this.radius;
    ProtoBuf boundsRequest = new ProtoBuf(LocationMessages.SEARCH_AREA);
    boundsRequest.setProtoBuf(1, buildLocationRequest(location));
    boundsRequest.setInt(2, toE6(1.0E-6));
    boundsRequest.setInt(3, toE6(1.0E-6));
    // A radius of zero or less leaves field 4 unset; a positive radius is truncated, so 21.5 is
    // sent as 21.
    if (radius > 0.0) {
      boundsRequest.setInt(4, (int) radius);
    }
    wireRequest.setProtoBuf(3, boundsRequest);
    wireRequest.setBool(4, true);
    wireRequest.outputTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf wireResponse = ProtoBufReader.read(PanoramaSearchMessages.RESPONSE, in);
    responseStatus = wireResponse.getInt(1);
    // Only status 0 carries results; for any other status results stays null and getResultCount
    // reports 0.
    switch (responseStatus) {
      case 0:
        int count = wireResponse.getCount(2);
        results = new PanoramaSearchResult[count];
        for (int i = 0; i < count; ++i) {
          ProtoBuf result = wireResponse.getProtoBufAt(2, i);
          int sequence = result.getProtoBuf(1).getInt(1);
          String displayName0 =
              readDescription(2, 0, result);
          String displayName1 =
              readDescription(2, 1, result);
          // Field 3 is optional; when it is absent the result is built with null extras.
          ProtoBuf extras = result.has(3) ? result.getProtoBuf(3) : null;
          PanoramaSearchResult searchResult = 
              new PanoramaSearchResult(sequence,
                  new String[]{displayName0, displayName1}, extras);
          results[i] = searchResult;
        }
        break;
      default:
        break;
    }
    // Success is reported for every status, so callers must check the result count rather than
    // this return value.
    parsed = true;
    return true;
  }

  @Override
  public void onFinished() {
    super.onFinished();
    // The listener is optional; with none set, finishing runs only the base behaviour.
    if (listener != null) {
      listener.onResult(this);
    }
  }

  @Override
  public int getPriority() {
    return 50;
  }

  public int getResultCount() {
    return results != null ? results.length : 0;
  }
}
