/*
 * Retrofit interface for two form-encoded POST calls. One updates a distribution's stage, sending
 * the time, token, order type, current coordinates and a device reference. The other requests
 * funds for a distribution. Both calls are asynchronous and deliver the reply body to a String
 * callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface DistributionApi {
    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(@Field("distributionId") String distributionId,
                           @Field("timeDate") String timeDate,
                           @Field("status") String status,
                           @Field("tokenId") String tokenId,
                           @Field("outletDistributionId") String outletDistributionId,
                           @Field("orderType") String orderType,
                           @Field("currentLatitude") String currentLatitude,
                           @Field("currentLongitude") String currentLongitude,
                           @Field("deviceRefNo") String deviceRefNo,
                           Callback<String> callback);

    @FormUrlEncoded
    @POST("/api/trxDriver/requestFund")
    void requestFund(@Field("distributionId") String distributionId,
                   @Field("distributionNo") String distributionNo,
                   @Field("tokenId") String tokenId,
                     Callback<String> callback);
}
