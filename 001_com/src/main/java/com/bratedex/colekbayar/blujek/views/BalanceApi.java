/*
 * Retrofit endpoint that posts the token as a form field and delivers the response body to a
 * String callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface BalanceApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/getBalance")
    void getBalance(
            @Field("tokenId") String tokenId,
            Callback<String> cb);
}
