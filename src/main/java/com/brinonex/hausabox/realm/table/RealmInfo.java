/*
 * Holds the channel's title, description, logo and banner URLs and video count as a single Realm
 * row, read and written through plain getters and setters.
 */
package com.brinonex.hausabox.realm.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The channel's info. The id is never set, so there is one row, which each save updates.
 */
public class RealmInfo extends RealmObject {

    /**
     * With no setter, id stays 0 on every instance, so each save matches this same key and
     * replaces the one row.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String description;
    private String thumbUrl;
    /**
     * Null when the received info has no branding settings; a later save without a banner clears
     * an earlier one.
     */
    private String bannerUrl;
    /**
     * Kept as the string received, such as "5".
     */
    private String videoCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
