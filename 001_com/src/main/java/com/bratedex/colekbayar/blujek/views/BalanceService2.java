/*
 * Declares the form-encoded POST that sends tokenId and delivers the raw response body as a String
 * to a callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface BalanceService2 {

    @POST("/api/v2/bluRider/getBalance")
    @FormUrlEncoded
    void getBalance(@Field("tokenId") String tokenId, Callback<String> callback);
}
