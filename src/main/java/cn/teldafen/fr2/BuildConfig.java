package cn.teldafen.fr2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
