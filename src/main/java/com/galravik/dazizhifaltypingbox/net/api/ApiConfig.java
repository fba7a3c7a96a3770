/*
 * Gathers network settings: base URLs, timeouts in seconds, header names, and the response codes
 * treated as success. currentBaseUrl picks a base URL from a debug flag. isSuccessV2 and
 * isSuccessV2Strict test a response code against those success codes.
 */
package com.galravik.dazizhifaltypingbox.net.api;

/**
 * 网络层配置常量
 */
public final class ApiConfig {

    public static final ApiConfig INSTANCE = new ApiConfig();

    /** 正式环境 Base URL（结尾必须带 /） */
    public static final String RELEASE_BASE_URL = "https://api.typing-app.example/api/";

    /** 测试环境 Base URL */
    public static final String DEBUG_BASE_URL = "https://api.typing-app.example/api/";

    /**
     * Fixed to the release URL at compile time; only currentBaseUrl takes a debug flag into
     * account.
     */
    public static final String BASE_URL = RELEASE_BASE_URL;

    public static final long CONNECT_TIMEOUT_SECONDS = 10L;
    public static final long READ_TIMEOUT_SECONDS = 15L;
    public static final long WRITE_TIMEOUT_SECONDS = 15L;
    public static final long CALL_TIMEOUT_SECONDS = 30L;

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String BEARER_PREFIX = "Bearer ";
    public static final String USER_AGENT_DEFAULT =
            "FeiJianTypecraft/1.0 (com.feijian.typecraft; Android)";

    public static final int CODE_SUCCESS_V2 = 1;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_HTTP_OK = 200;

    private ApiConfig() {}

    public final String currentBaseUrl(boolean isDebug) {
        return isDebug ? DEBUG_BASE_URL : RELEASE_BASE_URL;
    }

    public final boolean isSuccessV2(Integer code) {
        // Accepts 0, 1 or 200 and treats null as failure; null is checked first, so unboxing
        // cannot throw. For example, code 200 passes here but fails isSuccessV2Strict,
        // which accepts only 1.
        return code != null && (code == CODE_SUCCESS || code == CODE_SUCCESS_V2 || code == CODE_HTTP_OK);
    }

    public final boolean isSuccessV2Strict(Integer code) {
        return code != null && code == CODE_SUCCESS_V2;
    }
}
