/*
 * Layer factory that at calls through its field j for every layer it adds; av is the
 * implementation that at's static factory supplies.
 */
package com.google.android.m4b.maps.ap;

import android.content.res.Resources;

import com.google.android.m4b.maps.bj.ac;

interface bb
{
    
    ac a(com.google.android.m4b.maps.bb.av mapType, Resources res);
    
    ac a(ac layerToCopy, Resources res);
    
    com.google.android.m4b.maps.bj.b_2 a(Resources res);
    
    ac b(Resources res);
    
    ac b(com.google.android.m4b.maps.bb.av mapType, Resources res);
    
    ac c(com.google.android.m4b.maps.bb.av mapType, Resources res);
}
