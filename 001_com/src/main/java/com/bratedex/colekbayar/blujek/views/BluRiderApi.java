package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Form-encoded stage update of the ride pickup screen. The reply reaches the callback as a String.
 */
interface BluRiderApi {
    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(@Field("distributionId") String distributionId, @Field("timeDate") String timeDate,
                     @Field("status") String status, @Field("tokenId") String tokenId,
                     @Field("currentLatitude") String currentLatitude,
                     @Field("currentLongitude") String currentLongitude,
                     @Field("deviceRefNo") String deviceRefNo, Callback<String> callback);
}
