/*
 * Retrofit interface for the rider OTP endpoints. Both methods POST form-encoded fields, return
 * nothing and deliver the server's reply asynchronously to the String callback passed as the last
 * argument.
 */
package com.bratedex.colekbayar.blujek.views;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface OtpApi {
    /**
     * Activates an OTP by sending the reference number and token together with device, OS, app,
     * push and PubNub identifiers and the user type.
     */
    @FormUrlEncoded
    @POST("/api/v2/bluRider/activateOTP")
    void activateOtp(@Field("refNo") String aReferenceNo,
                     @Field("token") String aOtpCode,
                     @Field("os") String aOperatingSystem,
                     @Field("osVer") String aOperatingSystemVersion,
                     @Field("appVer") String aAppVersion,
                     @Field("deviceType") String aDeviceType,
                     @Field("regId") String aGcmID,
                     @Field("tid") String aUUID,
                     @Field("pubnub") String aPubnubID,
                     @Field("userType") String aUserType,
                     Callback<String> response);

    /**
     * Requests a new OTP for the previous reference number; the imsi field carries the aTid
     * argument.
     */
    @FormUrlEncoded
    @POST("/api/v2/bluRider/resendOTP")
    void resendOtp(@Field("oldRefNo") String aReference,
                   @Field("phoneNo") String aPhoneNumber,
                   @Field("imsi") String aTid,
                   @Field("imei") String aImei,
                   @Field("deviceId") String aDeviceId,
                   Callback<String> response);
}
