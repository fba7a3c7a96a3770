/*
 * Keeps one boolean flag in MMKVStore under a fixed key. It reads as false until markCompleted
 * writes true; this class has no method that clears it.
 */
package com.galravik.dazizhifaltypingbox.util;

/**
 * 功能引导是否已完成的本地标记。
 */
public final class OnboardingPrefs {

    public static final OnboardingPrefs INSTANCE = new OnboardingPrefs();

    private static final String KEY_COMPLETED = "feature_onboarding_completed";

    private OnboardingPrefs() {
    }

    public boolean isCompleted() {
        return MMKVStore.INSTANCE.getBoolean(KEY_COMPLETED, false);
    }

    public void markCompleted() {
        MMKVStore.INSTANCE.putBoolean(KEY_COMPLETED, true);
    }
}
