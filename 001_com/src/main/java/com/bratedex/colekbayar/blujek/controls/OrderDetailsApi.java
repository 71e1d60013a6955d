/*
 * Retrofit endpoint that posts distributionId, distributionNo and tokenId as form fields to the
 * order details path. The reply string is delivered asynchronously to the callback.
 */
package com.bratedex.colekbayar.blujek.controls;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface OrderDetailsApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/getOrderDetails")
    void getOrderDetails(@Field("distributionId") String distributionId, @Field("distributionNo") String distributionNo,
                         @Field("tokenId") String tokenId, Callback<String> callback);

}
