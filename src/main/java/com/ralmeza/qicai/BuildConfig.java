package com.ralmeza.qicai;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
