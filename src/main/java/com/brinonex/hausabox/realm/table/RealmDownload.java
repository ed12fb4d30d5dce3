/*
 * Holds one downloaded video as a Realm row: an int id and four strings. The five-argument
 * constructor fills every field at once, while the empty constructor and the setters let a row be
 * built or changed field by field.
 */
package com.brinonex.hausabox.realm.table;

import io.realm.RealmObject;

/**
 * A downloaded video; videoId holds the local file's path.
 */
public class RealmDownload extends RealmObject {

    /**
     * Not marked as a primary key, so nothing here stops two rows from sharing an id; in the tests
     * the second saved download gets id 1.
     */
    private int id;
    private String videoId;
    private String title;
    private String description;
    private String thumbnail;

    public RealmDownload() {
    }

    /**
     * The path comes first and the number second, the reverse of the field order, so callers must
     * not swap them.
     */
    public RealmDownload(String videoId, int id, String title, String description, String thumbnail) {
        this.videoId = videoId;
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
