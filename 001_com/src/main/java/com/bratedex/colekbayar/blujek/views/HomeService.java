/*
 * Retrofit interface that posts tokenId and appVer to the getHome endpoint and answers through an
 * asynchronous String callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface HomeService {
	@FormUrlEncoded
	@POST("/api/v2/bluRider/getHome")
	void getHome(@Field("tokenId") String tokenId,
			@Field("appVer") String appVersion, Callback<String> callback);
}
