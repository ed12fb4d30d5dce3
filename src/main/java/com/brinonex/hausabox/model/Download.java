package com.brinonex.hausabox.model;

/**
 * A video handed to the DownloadManager, and whether the file is the video or its thumbnail.
 */
public class Download {

    public enum DownloadType {
        VIDEO,
        IMAGE
    }

    /**
     * Both fields are set only in the constructor; there are no setters.
     */
    private Video video;
    private DownloadType type;

    public Download(Video video, DownloadType type) {
        this.video = video;
        this.type = type;
    }

    public Video getVideo() {
        return video;
    }

    public DownloadType getType() {
        return type;
    }
}
