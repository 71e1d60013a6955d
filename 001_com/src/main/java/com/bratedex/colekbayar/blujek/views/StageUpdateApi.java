/*
 * Retrofit interface for a form-encoded POST to /api/v2/bluRider/updateStage that sends
 * distribution, time, status, token, outlet, order type, location and device reference fields. The
 * call returns void, so its String result or error arrives later through the Callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface StageUpdateApi {

    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    public void updateStage(
            @Field("distributionId") String distributionId,
            @Field("timeDate") String timeDate,
            @Field("status") String status,
            @Field("tokenId") String tokenId,
            @Field("outletDistributionId") String outLetDistributionId,
            @Field("orderType") String orderType,
            @Field("currentLatitude") String currentLatitude,
            @Field("currentLongitude") String currentLongitude,
            @Field("deviceRefNo" )String refRegId,
            Callback<String> cb);
}
