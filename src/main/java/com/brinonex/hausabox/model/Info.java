package com.brinonex.hausabox.model;

/**
 * A channel's info as the app receives it; only the fields that this layer reads.
 */
public class Info {

    public Video.Snippet snippet;
    /**
     * May be null; the test shows that a channel saved without it gets a null banner.
     */
    public BrandingSettings brandingSettings;
    public Statistics statistics;

    public static class BrandingSettings {
        public Image image;
    }

    public static class Image {
        public String bannerMobileImageUrl;
    }

    public static class Statistics {
        public String videoCount;
    }
}
