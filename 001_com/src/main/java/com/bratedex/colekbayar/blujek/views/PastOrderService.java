/*
 * Retrofit interface that posts the list type and token as form fields; the reply arrives as a
 * string in the callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface PastOrderService {
    @FormUrlEncoded
    @POST("/api/v2/bluRider/getOrderList")
    void getOrderList(@Field("listType") String listType, @Field("tokenId") String tokenId, Callback<String> result);
}
