/*
 * Holds fixed app-wide constants: the display name, the package id, web page and contact
 * addresses, and the splash countdown length; it has no behavior, and its private constructor
 * leaves INSTANCE as the only object.
 */
package com.galravik.dazizhifaltypingbox.config;

import com.galravik.dazizhifaltypingbox.BuildConfig;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public static final String APP_NAME = "飞键指法练习";
    /**
     * Taken from BuildConfig, so it follows the build's application id rather than the Java
     * package these classes live in.
     */
    public static final String PACKAGE_NAME = BuildConfig.APPLICATION_ID;

    public static final String BUSINESS_COOPERATION_URL = "https://api.typing-app.example/business";
    public static final String USER_AGREEMENT_URL = "https://api.typing-app.example/agreement/YOUR_AGREEMENT_ID/user";
    public static final String PRIVACY_POLICY_URL = "https://api.typing-app.example/agreement/YOUR_AGREEMENT_ID/privacy";
    public static final String CONTACT_EMAIL = "support@typing-app.example";
    public static final String ABOUT_US_URL = "https://api.typing-app.example/about";

    /**
     * Counted in whole seconds.
     */
    public static final int SPLASH_COUNTDOWN_SECONDS = 3;

    private AppConfig() {
    }
}
