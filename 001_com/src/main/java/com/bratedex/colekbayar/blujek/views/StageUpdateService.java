/*
 * Retrofit interface for the form-encoded POST to /api/v2/bluRider/updateStage. Each argument
 * becomes a form field named by its annotation, and the String result arrives asynchronously
 * through the callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface StageUpdateService {
    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(@Field("distributionId") String id, @Field("timeDate") String time, @Field("status") String status, @Field("tokenId") String token, @Field("outletDistributionId") String outletDistributionId, @Field("orderType") String orderType, @Field("currentLatitude") String lat, @Field("currentLongitude") String lon, @Field("deviceRefNo") String deviceRefNo, Callback<String> callback);
}
