package com.galravik.dazizhifaltypingbox.net.api;

import java.util.Map;

import retrofit2.http.Body;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 业务接口，响应使用 ApiResponse&lt;T&gt; 包装。
 */
public interface ApiService {

    /**
     * 提交通用数据，Body 为 Map&lt;String, Object&gt;。
     */
    @POST("common/submit")
    Object submit(@Body Map<String, Object> request, Continuation<? super ApiResponse<Object>> completion);

    /**
     * 拉取用户资料
     */
    @GET("user/profile")
    Object getUserProfile(Continuation<? super ApiResponse<Object>> completion);
}
