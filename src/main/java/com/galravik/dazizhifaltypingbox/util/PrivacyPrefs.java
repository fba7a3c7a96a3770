/*
 * Keeps the agreement flag in MMKVStore. It reads as false until markAgreed writes true. reset
 * removes the key, so later reads fall back to the false default.
 */
package com.galravik.dazizhifaltypingbox.util;

/**
 * 隐私政策同意状态。
 */
public final class PrivacyPrefs {

    public static final PrivacyPrefs INSTANCE = new PrivacyPrefs();

    private static final String KEY_PRIVACY_AGREED = "is_privacy_agreed";

    private PrivacyPrefs() {
    }

    public boolean isAgreed() {
        return MMKVStore.INSTANCE.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void markAgreed() {
        MMKVStore.INSTANCE.putBoolean(KEY_PRIVACY_AGREED, true);
    }

    public void reset() {
        MMKVStore.INSTANCE.remove(KEY_PRIVACY_AGREED);
    }
}
