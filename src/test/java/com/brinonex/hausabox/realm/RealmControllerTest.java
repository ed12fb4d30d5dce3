/*
 * Checks RealmController against the application's Realm store, covering favourites, the channel
 * info row and downloads. The helpers at the bottom build the model objects the controller reads.
 * Each completion callback bumps `saves`, so a test can count callbacks and confirm one per write,
 * even when a delete matches nothing. Robolectric gives each test its own application, and the
 * store is kept per application, so rows do not carry over between tests.
 */
package com.brinonex.hausabox.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinonex.hausabox.model.Info;
import com.brinonex.hausabox.model.Video;
import com.brinonex.hausabox.realm.table.RealmDownload;
import com.brinonex.hausabox.realm.table.RealmFavorite;
import com.brinonex.hausabox.realm.table.RealmInfo;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance per method, so each test gets its own controller.
     */
    private final RealmController controller = new RealmController(RuntimeEnvironment.getApplication());
    private int saves;

    @Test
    public void favouritesGetRisingIdsAndAreListedNewestFirst() {
        // Arguments are title, description, videoId and thumbnail, then the callback.
        controller.addFavorite("First", "one", "v1", "thumb-1", () -> saves++);
        // The helper's video has no thumbnails, which is why this favourite's thumbnail reads back
        // as "".
        controller.addFavorite(video("Second", "v2"), () -> saves++);

        List<RealmFavorite> favourites = controller.showAllFav();
        assertEquals(2, saves);
        assertEquals(2, favourites.size());
        // Id 1 is listed before id 0, so ids start at 0 and the list is newest first.
        assertEquals(1, favourites.get(0).getId());
        assertEquals("v2", favourites.get(0).getVideoId());
        assertEquals("", favourites.get(0).getThumbnail());
        assertEquals(0, favourites.get(1).getId());
        assertEquals("thumb-1", favourites.get(1).getThumbnail());
    }

    @Test
    public void deleteDataRemovesEveryFavouriteWithTheVideoId() {
        // A null callback is accepted.
        controller.addFavorite("Kept", "", "v1", "", null);
        for (int i = 0; i < 3; i++) {
            controller.addFavorite(video("Gone", "v2"), null);
        }

        // Removes all three "v2" rows at once; the "v3" delete matches nothing yet still calls
        // back, giving two saves.
        controller.deleteData("v2", () -> saves++);
        controller.deleteData("v3", () -> saves++);

        List<RealmFavorite> favourites = controller.showAllFav();
        assertEquals(2, saves);
        assertEquals(1, favourites.size());
        assertEquals("v1", favourites.get(0).getVideoId());
    }

    @Test
    public void channelInfoIsOneRowThatEachSaveUpdates() {
        // Before any save there is no row, so the result is null rather than an empty row.
        assertNull(controller.getInfo());

        // addInfo returns the stored row.
        assertEquals("banner", controller.addInfo(info("Channel", "banner")).getBannerUrl());
        // The second info has no branding settings, so it overwrites the earlier banner with null
        // instead of keeping it.
        assertNull(controller.addInfo(info("Renamed", null)).getBannerUrl());

        RealmInfo stored = controller.getInfo();
        assertEquals("Renamed", stored.getTitle());
        assertEquals("5", stored.getVideoCount());
        assertNull(stored.getBannerUrl());
    }

    @Test
    public void downloadsAreFoundByPathAndListedWhileTheirFileExists() throws Exception {
        // newFile creates the file on disk; the "missing" path only names a file that never
        // exists.
        String kept = folder.newFile("kept.mp4").getPath();
        String missing = new File(folder.getRoot(), "missing.mp4").getPath();
        controller.addDownload("Kept", "here", "v1", "thumb", null, kept);
        controller.addDownload(video("Missing", "v2"), null, missing);

        List<RealmDownload> downloads = controller.showAllDownload();
        // Both rows are stored, but only the one whose file exists is listed.
        assertEquals(1, downloads.size());
        assertEquals(kept, downloads.get(0).getVideoId());
        assertEquals("Kept", controller.getVideo(kept).getTitle());
        // Lookup by path ignores whether the file exists; id 1 shows this was the second save.
        assertEquals(1, controller.getVideo(missing).getId());

        // The second delete finds nothing yet still calls back, so saves ends at 2.
        controller.deleteDownload(kept, () -> saves++);
        controller.deleteDownload(kept, () -> saves++);

        assertEquals(2, saves);
        assertTrue(controller.showAllDownload().isEmpty());
        // Deleting one path leaves the other row stored.
        assertEquals("Missing", controller.getVideo(missing).getTitle());
    }

    /**
     * Leaves thumbnails and description null.
     */
    private static Video video(String title, String videoId) {
        Video video = new Video();
        video.snippet = new Video.Snippet();
        video.snippet.title = title;
        video.contentDetails = new Video.ContentDetails();
        video.contentDetails.videoId = videoId;
        return video;
    }

    private static Info info(String title, String banner) {
        Info info = new Info();
        // Reuses the video helper's snippet, adding only a medium thumbnail.
        info.snippet = video(title, null).snippet;
        info.snippet.thumbnails = new Video.Thumbnails();
        info.snippet.thumbnails.medium = new Video.Thumbnail();
        info.snippet.thumbnails.medium.url = "logo";
        // A null banner leaves brandingSettings null, which is how the missing-branding case is
        // built.
        if (banner != null) {
            info.brandingSettings = new Info.BrandingSettings();
            info.brandingSettings.image = new Info.Image();
            info.brandingSettings.image.bannerMobileImageUrl = banner;
        }
        info.statistics = new Info.Statistics();
        info.statistics.videoCount = "5";
        return info;
    }
}
