/*
 * Static helpers with no state, overloaded on argument type: ax calls a(h), and b_2 and c_2 call
 * a(bl.c_2). Coordinates become integers scaled by one million, colors are premultiplied by alpha,
 * and bounds whose corners wrap are shifted before conversion.
 */
package com.google.android.m4b.maps.ap;

import android.graphics.Color;

import com.google.android.m4b.maps.bb.cd;
import com.google.android.m4b.maps.bitmap.cm;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLink;

/**
 * Conversions between the public model types and the internal map types.  
 *
 */
public final class d
{
    /**
     * Scales by 1e6 and rounds: 37.4219999 gives 37421999.9, then 37422000. The long from
     * Math.round is cast to int, so values beyond about ±2147 would wrap; ±180 stays well inside
     * range.
     */
    public static int a(final double coord)
    {
        return (int) Math.round(coord * 1E6);
    }
    
    /**
     * Premultiplies each channel by alpha with integer division: 0x80FF6400 has alpha 128, so red
     * 255*128/255 = 128, green 100*128/255 = 50 (truncated), blue 0, giving 0x80803200.
     */
    public static int a(final int originalColor)
    {
        int alpha = Color.alpha(originalColor);
        return Color.argb(alpha,
                Color.red(originalColor) * alpha / 255,
                Color.green(originalColor) * alpha / 255,
                Color.blue(originalColor) * alpha / 255);
    }

    /**
     * Both fields go through a(double).
     */
    public static com.google.android.m4b.maps.aj.f a(LatLng latLng)
    {
        return new com.google.android.m4b.maps.aj.f(a(latLng.a), a(latLng.b));
    }

    /**
     * The two corners are compared on their b field; for example b values of 170 and -170 take the
     * second branch, where the second corner is shifted by e(h(1 << 30, 0)) before the pair is
     * built.
     */
    public static cd a(LatLngBounds bounds)
    {
        if (bounds.b.b >= bounds.a.b)
        {
            return cd.a(new com.google.android.m4b.maps.bb.p(b(bounds.a),
                    b(bounds.b)));
        } else {
            // The east corner lies west of the west corner: the bounds cross the antimeridian.
            return cd.a(new com.google.android.m4b.maps.bb.p(b(bounds.a),
                    b(bounds.b).e(new com.google.android.m4b.maps.bb.h(1 << 30, 0))));
        }
    }

    /**
     * The target comes from a(h) applied to c(); the other three values are copied unconverted
     * through the builder.
     */
    public static CameraPosition a(com.google.android.m4b.maps.bl.c_2 internalCamera)
    {
        return new com.google.android.m4b.maps.model.c_2().a(a(internalCamera.c()))
                .a(internalCamera.a()).c(internalCamera.e())
                .b(internalCamera.d()).a();
    }

    public static LatLng a(com.google.android.m4b.maps.bb.h coord)
    {
        return new LatLng(coord.b(), coord.d());
    }

    /**
     * A null viewpoint gives null.
     */
    public static StreetViewPanoramaCamera a(cm streetViewViewpoint)
    {
        return (streetViewViewpoint == null) ? null : new StreetViewPanoramaCamera(
                streetViewViewpoint.e(), streetViewViewpoint.d(),
                streetViewViewpoint.b());
    }

    /**
     * null yields null and an empty array yields an empty array; each link takes field c and then
     * field a of its source, in the same order.
     */
    public static StreetViewPanoramaLink[] a(
            com.google.android.m4b.maps.bv.t[] streetViewLinks)
    {
        StreetViewPanoramaLink[] links = null;
        if (streetViewLinks != null)
        {
            links = new StreetViewPanoramaLink[streetViewLinks.length];
            for (int i = 0; i < streetViewLinks.length; i++)
            {
                links[i] = new StreetViewPanoramaLink(
                        streetViewLinks[i].c, streetViewLinks[i].a);
            }
        }
        return links;
    }

    /**
     * Opposite direction to a(h): builds the internal point from the two LatLng fields through
     * h.a.
     */
    public static com.google.android.m4b.maps.bb.h b(LatLng pos)
    {
        return com.google.android.m4b.maps.bb.h.a(pos.a, pos.b);
    }
}
