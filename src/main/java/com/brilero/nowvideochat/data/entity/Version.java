package com.brilero.nowvideochat.data.entity;

/**
 * The latest client release: its version code and the APK download url.
 */
public class Version {

    /**
     * version is a plain int code, so it reads 0 when never set.
     */
    private int version;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
