package com.bratedex.colekbayar.blujek.views;

/**
 * Implemented by DrawingActivity; SignatureFragment calls it once the signature is confirmed.
 */
public interface SignatureNavigationListener {
    void onSignatureComplete();
}
