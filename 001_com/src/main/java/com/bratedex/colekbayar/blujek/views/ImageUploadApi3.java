/*
 * Retrofit interface for a multipart POST that uploads one image file together with its
 * distribution id, type, sequence, status, order type, token, device reference and current
 * coordinates. The method returns nothing; the String reply or the error arrives later through the
 * Callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

interface ImageUploadApi3 {
    @Multipart
    @POST("/api/bluDrivers/saveImageFile")
    void saveImageFile(@Part("outletDistributionId") String distributionId, @Part("type") String type, @Part("sequence") String sequence,
                                               @Part("content1") TypedFile img1, @Part("tokenId") String tokenId, @Part("status") String status, @Part("orderType") String orderType,
                                               @Part("currentLatitude") String currentLatitude, @Part("currentLongitude") String currentLongitude,@Part("deviceRefNo") String deviceRefNo,
                                               Callback<String> callback);
}
