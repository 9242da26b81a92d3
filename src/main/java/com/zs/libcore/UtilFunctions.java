/*
 * Static helpers that the Cocos2d-x script side calls to reach Android features: gallery saving,
 * dialer, clipboard, mail, vibration, app metadata, photo picking and share sheets. Most methods
 * first take the current context from SDKWrapper and stop early, or return an empty string, when
 * it is null. Where text has to go back to script, the Java side treats cb as a format string,
 * fills its %s with text passed through escapeJsString, and runs the result with
 * Cocos2dxJavascriptJavaBridge.evalString on the GL thread. Dialogs, toasts and clipboard access
 * are moved onto the UI thread with runOnUiThread.
 */
package com.zs.libcore;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.zs.takephoto.TakePhotoPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.devio.takephoto.model.CropOptions;

public class UtilFunctions
{

	/**
	 * Copies the file at path into the system image store under the title filename, then asks the
	 * media scanner to index it and shows a toast. Nothing happens when the file does not exist or
	 * when the WRITE_EXTERNAL_STORAGE request does not report success, and noPermission is empty,
	 * so a refusal gives no feedback.
	 */
	public static void saveImageToGallery(String path, final String filename)
	{
		Cocos2dxActivity context = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
		if (context == null)
		{
			return;
		}
		final File file = new File(path);
		if (!file.exists())
		{
			return;
		}

		EsayPermissions.with(context).constantRequest().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.request(new OnPermission()
				{
					@Override
					public void hasPermission(List<String> list, boolean b)
					{
						// Work only goes ahead when the flag b delivered with the grant is true.
						if (b)
						{
							try
							{
								// insertImage reads the file and adds it to MediaStore with
								// filename as the title and an empty description. If it throws
								// FileNotFoundException, the catch below prints it and neither the
								// scan nor the toast happens.
								MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filename, "");
								Uri uri = Uri.fromFile(file);
								//通知图库更新
								context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

								// From KitKat on, the file is scanned explicitly through
								// MediaScannerConnection. Older releases instead get an
								// ACTION_MEDIA_MOUNTED broadcast for the file's parent folder.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
								{
									MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener()
									{
										@Override
										public void onScanCompleted(String s, Uri uri)
										{
											// Rebroadcasts the scan with the Uri that the scanner
											// returned, which can differ from the file Uri
											// broadcast above.
											Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											scanIntent.setData(uri);
											context.sendBroadcast(scanIntent);
											// The scan-completed callback is not delivered on the
											// UI thread, so the toast is posted there.
											context.runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													Toast.makeText(context, "successfully saved the image to the gallery", Toast.LENGTH_LONG).show();
												}
											});
										}
									});
								}
								else
								{
									// getParent of an absolute path such as /sdcard/Pictures/a.png
									// gives /sdcard/Pictures, the folder that the broadcast names.
									String relationDir = file.getParent();
									File file1 = new File(relationDir);
									context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
									Toast.makeText(context, "successfully saved the image to the gallery", Toast.LENGTH_LONG).show();
								}
							}
							catch (FileNotFoundException e)
							{
								e.printStackTrace();
							}
						}
					}

					@Override
					public void noPermission(List<String> list, boolean b)
					{
					}
				});
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, as in tel:12345. It does not
	 * place the call.
	 */
	public static void callPhone(String phone)
	{
		Context context = SDKWrapper.getInstance().getContext();
		if (context == null)
		{
			return;
		}
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets startActivity work even when the context is not an Activity.
		phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(phoneIntent);
	}

	public static void copyToClipboard(final String cb)
	{
		Cocos2dxActivity context = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
		if (context == null)
		{
			return;
		}
		// The clipboard write runs on the UI thread. The clip is plain text with the label
		// zs_game.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				ClipboardManager clipboard = (ClipboardManager) SDKWrapper.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData cp = ClipData.newPlainText("zs_game", cb);
				clipboard.setPrimaryClip(cp);
			}
		});
	}

    /**
     * Reads the first clipboard item as text and hands it to script by evaluating cb, whose single
     * %s receives the escaped text. Any literal % in cb must be written as %%. With no context, cb
     * is evaluated at once with an empty string.
     */
    public static void getPasteboard(final String cb) {
        // A one-element array lets the UI-thread runnable store a value that the later runnable
        // reads. It starts as an empty string, so a failed read still passes an empty string.
        final String[] tmp = {""};
        final Cocos2dxActivity context = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
        Handler uiHandler = SDKWrapper.getInstance().getUIThreadHandler();
        if(context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) SDKWrapper.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Any exception here, such as an empty clipboard, is caught and leaves
                        // tmp[0] empty. The empty-string prefix turns a null item text into the
                        // four letters null.
                        tmp[0] = "" + clipboard.getPrimaryClip().getItemAt(0).getText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The script call is posted through the SDKWrapper handler 300 ms later, giving the
            // UI-thread read time to store its result. It then moves to the GL thread, where
            // evalString runs.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format(cb, escapeJsString(tmp[0])));
                        }
                    });
                }
            }, 300);
        }else {
            Cocos2dxJavascriptJavaBridge.evalString(String.format(cb, ""));
        }
    }

	public static String escapeJsString(String s)
	{
		// The extra 16 chars are only an initial capacity, and the builder grows as needed.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '\\':
					sb.append("\\\\");
					break;
				case '\'':
					sb.append("\\'");
					break;
				case '"':
					sb.append("\\\"");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				default:
					if (c < 0x20 || c == '`' || c == '$' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029)
					{
						String hex = Integer.toHexString(c);
						sb.append("\\u");
						for (int k = hex.length(); k < 4; k++)
						{
							sb.append('0');
						}
						sb.append(hex);
					}
					else
					{
						sb.append(c);
					}
					break;
			}
		}
		return sb.toString();
	}

	/**
	 * Opens a chooser for a plain-text ACTION_SEND with email as both the To and the Cc address.
	 * No subject or body is set.
	 */
	public static void sendMail(String email)
	{
		Context context = SDKWrapper.getInstance().getContext();
		if (context == null)
		{
			return;
		}
		Intent i = new Intent(Intent.ACTION_SEND);
		String[] mTo = {email};
		String[] mCc = {email};
		i.putExtra(Intent.EXTRA_EMAIL, mTo);
		i.putExtra(Intent.EXTRA_CC, mCc);
		i.setType("text/plain");
		context.startActivity(Intent.createChooser(i, "Choose Email Client"));
	}

	/**
	 * time is the duration in milliseconds and is widened to long for Vibrator.vibrate. A missing
	 * vibrator service is only logged.
	 */
	public static void vibrate(int time)
	{
		Context context = SDKWrapper.getInstance().getContext();
		if (context == null)
		{
			return;
		}
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null)
		{
			vibrator.vibrate(time);
		}
		else
		{
			Log.e("Vibrate", "VIBRATOR_SERVICE not availiable");
		}
	}

	/**
	 * Returns this package's manifest versionName, or an empty string when there is no context or
	 * the package lookup fails.
	 */
	public static String getAppVersion()
	{
		try
		{
			Context context = SDKWrapper.getInstance().getContext();
			if (context == null)
			{
				return "";
			}
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return "";
	}

    /**
     * Registers cb with the plugin found under TakePhotoPlugin, then shows a dialog offering a
     * camera capture or a gallery pick, both cropped with the same options. Any exception during
     * lookup or setup, including a missing plugin, is printed and no dialog is shown.
     */
    public static void pickImage(String cb)
    {
        final Cocos2dxActivity context =
                (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
        if(context == null){
            return;
        }
        try
        {
            final TakePhotoPlugin takePhoto = (TakePhotoPlugin) SDKWrapper.getInstance().findSdk("TakePhotoPlugin");
            takePhoto.addTakeResultObserver(cb);
            takePhoto.getTakePhoto().onEnableCompress(null,false);
            final CropOptions.Builder cropOptionsBuilder = new CropOptions.Builder();
            // Both picks share this square 1:1, 100 x 100 crop setting. create() is called on each
            // click, so each pick gets its own CropOptions.
            cropOptionsBuilder.setAspectX(1).setAspectY(1).setOutputX(100).setOutputY(100).setWithOwnCrop(false);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SDKWrapper.getInstance().getContext(), R.style.AppCompatDialogTheme);
                    builder.setTitle(R.string.select_photo);
                    builder.setNegativeButton(R.string.cancel_take, null);
                    builder.setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A new temp file named temp_head_image<millis>.jpg at the external
                            // storage root is made on each click, so successive picks do not
                            // overwrite each other. Item 0 captures, item 1 picks from the
                            // gallery, and any other index does nothing.
                            File file=new File(Environment.getExternalStorageDirectory(), "temp_head_image"
                                    + System.currentTimeMillis() + ".jpg");
                            switch (which) {
                                case 0:
                                    takePhoto.getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(file), cropOptionsBuilder.create());
                                    break;
                                case 1:
                                    takePhoto.getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(file), cropOptionsBuilder.create());
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Reads the string meta-data entry APPID from the application element of this app's manifest.
	 * Returns an empty string when there is no context or the package lookup fails.
	 */
	public static String getAppID(){
		Cocos2dxActivity context = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
		if(context == null){
			return "";
		}

		String ret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			ret = appInfo.metaData.getString("APPID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Opens the system share chooser with content as plain text. Null or empty content is ignored.
	 */
	public static void shareText(String content)
	{
		Cocos2dxActivity context = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
		if(context == null) {
			return;
		}
		if (TextUtils.isEmpty(content)) {
			return;
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, content);
		sendIntent.setType("text/plain");

		// 系统弹窗（分享到）
		context.startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	/**
	 * The passed context, not the SDKWrapper activity, builds the Uri and starts the chooser; the
	 * activity is only checked for null. A FileProvider with authority <package>.fileprovider must
	 * cover filePath, or getUriForFile throws IllegalArgumentException.
	 */
	public static void shareFile(Context context, String filePath)
	{
		Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
		if(cocos2dxActivity == null) {
			return;
		}
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("*/*");
		//系统弹窗（分享到）
		context.startActivity(Intent.createChooser(shareIntent, "Share"));
	}
}
