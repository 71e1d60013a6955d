/*
 * Retrofit interface that posts a phone number, SIM and device identifiers, the user type and the
 * app version to the requestOTP endpoint, replying through an asynchronous String callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface RequestOtpService {
	@FormUrlEncoded
	@POST("/api/v2/bluRider/requestOTP")
	void requestOtp(@Field("phoneNo") String phoneNo,
			@Field("imsi") String imsi, @Field("imei") String imei,
			@Field("deviceId") String deviceId,
			@Field("userType") String userType,
			@Field("appVer") String appVersion, Callback<String> callback);
}
