/*
 * Sends the home request as soon as it is constructed. It routes the result through HomeCallback,
 * which reads the callback field to reach the listener.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import retrofit.RestAdapter;

public class HomeLoader {

    private Context context;
    private String tokenId;
    HomeListener callback;

    public HomeLoader(Context context, String tokenId, HomeListener callback) {
        this.context = context;
        this.tokenId = tokenId;
        this.callback = callback;

        fetchHome();
    }

    private void fetchHome() {

        // If building the adapter throws any of the caught exceptions, no request is sent and the
        // listener never hears back.
        try {
            // The application object must be a BlujekApplication, or the cast throws
            // ClassCastException.
            RestAdapter adapter = ((BlujekApplication) context.getApplicationContext())
                    .createRestAdapter(context, "https://secure.service.example");

            HomeApi api = adapter.create(HomeApi.class);
            api.getHome(tokenId, new HomeCallback(this));

        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException |
                IOException | UnrecoverableKeyException | KeyManagementException e) {
        }
    }

}
