package com.galravik.dazizhifaltypingbox.net.api;

import retrofit2.http.Body;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 登录相关接口（V2）。
 */
public interface AuthApiService {

    /**
     * 发送验证码
     */
    @POST("auth/send_code/v2")
    Object sendCode(@Body SendCodeReq request, Continuation<? super ApiResponse<SendCodeData>> completion);

    /**
     * 登录
     */
    @POST("auth/login/v2")
    Object login(@Body LoginReq request, Continuation<? super ApiResponse<LoginData>> completion);

    /**
     * 获取当前登录用户信息
     */
    @GET("auth/me/v2")
    Object me(Continuation<? super ApiResponse<UserInfo>> completion);
}
