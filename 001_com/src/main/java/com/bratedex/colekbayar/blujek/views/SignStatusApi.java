/*
 * Retrofit interface that POSTs tokenId and signOn as form fields and delivers the String reply to
 * a Callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface SignStatusApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/signStatus")
    void postSignStatus(@Field("tokenId") String tokenId, @Field("signOn") String signOn, Callback<String> cb);
}
