/*
 * Declares the form-encoded POST that fetches the balances; the token goes in the field tokenId
 * and the body comes back through an asynchronous Callback.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

interface BalanceService {
    @FormUrlEncoded
    @POST("/api/v2/bluRider/getBalance")
    void getBalance( @Field("tokenId") String accessToken,
                        Callback<String> callback);
}
