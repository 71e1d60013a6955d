/*
 * Retrofit interface that posts tokenId, the signOn value and appVer to the signStatus endpoint,
 * answering through an asynchronous String callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface SignStatusService {
	@FormUrlEncoded
	@POST("/api/v2/bluRider/signStatus")
	void signStatus(@Field("tokenId") String tokenId,
			@Field("signOn") String signOn, @Field("appVer") String appVersion,
			Callback<String> callback);
}
