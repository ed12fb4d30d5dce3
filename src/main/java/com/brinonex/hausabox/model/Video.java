package com.brinonex.hausabox.model;

/**
 * A video as the app receives it; only the fields that this layer reads.
 */
public class Video {

    public Snippet snippet;
    public ContentDetails contentDetails;

    public static class Snippet {
        public String title;
        public String description;
        /**
         * When null, a favourite saved from the video gets an empty thumbnail.
         */
        public Thumbnails thumbnails;
    }

    public static class Thumbnails {
        public Thumbnail standard;
        public Thumbnail medium;
        public Thumbnail high;
    }

    public static class Thumbnail {
        public String url;
    }

    public static class ContentDetails {
        /**
         * The download queue fetches this value as the video's URL.
         */
        public String videoId;
    }
}
