/*
 * Declares the two Retrofit form-POST calls the rider screens make. updateStage reports a stage
 * change with position and device data, and getOrderDetails asks for one distribution's order.
 * Each call returns void and reports through the Callback, so Retrofit runs it asynchronously and
 * delivers the raw response body as a String.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface BluRiderApi2 {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(@Field("distributionId") String distributionId,
                     @Field("timeDate") String timeDate,
                     @Field("status") String status,
                     @Field("tokenId") String tokenId,
                     @Field("outletDistributionId") String outletDistributionId,
                     @Field("orderType") String orderType,
                     @Field("currentLatitude") String latitude,
                     @Field("currentLongitude") String longitude,
                     @Field("deviceRefNo") String deviceRefNo,
                     Callback<String> callback);

    /**
     * Identifies the order by both its distribution id and its number, plus the device token.
     */
    @FormUrlEncoded
    @POST("/api/v2/bluRider/getOrderDetails")
    void getOrderDetails(@Field("distributionId") String distributionId,
                         @Field("distributionNo") String distributionNo,
                         @Field("tokenId") String tokenId,
                         Callback<String> callback);

}
