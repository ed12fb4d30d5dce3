/*
 * Single shared queue that hands video and thumbnail downloads to the system DownloadManager and
 * records finished videos in Realm. getInstance must run first, because it stores the context and
 * a RealmController in static fields that the constructor and the static cancel methods read.
 * Video downloads are tracked by their DownloadManager id in mapDownloads. onDownloadSuccess
 * removes the entry, queues the thumbnail, points the video's thumbnail URLs at the saved file and
 * stores the video through RealmController.addDownload.
 */
package com.brinonex.hausabox.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.brinonex.hausabox.model.Download;
import com.brinonex.hausabox.model.Video;
import com.brinonex.hausabox.realm.RealmController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadRequestQueue {

    private static DownloadRequestQueue mInstance;
    private static Context mContext;
    private static RealmController database;
    private String nextKey = "";

    private static DownloadManager downloadManager;
    private static List<Video> videoList = new ArrayList<>();

    /**
     * Maps DownloadManager ids to pending video downloads. Only downloadVideo adds entries, so
     * image downloads are never tracked here.
     */
    private static Map<Long, Download> mapDownloads;

    public DownloadRequestQueue() {
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        mapDownloads = new ArrayMap<>();
    }

    public static synchronized DownloadRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mContext = context;
            database = new RealmController(mContext);
            mInstance = new DownloadRequestQueue();
        }
        return mInstance;
    }

    public void downloadVideo(Video data) {
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(data.contentDetails.videoId));

        // Nothing is queued when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    toFileName(data.snippet.title) + ".mp4");
            req.setTitle(data.snippet.title);
            req.setDescription("File is being downloaded...");
            req.setVisibleInDownloadsUi(false);
            req.setDestinationUri(Uri.fromFile(file));
            long downloadId = downloadManager.enqueue(req);
            // The returned id is the key that onDownloadSuccess and cancelDownload use.
            mapDownloads.put(downloadId, new Download(data, Download.DownloadType.VIDEO));
        }
    }

    public void downloadImage(Video data) {
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(data.snippet.thumbnails.high.url));
        req.setTitle(data.snippet.title + ".jpg");
        req.setDescription("File is being downloaded...");
        req.setVisibleInDownloadsUi(false);
        req.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_PICTURES, toFileName(data.snippet.title) + ".jpg");
        downloadManager.enqueue(req);
    }

    /**
     * Replaces path separators so a title cannot add directories, so "a/b\c" becomes "a_b_c". A
     * null title gives "null".
     */
    private static String toFileName(String title) {
        if (title == null) {
            return "null";
        }
        return title.replace('/', '_').replace('\\', '_');
    }

    public static void cancelAllDownload() {
        if (mapDownloads != null && !mapDownloads.isEmpty()) {
            // iterate over a copy, cancelDownload removes from the map
            for (Long id : new ArrayList<>(mapDownloads.keySet())) {
                cancelDownload(id);
            }
        }
    }

    public static void cancelDownload(long id) {
        downloadManager.remove(id);
        mapDownloads.remove(id);
    }

    /**
     * Ids missing from the map, such as image downloads or cancelled ones, are ignored.
     */
    public void onDownloadSuccess(long id, String path) {
        Download download = mapDownloads.remove(id);
        if (download != null && download.getType() == Download.DownloadType.VIDEO) {
            // The image request is queued before the thumbnail URLs are overwritten, so it still
            // downloads from the original high-quality URL.
            downloadImage(download.getVideo());
            Video data = download.getVideo();
            data.snippet.thumbnails.standard.url = path;
            data.snippet.thumbnails.medium.url = path;
            data.snippet.thumbnails.high.url = path;
            // The path becomes the stored queueId, which RealmController keeps in the videoId
            // column.
            saveDownload(data, path);
        }
    }

    private void saveDownload(Video data, String path) {
        database.addDownload(data, null, path);
    }

    private void deleteDownload(Video data) {

    }
}
