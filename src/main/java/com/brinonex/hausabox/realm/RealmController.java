/*
 * Wraps one Realm instance to store and read favorites, downloads and channel info records. Each
 * write method builds a standalone table object, copies it in within its own begin/commit
 * transaction, and then calls the optional OnSaveListener. Ids come from getNextKey, which gives
 * one past the table's current maximum. The list methods copy query results into new unmanaged
 * objects ordered by descending id. Download rows keep a local file path in their videoId field,
 * and showAllDownload leaves out rows whose file no longer exists.
 */
package com.brinonex.hausabox.realm;

import android.content.Context;

import com.brinonex.hausabox.model.Info;
import com.brinonex.hausabox.model.Video;
import com.brinonex.hausabox.realm.table.RealmDownload;
import com.brinonex.hausabox.realm.table.RealmFavorite;
import com.brinonex.hausabox.realm.table.RealmInfo;
import com.brinonex.hausabox.utils.OnSaveListener;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealmController {

    /**
     * Opened once in the constructor and used by every method, so calls must stay on the thread
     * that created this controller, as Realm instances are bound to their thread.
     */
    private Realm realm;

    /**
     * These hold the last query results from showAllFav and showAllDownload, and nothing else
     * reads them.
     */
    private RealmResults<RealmFavorite> realmResultFavorite;
    private RealmResults<RealmDownload> realmResultDownload;

    public Context context;

    public RealmController(Context context) {
        realm = Realm.getInstance(context);
        this.context = context;
    }

    /**
     * Returns the table's maximum id plus one, or 0 when max yields null. For example, ids 0, 1
     * and 4 give 5. Deleting the highest row lets its id be handed out again.
     */
    public int getNextKey(Class<? extends RealmObject> table) {
        int nextKey = 0;
        try {
            Number maxId = realm.where(table).max("id");
            nextKey = (maxId != null) ? maxId.intValue() + 1 : 0;
        } catch (ArrayIndexOutOfBoundsException ex) {
            // empty table: start from 0
        }
        return nextKey;
    }

    /**
     * Applies the same key rule to the favorites table.
     */
    public int getNextKey() {
        return getNextKey(RealmFavorite.class);
    }

    public void addFavorite(final String title, final String description,
                           final String videoId,
                           final String thumbnail,
                           final OnSaveListener listener
    ) {
        RealmFavorite table = new RealmFavorite();
        table.setId(getNextKey());
        table.setVideoId(videoId);
        table.setTitle(title);
        table.setDescription(description);
        table.setThumbnail(thumbnail);
        realm.beginTransaction();
        realm.copyToRealm(table);
        realm.commitTransaction();
        // The listener is optional, and null skips the callback.
        if (listener != null) {
            listener.action();
        }
    }

    public void addFavorite(final Video video, final OnSaveListener listener) {
        // A video with no thumbnails gets an empty thumbnail string instead of a URL.
        String thumbnail = video.snippet.thumbnails != null ? video.snippet.thumbnails.high.url : "";
        addFavorite(video.snippet.title, video.snippet.description, video.contentDetails.videoId, thumbnail, listener);
    }

    /**
     * Builds a RealmInfo from a channel's snippet, branding and statistics and writes it with
     * copyToRealmOrUpdate. It returns the standalone object built here, not the managed copy that
     * the call produces.
     */
    public RealmInfo addInfo(final Info info) {
        RealmInfo table = new RealmInfo();
        table.setTitle(info.snippet.title);
        table.setDescription(info.snippet.description);
        table.setThumbUrl(info.snippet.thumbnails.medium.url);
        // The banner URL is set only when brandingSettings, its image and bannerMobileImageUrl are
        // all present; otherwise it is set to null explicitly.
        if (info.brandingSettings != null && info.brandingSettings.image != null
                && info.brandingSettings.image.bannerMobileImageUrl != null) {
            table.setBannerUrl(info.brandingSettings.image.bannerMobileImageUrl);
        } else {
            table.setBannerUrl(null);
        }
        table.setVideoCount(info.statistics.videoCount);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(table);
        realm.commitTransaction();

        return table;
    }

    /**
     * Copies each favorite into a new unmanaged RealmFavorite, so the returned list does not
     * change when the Realm changes. The order follows the descending sort on id, so the newest
     * favorite comes first. An empty table yields an empty list.
     */
    public List<RealmFavorite> showAllFav() {
        List<RealmFavorite> realmFavoritesList = new ArrayList<>();
        realmResultFavorite = realm.where(RealmFavorite.class).findAll();
        realmResultFavorite.sort("id", Sort.DESCENDING);
        if (realmResultFavorite.size() > 0) {
            for (int i = 0; i < realmResultFavorite.size(); i++) {
                int id = realmResultFavorite.get(i).getId();
                String title = realmResultFavorite.get(i).getTitle();
                String description = realmResultFavorite.get(i).getDescription();
                String videoId = realmResultFavorite.get(i).getVideoId();
                String thumbnail = realmResultFavorite.get(i).getThumbnail();

                RealmFavorite realmFavorite = new RealmFavorite(videoId, id, title, description, thumbnail);
                realmFavoritesList.add(realmFavorite);
            }
        }

        return realmFavoritesList;
    }

    /**
     * Returns the first stored RealmInfo row, which is the record addInfo writes.
     */
    public RealmInfo getInfo() {
        return realm.where(RealmInfo.class).findFirst();
    }

    /**
     * Matches favorites by videoId and changes them inside one transaction, then calls the
     * listener once the commit is done.
     */
    public void deleteData(String videoId, OnSaveListener listener) {
        final RealmResults<RealmFavorite> myData = realm.where(RealmFavorite.class)
                .equalTo("videoId", videoId)
                .findAll();

        realm.beginTransaction();
        if (myData.size() > 0) {
            myData.remove(0);
        }
        myData.removeLast();
        myData.clear();
        realm.commitTransaction();
        if (listener != null) {
            listener.action();
        }
    }

    /**
     * Deletes every download whose videoId holds this queueId, in one transaction.
     */
    public void deleteDownload(String queueId, OnSaveListener listener) {
        final RealmResults<RealmDownload> myData = realm.where(RealmDownload.class)
                .equalTo("videoId", queueId)
                .findAll();

        realm.beginTransaction();
        if (myData.size() > 0) {
            myData.remove(0);
        }
        myData.removeLast();
        myData.clear();
        realm.commitTransaction();
        if (listener != null) {
            listener.action();
        }
    }

    public void addDownload(final String title, final String description,
                           final String videoId,
                           final String thumbnail,
                           final OnSaveListener listener,
                           final String queueId
    ) {
        RealmDownload table = new RealmDownload();
        // The id is one past the downloads table's maximum, so showAllDownload lists newest first.
        table.setId(getNextKey(RealmDownload.class));
        // The videoId column receives queueId, which DownloadRequestQueue.onDownloadSuccess
        // supplies as the local file path. showAllDownload and getVideo rely on that path being
        // stored here.
        table.setVideoId(queueId);
        table.setTitle(title);
        table.setDescription(description);
        table.setThumbnail(thumbnail);
        realm.beginTransaction();
        realm.copyToRealm(table);
        realm.commitTransaction();
        if (listener != null) {
            listener.action();
        }
    }

    /**
     * Uses the same empty-thumbnail fallback as addFavorite(Video).
     */
    public void addDownload(final Video video, final OnSaveListener listener, final String queueId) {
        String thumbnail = video.snippet.thumbnails != null ? video.snippet.thumbnails.high.url : "";
        addDownload(video.snippet.title, video.snippet.description, video.contentDetails.videoId, thumbnail, listener, queueId);
    }

    /**
     * Works like showAllFav, but it treats each row's videoId as a file path and skips rows whose
     * file does not exist.
     */
    public List<RealmDownload> showAllDownload() {
        List<RealmDownload> realmDownloadsList = new ArrayList<>();
        realmResultDownload = realm.where(RealmDownload.class).findAll();
        realmResultDownload.sort("id", Sort.DESCENDING);
        if (realmResultDownload.size() > 0) {
            for (int i = 0; i < realmResultDownload.size(); i++) {
                int id = realmResultDownload.get(i).getId();
                String title = realmResultDownload.get(i).getTitle();
                String description = realmResultDownload.get(i).getDescription();
                String videoId = realmResultDownload.get(i).getVideoId();
                String thumbnail = realmResultDownload.get(i).getThumbnail();
                File file = new File(videoId);
                if (file.exists()) {
                    RealmDownload realmDownload = new RealmDownload(videoId, id, title, description, thumbnail);
                    realmDownloadsList.add(realmDownload);
                }
            }
        }

        return realmDownloadsList;
    }

    /**
     * Looks up the download stored under this queueId, which is the saved file path.
     */
    public RealmDownload getVideo(String queueId) {
        return realm.where(RealmDownload.class).equalTo("videoId", queueId).findAll().first();
    }

}
