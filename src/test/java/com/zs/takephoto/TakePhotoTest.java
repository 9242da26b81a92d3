/*
 * Drives the image-picking flow of UtilFunctions.pickImage end to end inside a Robolectric
 * AppActivity. The flow runs through the chooser dialog, the permission request, the camera or
 * gallery intent, the crop intent, and finally the JavaScript call that reports the outcome. Each
 * step is played by reading the next intent the activity started for a result and answering it
 * with receiveResult, so those reads must follow the order in which the flow starts the intents.
 * Outcomes are checked through JsLog, and lastScript looks only at the newest entry.
 */
package com.zs.takephoto;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.zs.libcore.R;
import com.zs.libcore.UtilFunctions;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {
    /**
     * Activity.requestPermissions starts an activity with this action, so a permission request
     * shows up among the activity's started intents.
     */
    private static final String ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Opens the chooser with a callback format whose two %s slots receive the status and the file
     * path, as the assertions show. Idling the main looper runs whatever the call queued there, so
     * the dialog exists before getLatestAlertDialog reads it.
     */
    private static AlertDialog pickImage() {
        UtilFunctions.pickImage("onPick('%s','%s')");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been evaluated yet, because size() - 1 is
     * then -1.
     */
    private static String lastScript() {
        List<String> scripts = JsLog.evaluated();
        return scripts.get(scripts.size() - 1);
    }

    @Test
    public void pickImageTakesAPhotoCropsItAndHandsThePathToJavaScript() {
        // setup() takes the activity through create, start and resume before the flow begins.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity shadowActivity = shadowOf(activity);
        // Granting both permissions first lets item 0 go straight to the camera. The second test
        // grants nothing and sees a permission request instead.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);

        AlertDialog dialog = pickImage();
        // The chooser's title, items and negative button text come from the library's resources,
        // so the expected values follow any change to those strings.
        assertEquals(activity.getString(R.string.select_photo), shadowOf(dialog).getTitle().toString());
        assertArrayEquals(activity.getResources().getStringArray(R.array.take_pic), shadowOf(dialog).getItems());
        assertEquals(activity.getString(R.string.cancel_take), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Item 0 is the camera choice and starts ACTION_IMAGE_CAPTURE for a result.
        shadowOf(dialog).clickOnItem(0);
        Intent capture = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's answer carries no uri of its own. The next assertion therefore checks that
        // the crop reads the file the capture intent named in EXTRA_OUTPUT.
        shadowActivity.receiveResult(capture, Activity.RESULT_OK, new Intent());

        Intent crop = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped image goes to a file directly inside external storage, and that file's path
        // is what JavaScript receives on success.
        assertEquals(Environment.getExternalStorageDirectory(), new File(output.getPath()).getParentFile());
        shadowActivity.receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertEquals("onPick('success','" + output.getPath() + "')", lastScript());
    }

    @Test
    public void permissionWaitCancelAndGalleryReachJavaScript() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity shadowActivity = shadowOf(activity);

        shadowOf(pickImage()).clickOnItem(0);
        // No permission was granted to this activity, so item 0 asks for permissions instead of
        // starting the camera.
        assertEquals(ASK_PERMISSIONS, shadowActivity.getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowActivity.getLastRequestedPermission();
        // Two results are passed because the request is expected to hold two permissions. With
        // both denied, the error status arrives with an empty path and no camera intent is
        // started.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("onPick('error','')", lastScript());
        assertNull(shadowActivity.getNextStartedActivityForResult());

        // Android holds one permission request per activity until it delivers the answer itself.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
        shadowOf(pickImage()).clickOnItem(0);
        assertEquals(ASK_PERMISSIONS, shadowActivity.getNextStartedActivityForResult().intent.getAction());
        asked = shadowActivity.getLastRequestedPermission();
        // Granting in the shadow application as well keeps later permission checks consistent with
        // the GRANTED results delivered next.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        Intent capture = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // A cancelled capture with null data ends with the cancel status and an empty path.
        shadowActivity.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("onPick('cancel','')", lastScript());

        // Item 1 is the gallery choice and starts ACTION_PICK, whose result data is the chosen
        // image's uri.
        shadowOf(pickImage()).clickOnItem(1);
        Intent pick = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Unlike the camera path, the picked uri itself becomes the crop's input, as the next
        // lines check.
        shadowActivity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowActivity.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("onPick('success','" + output.getPath() + "')", lastScript());
    }
}
