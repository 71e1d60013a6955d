/*
 * Retrofit endpoints for top-up and cash-out; both post the token and amount as form fields and
 * hand the raw response body to a String callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface CashTransactionApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/topup")
    void topUp(@Field("tokenId") String tokenId, @Field("amount") String amount, Callback<String> cb);

    @FormUrlEncoded
    @POST("/api/v2/bluRider/cashOut")
    void cashOut(@Field("tokenId") String tokenId, @Field("amount") String amount, Callback<String> cb);
}
