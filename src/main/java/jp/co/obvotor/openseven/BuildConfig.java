package jp.co.obvotor.openseven;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
