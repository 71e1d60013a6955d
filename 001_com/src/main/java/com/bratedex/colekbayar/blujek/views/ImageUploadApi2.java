/*
 * Retrofit interface for a multipart POST to the driver image endpoint. One file part carries the
 * photo, and the other parts send the distribution ID, delivery type, step, token, status, order
 * type, current coordinates and device reference as strings. The String reply arrives
 * asynchronously through the callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

interface ImageUploadApi2 {
    @Multipart
    @POST("/api/bluDrivers/saveImageFile")
    void uploadImage(@Part("outletDistributionId") String merchantDistributionId,
                     @Part("type") String deliveryType,
                     @Part("sequence") String step,
                     @Part("content1") TypedFile shopped,
                     @Part("tokenId") String tokenId,
                     @Part("status") String status,
                     @Part("orderType") String type,
                     @Part("currentLatitude") String lat,
                     @Part("currentLongitude") String lng,
                     @Part("deviceRefNo") String deviceRefNo,
                     Callback<String> callback);
}
