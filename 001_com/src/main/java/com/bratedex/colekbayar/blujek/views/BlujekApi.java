/*
 * Declares a Retrofit endpoint that posts a rider's stage change for one distribution as form
 * fields, with timestamp, token, position and device reference, and delivers the raw string reply
 * asynchronously.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface BlujekApi {
    @POST("/api/v2/bluRider/updateStage")
    @FormUrlEncoded
    void updateStage(@Field("distributionId") String distributionId, @Field("timeDate") String timeDate,
                     @Field("status") String status, @Field("tokenId") String tokenId,
                     @Field("currentLatitude") String currentLatitude,
                     @Field("currentLongitude") String currentLongitude,
                     @Field("deviceRefNo") String deviceRefNo, Callback<String> callback);
}
