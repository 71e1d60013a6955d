/*
 * Retrofit interface for the order endpoints: each call posts form fields that include the session
 * token, and the raw reply arrives asynchronously in the given Callback<String>.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface OrderService {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/getOrderList")
    void getOrderList(@Field("listType") String listType, @Field("tokenId") String tokenId, Callback<String> result);

    @FormUrlEncoded
    @POST("/api/v2/bluRider/getOrderDetails")
    void getOrderDetails(@Field("tokenId") String tokenId, @Field("distributionId") String distributionId, @Field("distributionNo") String distributionNo, Callback<String> result);

}
