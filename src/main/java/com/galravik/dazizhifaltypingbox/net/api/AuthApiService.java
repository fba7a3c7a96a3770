package com.galravik.dazizhifaltypingbox.net.api;

import o.Body;
import o.Continuation;
import o.Get;
import o.Post;

/**
 * 登录相关接口（V2）。
 */
public interface AuthApiService {

    /**
     * 发送验证码
     */
    @Post("auth/send_code/v2")
    Object sendCode(@Body SendCodeReq request, Continuation<? super ApiResponse<SendCodeData>> $completion);

    /**
     * 登录
     */
    @Post("auth/login/v2")
    Object login(@Body LoginReq request, Continuation<? super ApiResponse<LoginData>> $completion);

    /**
     * 获取当前登录用户信息
     */
    @Get("auth/me/v2")
    Object me(Continuation<? super ApiResponse<UserInfo>> $completion);
}
