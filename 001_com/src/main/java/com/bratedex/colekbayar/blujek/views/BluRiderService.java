/*
 * Retrofit interface for two form-encoded POST endpoints; each argument is sent under the name in
 * its @Field annotation, and the raw reply arrives as a String in the callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface BluRiderService {

	/**
	 * Sends the new stage status together with the rider's current coordinates as strings.
	 */
	@FormUrlEncoded
	@POST("/api/v2/bluRider/updateStage")
	public void updateStage(@Field("distributionId") String distributionId,
			@Field("timeDate") String tDate, @Field("status") String status,
			@Field("tokenId") String tId, @Field("currentLatitude") String currentLatitude,
			@Field("currentLongitude") String currentLongitude,
			@Field("deviceRefNo") String deviceRefNo, Callback<String> response);

	@FormUrlEncoded
	@POST("/api/v2/bluRider/getOrderDetails")
	public void getOrderDetails(@Field("distributionId") String distributionId,
			@Field("distributionNo") String distributionNo, @Field("tokenId") String tId,
			Callback<String> response);

}
