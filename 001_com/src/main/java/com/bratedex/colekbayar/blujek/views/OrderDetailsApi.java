/*
 * Retrofit interface for one form-encoded POST that asks for order details by token, distribution
 * id and distribution number, delivering the raw reply asynchronously through a String Callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface OrderDetailsApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/getOrderDetails")
    void getOrderDetails(
            @Field("tokenId") String tokenId,
            @Field("distributionId") String distributionId,
            @Field("distributionNo") String distributionNo,
            Callback<String> response
    );
}
