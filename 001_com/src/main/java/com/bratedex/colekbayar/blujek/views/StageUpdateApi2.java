/*
 * Retrofit interface with two form-encoded POST overloads of updateStage to the same endpoint.
 * Both send distribution id, time-date string, status, token, current latitude and longitude, and
 * a device reference number; the first also sends an outlet distribution id and order type.
 * Coordinates are strings, so callers convert them, as StageUpdateCallback4 does with
 * String.valueOf. Replies come back as String bodies through the Callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface StageUpdateApi2 {

    /**
     * Ten-argument overload, adding outletDistributionId and orderType.
     */
    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(
            @Field("distributionId") String distributionId,
            @Field("timeDate") String timeDate,
            @Field("status") String status,
            @Field("tokenId") String tokenId,
            @Field("outletDistributionId") String outletDistributionId,
            @Field("orderType") String orderType,
            @Field("currentLatitude") String latitude,
            @Field("currentLongitude") String longitude,
            @Field("deviceRefNo") String deviceRefNo,
            Callback<String> response
    );

    /**
     * Eight-argument overload without the outlet and order type fields; Java picks between the two
     * by argument count.
     */
    @FormUrlEncoded
    @POST("/api/v2/bluRider/updateStage")
    void updateStage(
            @Field("distributionId") String distributionId,
            @Field("timeDate") String timeDate,
            @Field("status") String status,
            @Field("tokenId") String tokenId,
            @Field("currentLatitude") String latitude,
            @Field("currentLongitude") String longitude,
            @Field("deviceRefNo") String deviceRefNo,
            Callback<String> response
    );
}
