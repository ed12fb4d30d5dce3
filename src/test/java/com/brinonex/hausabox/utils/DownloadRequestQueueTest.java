/*
 * Drives DownloadRequestQueue against Robolectric's DownloadManager shadow. A test queues videos,
 * then calls onDownloadSuccess with a request id to act out a finished download, since the shadow
 * never completes anything. It then checks the requests the shadow still holds and the download
 * rows in the application's Realm store. Ids follow enqueue order, so in every test the first
 * video is 0 and the next request is 1.
 */
package com.brinonex.hausabox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.brinonex.hausabox.model.Video;
import com.brinonex.hausabox.realm.RealmController;
import com.brinonex.hausabox.realm.table.RealmDownload;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

// Robolectric's DownloadManager numbers each test's requests from 0.
@RunWith(RobolectricTestRunner.class)
public class DownloadRequestQueueTest {

    /**
     * Set as the video's contentDetails.videoId, which downloadVideo uses as the request's source
     * URI.
     */
    private static final String VIDEO_URL = "https://videos.test/clip.mp4";
    /**
     * Only the high thumbnail has a URL, since standard and medium keep null ones; the thumbnail
     * request's URI therefore shows that the high one is used.
     */
    private static final String THUMBNAIL_URL = "https://videos.test/clip.jpg";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application application = RuntimeEnvironment.getApplication();
    private DownloadRequestQueue queue;
    private ShadowDownloadManager downloadManager;

    @Before
    public void setUp() throws Exception {
        // Clears the static mInstance so that getInstance below cannot return a queue from an
        // earlier test, built with another application.
        Field instance = DownloadRequestQueue.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // downloadVideo queues only while storage is mounted, so each test starts mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        queue = DownloadRequestQueue.getInstance(application);
        downloadManager = shadowOf((DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void downloadVideoQueuesIntoMoviesOnlyWhileStorageIsMounted() {
        // The title holds a slash and a backslash.
        queue.downloadVideo(video("Clip a/b\\c"));

        ShadowDownloadManager.ShadowRequest request = shadowOf(downloadManager.getRequest(0));
        assertEquals(Uri.parse(VIDEO_URL), request.getUri());
        // The request keeps the title as given; only the file name is altered.
        assertEquals("Clip a/b\\c", request.getTitle().toString());
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Both '/' and '\' become '_' and ".mp4" is added, so "Clip a/b\c" is saved as "Clip
        // a_b_c.mp4" in the public Movies folder.
        assertEquals(Uri.fromFile(new File(movies, "Clip a_b_c.mp4")), request.getDestination());

        // Once storage is unmounted nothing more is queued, so the count stays at 1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        queue.downloadVideo(video("Later"));

        assertEquals(1, downloadManager.getRequestCount());
    }

    @Test
    public void finishedVideoQueuesItsThumbnailAndIsRecorded() throws Exception {
        queue.downloadVideo(video("Clip"));
        // An existing file plays the part of what DownloadManager wrote.
        String path = folder.newFile("clip.mp4").getPath();

        // Request 0 is the video queued just above.
        queue.onDownloadSuccess(0, path);

        // Request 1 is the thumbnail that the successful video download queued.
        ShadowDownloadManager.ShadowRequest thumbnail = shadowOf(downloadManager.getRequest(1));
        assertEquals(Uri.parse(THUMBNAIL_URL), thumbnail.getUri());
        // Named after the title plus ".jpg" and placed in the app's own Pictures folder rather
        // than a public one.
        assertEquals("Clip.jpg", thumbnail.getTitle().toString());
        File pictures = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals(Uri.fromFile(new File(pictures, "Clip.jpg")), thumbnail.getDestination());
        List<RealmDownload> downloads = new RealmController(application).showAllDownload();
        assertEquals(1, downloads.size());
        // The recorded row's videoId is the finished file's path.
        assertEquals(path, downloads.get(0).getVideoId());
        assertEquals(path, downloads.get(0).getThumbnail());
    }

    @Test
    public void untrackedOrCancelledDownloadsAreNotRecorded() throws Exception {
        // Queues requests 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            queue.downloadVideo(video("Clip"));
        }
        String path = folder.newFile("clip.mp4").getPath();

        // Cancelling removes the request from DownloadManager.
        DownloadRequestQueue.cancelDownload(0);
        assertNull(downloadManager.getRequest(0));
        // Removes the remaining requests 1 and 2.
        DownloadRequestQueue.cancelAllDownload();
        // Success for cancelled id 1, and for id 7, which was never issued, records no row and
        // queues no thumbnail.
        queue.onDownloadSuccess(1, path);
        queue.onDownloadSuccess(7, path);

        // Zero requests left proves no thumbnail was queued.
        assertEquals(0, downloadManager.getRequestCount());
        assertTrue(new RealmController(application).showAllDownload().isEmpty());
    }

    /**
     * Gives the video every thumbnail object so that the thumbnail choice is driven only by which
     * one has a URL.
     */
    private static Video video(String title) {
        Video video = new Video();
        video.snippet = new Video.Snippet();
        video.snippet.title = title;
        video.snippet.thumbnails = new Video.Thumbnails();
        video.snippet.thumbnails.standard = new Video.Thumbnail();
        video.snippet.thumbnails.medium = new Video.Thumbnail();
        video.snippet.thumbnails.high = new Video.Thumbnail();
        video.snippet.thumbnails.high.url = THUMBNAIL_URL;
        video.contentDetails = new Video.ContentDetails();
        video.contentDetails.videoId = VIDEO_URL;
        return video;
    }
}
