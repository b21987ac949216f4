/*
 * The account server's API: one method per call that the account screens make, each a JSON POST
 * answered by a JSON reply that always carries errno (0 = done) and msg. Calls after login carry
 * the token in the Authorization header (ApiRequestInterceptor).
 */
package com.common.baselibrary.http;

import com.common.baselibrary.http.CallAdapter.ApiCall;
import com.common.baselibrary.http.requestbody.ChangeNicknameRequest;
import com.common.baselibrary.http.requestbody.ChangePasswordRq;
import com.common.baselibrary.http.requestbody.EmailRequest;
import com.common.baselibrary.http.requestbody.FeedbackRequest;
import com.common.baselibrary.http.requestbody.LoginOutRq;
import com.common.baselibrary.http.requestbody.LoginRequest;
import com.common.baselibrary.http.requestbody.RegisterRequest;
import com.common.baselibrary.http.requestbody.RetrieveRq;
import com.common.baselibrary.http.requestbody.UpdatePasswordRq;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.http.responsedata.RegisterData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetrofitAPIRequest {

    /** Logs in with e-mail and password; the reply holds the token and the user. */
    @POST("api/user/login")
    ApiCall<LoginData> login(@Body LoginRequest request);

    /** Creates an account from the e-mail, the password and the code sent to the e-mail. */
    @POST("api/user/register")
    ApiCall<BaseData> registerAccount(@Body RegisterRequest request);

    /** Sends a registration code to the e-mail. */
    @POST("api/user/emailCode")
    ApiCall<RegisterData> getEmailCode(@Body EmailRequest request);

    /** Ends the session of the token. */
    @POST("api/user/logout")
    ApiCall<BaseData> logout();

    /** Removes the account of the token, given the write-off code. */
    @POST("api/user/writeOff")
    ApiCall<BaseData> writeOff(@Body LoginOutRq request);

    /** Sends a write-off code to the e-mail of the token's account. */
    @POST("api/user/preWriteCode")
    ApiCall<RegisterData> getPreWriteCode();

    /** Changes the nickname of the token's account. */
    @POST("api/user/changeNickname")
    ApiCall<BaseData> changeNickname(@Body ChangeNicknameRequest request);

    /** Changes the password of the token's account, given the old one. */
    @POST("api/user/changePassword")
    ApiCall<BaseData> changePassword(@Body ChangePasswordRq request);

    /** Sends a password-reset code to the e-mail of an account (forgotten password). */
    @POST("api/user/retrieveCode")
    ApiCall<RegisterData> getRetrieveCode(@Body RetrieveRq request);

    /** Sets a new password for the e-mail, given the reset code. */
    @POST("api/user/updatePassword")
    ApiCall<BaseData> updatePassword(@Body UpdatePasswordRq request);

    /** Sends a feedback (no login needed). */
    @POST("api/feedback")
    ApiCall<BaseData> feedback(@Body FeedbackRequest request);
}
