/*
 * Retrofit endpoint that posts tokenId as a form field; the reply arrives asynchronously in the
 * given callback.
 */
package com.bratedex.colekbayar.blujek.controls;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface HomeApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/getHome")
    void getHome(@Field("tokenId") String tokenId, Callback<String> callback);

}
