/*
 * Tests UtilFunctions' static helpers for gallery saving, dialing, mail, sharing, clipboard,
 * vibration and app info under Robolectric. Most tests build an AppActivity first, because the
 * helpers take no context and their intents, toasts and permission requests are observed on that
 * activity.
 */
package com.zs.libcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsLog;
import org.cocos2dx.javascript.SDKWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
public class UtilFunctionsTest {

    /**
     * Android's media scanner answers on a binder thread, which has no looper, once the file is
     * scanned; Robolectric's shadow only records it.
     */
    @Implements(MediaScannerConnection.class)
    public static class ScannerAnswers extends ShadowMediaScannerConnection {
        /**
         * Keeps the shadow's record of the paths, then calls the listener from a separate thread
         * and waits for it, so the code under test must post its result to the main looper itself.
         * The listener receives a fixed content URI.
         */
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            ShadowMediaScannerConnection.scanFile(c, paths, types, l);
            Thread binder = new Thread(() -> l.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/1")));
            binder.start();
            try {
                // Joining makes the callback finish before scanFile returns, so any work it posts
                // is already queued when the test continues.
                binder.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    @Config(shadows = ScannerAnswers.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveImageToGalleryInsertsAndScansWhenAllowed() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        File image = new File(activity.getCacheDir(), "shot.png");
        // A real 2x2 PNG written with ImageIO, so the file is a valid image under native graphics
        // mode.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", image);

        // A path to a file that does not exist starts no permission request.
        UtilFunctions.saveImageToGallery(new File(activity.getCacheDir(), "none.png").getPath(), "none");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // With write permission denied, saving asks for it through an activity that returns a
        // result. Answering that request with a denial leaves nothing inserted and no toast shown.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UtilFunctions.saveImageToGallery(image.getPath(), "shot");
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Captures the bytes written to the images URI with id 1, so the test can see that the
        // image data was copied.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written);
        UtilFunctions.saveImageToGallery(image.getPath(), "shot");
        assertEquals("shot", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(written.size() > 0);
        // The scan is requested for the original file path, not for the inserted content URI.
        assertEquals(Collections.singleton(image.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        // The toast appears only after the main looper runs, which shows that the scan callback's
        // work is posted back from the binder thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("successfully saved the image to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callPhoneDials() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The number becomes a tel: URI on an ACTION_DIAL intent, which opens the dialer without
        // placing the call.
        UtilFunctions.callPhone("5550100");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:5550100"), dial.getData());
    }

    @Test
    public void sendMailAddressesTheMail() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        UtilFunctions.sendMail("a@b.co");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[]{"a@b.co"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The one address is placed in both the To and the CC fields.
        assertArrayEquals(new String[]{"a@b.co"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
    }

    @Test
    public void shareTextOffersTheTextUnlessEmpty() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        UtilFunctions.shareText("");
        assertNull(shadowOf(activity).getNextStartedActivity());

        UtilFunctions.shareText("hi");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFileOffersTheFileThroughTheProviderUnlessEmpty() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // An empty path starts nothing. A real file is offered as a content URI from the app's
        // FileProvider, whose files path maps to getFilesDir.
        UtilFunctions.shareFile(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());

        File shot = new File(activity.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        UtilFunctions.shareFile(activity, shot.getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://org.cocos2dx.javascript.fileprovider/files/shot.png", stream.toString());
        // Querying the shared URI reports the file's size, 3 bytes, so the provider resolves the
        // URI to the written file.
        try (Cursor file = activity.getContentResolver().query(stream, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void pasteboardGivesTheCopiedTextEscapedAfterTheDelay() throws Exception {
        // Clearing SDKWrapper's private context by reflection shows that, with no context,
        // getPasteboard answers at once with an empty value.
        Field context = SDKWrapper.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(SDKWrapper.getInstance(), null);
        UtilFunctions.getPasteboard("onPaste('%s')");
        assertEquals(Collections.singletonList("onPaste('')"), JsLog.evaluated());

        Robolectric.buildActivity(AppActivity.class).setup();
        UtilFunctions.getPasteboard("onPaste('%s')");
        // With a context, the answer is posted to run 300 ms later, so the looper must be advanced
        // before JsLog shows it. The clipboard is still empty at this point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("onPaste('')", "onPaste('')"), JsLog.evaluated());

        // The text holds a quote, double quotes, angle brackets, a newline and a backslash, to
        // check the escaping applied when the text is put into the JavaScript format.
        UtilFunctions.copyToClipboard("it's \"<a>\"\n\\");
        UtilFunctions.getPasteboard("onPaste('%s')");
        // After 299 ms nothing more has been evaluated; one more millisecond reaches the 300 ms
        // delay and releases the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(2, JsLog.evaluated().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("onPaste('it\\'s \\\"\\u003ca\\u003e\\\"\\n\\\\')", JsLog.evaluated().get(2));
    }

    @Test
    public void vibrateRunsTheVibrator() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The duration in milliseconds is passed straight to the Vibrator.
        UtilFunctions.vibrate(200);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void appVersionAndIdComeFromTheManifest() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("1.0", UtilFunctions.getAppVersion());
        assertEquals("zs_game", UtilFunctions.getAppID());
    }
}
