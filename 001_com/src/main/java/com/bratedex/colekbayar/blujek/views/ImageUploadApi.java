/*
 * Retrofit declaration for a multipart POST that uploads one image file with delivery and device
 * details. Each parameter becomes a named form part, and the void return with a Callback makes the
 * call asynchronous, with the body delivered as a String.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

interface ImageUploadApi {
	/**
	 * The first parameter is sent as the outletDistributionId part, whatever its name.
	 */
	@Multipart
	@POST("/api/bluDrivers/saveImageFile")
	void uploadImage(@Part("outletDistributionId") String description,
					 @Part("type") String type,
					 @Part("sequence") String sequence,
					 @Part("content1") TypedFile content,
					 @Part("tokenId") String driversTokenId, 
					 @Part("status") String status,
					 @Part("orderType") String orderType,
					 @Part("currentLatitude") String currentLatitude,
					 @Part("currentLongitude") String currentLongitude,
					 @Part("deviceRefNo") String deviceRefNo,
					 Callback<String> cb);
	
}
