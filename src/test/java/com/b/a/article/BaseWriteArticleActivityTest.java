/*
 * Drives the KakaoStory posting flow end to end under Robolectric, against a KakaoServer on a free
 * local port. start() logs a user in, stores the returned token and points every HostConfig URL at
 * that server before setting up ProjectTGX. Tests then call KakaoManager.postStory, or open
 * KakaoStoryActivity directly on an image path, and poll with await until background work lands.
 * They check the activity's uploadState, postState and views against the stories the server
 * recorded, and EngineShadow captures what KakaoManager hands back.
 */
package com.b.a.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.cache.BitmapSampler;
import com.b.a.cache.CacheFiles;
import com.b.a.cache.StorageUtils;
import com.ixtefen.game.montw.R$id;
import com.kakao.server.KakaoServer;
import com.prinono.auth.HostConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.mirimex.projectTGX.KakaoManager;
import net.mirimex.projectTGX.KakaoStoryActivity;
import net.mirimex.projectTGX.ProjectTGX;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.mirimex.projectTGX"}, shadows = {BaseWriteArticleActivityTest.EngineShadow.class})
public class BaseWriteArticleActivityTest {
    /** Plays the engine: records the answers to its Kakao requests. */
    @Implements(KakaoManager.class)
    public static class EngineShadow {
        /**
         * Static, so it is shared by every test in the JVM; start() clears it before each test. A
         * request 7 that succeeded is stored as "7:true".
         */
        static final List<String> answers = new ArrayList<>();

        @Implementation
        protected static void runAndRemoveCallback(int callbackId, boolean success, int resultCode) {
            answers.add(callbackId + ":" + success);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // A new server is created per test, so tests that expect the first media path to end in 1.jpg
    // do not see each other's uploads.
    private KakaoServer server;

    @Before
    public void start() throws Exception {
        server = new KakaoServer(0);
        server.start();
        // Chained assignment points the base, API and upload hosts at the same server; a test may
        // later repoint uploadUrl alone.
        HostConfig.baseUrl = HostConfig.apiUrl = HostConfig.uploadUrl = server.url();
        HttpURLConnection login = (HttpURLConnection) new URL(server.url() + "/sdks/login?client_id=1&user_id=alice").openConnection();
        // Redirects stay off so the login response's Location header can be read instead of
        // followed.
        login.setInstanceFollowRedirects(false);
        String location = login.getHeaderField("Location");
        // 13 is the length of "access_token=", so the token runs from just after it up to the
        // first '&': a Location holding access_token=abc&x=1 yields abc.
        String token = location.substring(location.indexOf("access_token=") + 13, location.indexOf('&'));
        // commit() writes synchronously, so the token is stored before the activities below are
        // set up.
        app.getSharedPreferences("kakao", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        EngineShadow.answers.clear();
        Robolectric.buildActivity(ProjectTGX.class).setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    // Polls up to 2000 rounds of idling the main looper, so posted callbacks run, then sleeping 10
    // ms, which is about 20 seconds before the final assertion fails the test.
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Writes a blank bitmap of the given size as a PNG and returns its path, so a test controls
    // the source dimensions.
    private String picture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private KakaoStoryActivity open(String path) {
        // Skips postStory and its checks by giving the path to the screen in EXTRA_IMAGE_PATH.
        return Robolectric.buildActivity(KakaoStoryActivity.class, new Intent(app, KakaoStoryActivity.class).putExtra("EXTRA_IMAGE_PATH", path)).setup().get();
    }

    @Test
    public void postChecksOpensWithThumbnailUploadsAtOnceAndPostsForFriends() throws Exception {
        KakaoManager.postStory(7, picture(new File(app.getFilesDir(), "shot.png"), 1440, 720));
        // postStory works in the background, so the started activity is awaited, then built from
        // the captured intent.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(KakaoStoryActivity.class.getName(), intent.getComponent().getClassName());
        String temp = intent.getStringExtra("EXTRA_IMAGE_PATH");
        KakaoStoryActivity screen = Robolectric.buildActivity(KakaoStoryActivity.class, intent).setup().get();

        ImageView thumbnail = screen.findViewById(R$id.ID_IV_THUMBNAIL);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        Bitmap thumb = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // Integer division checks only the 2:1 ratio: 1440/720 and a scaled 720/360 both give 2.
        assertEquals(2, thumb.getWidth() / thumb.getHeight());
        // The temp copy named in the intent disappearing marks the end of the upload that began
        // when the screen opened, before any tap.
        await(() -> !new File(temp).exists());
        assertEquals(UploadState.UploadComplete, screen.uploadState);

        ((EditText) screen.findViewById(R$id.ID_ET_CONTENT)).setText("my castle");
        ((CheckBox) screen.findViewById(R$id.ID_CB_PERMISSION)).setChecked(true);
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R$id.ID_TV_NOTI);
        assertEquals("Only friends can see this post.", toastText.getText().toString());
        screen.findViewById(R$id.ID_BT_NEXT_ACTION).performClick();
        // The post ends in the engine callback, so its arrival signals the round trip is done.
        await(() -> !EngineShadow.answers.isEmpty());

        assertEquals(List.of("7:true"), EngineShadow.answers);
        // One story was recorded, with the typed content, the uploaded media path, "F" for
        // friends-only, and metainfo as a JSON array.
        Map<String, String> story = server.stories.get(0);
        assertEquals("my castle", story.get("content"));
        assertEquals("/img/alice/1.jpg", story.get("media_path"));
        assertEquals("F", story.get("permission"));
        assertEquals("kakao91873046://exec", new JSONArray(story.get("metainfo")).getJSONObject(0).getString("executeurl"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void canPostRefusalShowsItsMessageAndDoesNotOpenTheScreen() throws Exception {
        // Marking the user as lacking a story account makes the check before posting refuse, so id
        // 8 fails, no activity starts and an alert is shown.
        server.withoutStory.add("alice");
        KakaoManager.postStory(8, picture(new File(app.getFilesDir(), "shot.png"), 64, 64));
        await(() -> !EngineShadow.answers.isEmpty());
        assertEquals(List.of("8:false"), EngineShadow.answers);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("You are not a KakaoStory user.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void uploadTappedWhileRunningOrAfterFailurePostsOnceWithTheMediaPath() throws Exception {
        KakaoStoryActivity running;
        synchronized (server) { // the stand-in answers nothing while the test holds it
            running = open(StorageUtils.saveBitmapToTempFile(app, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
            await(() -> running.uploadState == UploadState.UploadStart);
            running.findViewById(R$id.ID_BT_NEXT_ACTION).performClick();
            // The tap only marks the post pending as PostExecute; it goes out once the lock is
            // released and the upload finishes.
            assertEquals(PostState.PostExecute, running.postState);
        }
        await(() -> server.stories.size() == 1);
        assertEquals("/img/alice/1.jpg", server.stories.get(0).get("media_path"));

        // An address with no listener makes the second screen's upload end in UploadError.
        HostConfig.uploadUrl = "http://127.0.0.1:1";
        KakaoStoryActivity failed = open(StorageUtils.saveBitmapToTempFile(app, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        await(() -> failed.uploadState == UploadState.UploadError);
        // The URL is restored before the tap, so the retry it triggers reaches the server and gets
        // 2.jpg.
        HostConfig.uploadUrl = server.url();
        failed.findViewById(R$id.ID_BT_NEXT_ACTION).performClick();
        await(() -> server.stories.size() == 2);
        assertEquals("/img/alice/2.jpg", server.stories.get(1).get("media_path"));
        // An extra idle pass shows no duplicate post follows the retry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.stories.size());
    }

    @Test
    public void imagesAreDecodedToAbout720AndOnlyStoryCacheFilesAreAccepted() throws Exception {
        // With 720 as the last argument, 1440x720 decodes to 720x360: the ratio is kept and the
        // width brought to 720.
        Bitmap large = BitmapSampler.decodeSampledBitmap(picture(new File(app.getFilesDir(), "large.png"), 1440, 720), 0, 0, 720);
        assertEquals(720, large.getWidth());
        assertEquals(360, large.getHeight());

        String temp = StorageUtils.saveBitmapToTempFile(app, large);
        assertEquals(CacheFiles.getCacheFile(app, "story").getPath(), new File(temp).getParent());
        File story = CacheFiles.getCacheFile(app, "story");
        String outside = picture(new File(story.getParentFile(), "outside.png"), 80, 60);
        // The path names the story directory, but ".." climbs out of it; the screen refuses it and
        // leaves the outside file in place.
        KakaoStoryActivity refused = open(story.getPath() + "/../outside.png");
        assertNull(refused.imageBitmap);
        assertEquals(View.GONE, refused.findViewById(R$id.ID_IV_THUMBNAIL).getVisibility());
        assertEquals(UploadState.UploadNoExecute, refused.uploadState);
        assertTrue(new File(outside).exists());
    }

    @Test
    public void aCorruptTempImageOpensTheScreenWithoutAThumbnail() throws Exception {
        File story = CacheFiles.getCacheFile(app, "story");
        story.mkdirs();
        // The file sits inside the story directory, so it passes the location check and fails only
        // at decoding.
        File temp = new File(story, "temp_1.jpg");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write("not a picture".getBytes());
        }
        ShadowBitmapFactory.setAllowInvalidImageData(false); // the decoder answers null, as on a device
        KakaoStoryActivity screen = open(temp.getPath());
        assertNull(screen.imageBitmap);
        assertEquals(View.GONE, screen.findViewById(R$id.ID_IV_THUMBNAIL).getVisibility());
    }

    @Test
    public void aPictureWithAKoreanFileNameUploads() throws Exception {
        File story = CacheFiles.getCacheFile(app, "story");
        story.mkdirs();
        // A file name outside ASCII, written straight into the story directory, must upload under
        // the usual media path.
        KakaoStoryActivity screen = open(picture(new File(story, "\uc0ac\uc9c4.png"), 80, 60));
        // Waiting for either end state turns a failed upload into a state assertion rather than a
        // timeout.
        await(() -> screen.uploadState == UploadState.UploadComplete || screen.uploadState == UploadState.UploadError);
        assertEquals(UploadState.UploadComplete, screen.uploadState);
        assertEquals("/img/alice/1.jpg", screen.mediaPath);
    }
}
