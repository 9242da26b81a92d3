// Stand-in for the TakePhoto photo library (no registry serves it): a small working replacement.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;

/** Camera or gallery, then the system crop to the given output Uri; results come in onActivityResult. */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQ_CAPTURE = 0x7A01;
    private static final int REQ_PICK = 0x7A02;
    private static final int REQ_CROP = 0x7A03;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outUri;
    private Uri tempUri;
    private CropOptions options;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Nothing compresses here. */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outUri = outPutUri;
        this.options = options;
        // The camera is handed a plain file Uri here, where the TakePhoto library hands it a
        // FileProvider Uri on newer Android.
        tempUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, tempUri), REQ_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outUri = outPutUri;
        this.options = options;
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), REQ_PICK);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing here reads these keys back, while the TakePhoto library restores them in its
        // onCreate.
        outState.putParcelable("takephoto_out", outUri);
        outState.putParcelable("takephoto_temp", tempUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CAPTURE && requestCode != REQ_PICK && requestCode != REQ_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
        } else if (requestCode == REQ_CAPTURE) {
            crop(tempUri);
        } else if (requestCode == REQ_PICK) {
            if (data == null || data.getData() == null) {
                listener.takeFail(null, "no image picked");
            } else {
                crop(data.getData());
            }
        } else {
            listener.takeSuccess(new TResult(new TImage(outUri.getPath())));
        }
    }

    private void crop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", options.getAspectX())
                .putExtra("aspectY", options.getAspectY())
                .putExtra("outputX", options.getOutputX())
                .putExtra("outputY", options.getOutputY())
                .putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        start(intent, REQ_CROP);
    }

    /** A start that throws (no such activity, file Uri refused) is a takeFail. */
    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, "cannot start " + intent.getAction() + ": " + e);
        }
    }
}
