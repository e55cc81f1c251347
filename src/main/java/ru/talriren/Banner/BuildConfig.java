package ru.talriren.Banner;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
