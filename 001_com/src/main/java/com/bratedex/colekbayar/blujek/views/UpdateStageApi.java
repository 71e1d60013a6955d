/*
 * Retrofit interface for the stage update: a form-encoded POST of ten fields whose result goes to
 * the Callback instead of being returned. Some parameter names differ from their field names: lat,
 * longi and deviceId are sent as currentLatitude, currentLongitude and deviceRefNo.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface UpdateStageApi {
    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(@Field("distributionId") String distributionId,
                     @Field("timeDate") String timeDate,
                     @Field("status") String status,
                     @Field("tokenId") String tokenId,
                     @Field("outletDistributionId") String outletDistributionId,
                     @Field("orderType") String orderType,
                     @Field("totalRealCost") String totalRealCost,
                     @Field("currentLatitude") String lat, @Field("currentLongitude") String longi, @Field("deviceRefNo") String deviceId, Callback<String> cb);
}
