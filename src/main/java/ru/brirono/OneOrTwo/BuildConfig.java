package ru.brirono.OneOrTwo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
