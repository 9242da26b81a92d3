/*
 * Connects a Cocos2d-x JavaScript game to the TakePhoto library for getting an image. Script code
 * registers a format string through addTakeResultObserver, and the success, fail and cancel
 * callbacks fill it with a status and a path and evaluate it as script on the GL thread. One
 * TakePhoto instance is created lazily and bound through TakePhotoInvocationHandler with this
 * plugin as its InvokeListener, so invoke serves as the permission check. When a check must wait,
 * the pending InvokeParam is kept and handed back when the permission result arrives.
 */
package com.zs.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zs.libcore.UtilFunctions;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoPlugin extends SDKClass implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created on first use by getTakePhoto, and every forward goes through that getter, so all of
     * them reach this one instance.
     */
    private TakePhoto takePhoto;
    /**
     * Stays null until invoke gets a WAIT result, and onRequestPermissionsResult passes whatever
     * is stored here.
     */
    private InvokeParam invokeParam;
    /**
     * Static, so all instances share one callback and the last addTakeResultObserver call wins.
     * Until that call it is empty, so each result evaluates an empty script.
     */
    private static String callbackMethod = "";
    private static final String TAG = TakePhotoPlugin.class.getName();

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The cast requires getContext to return an Activity, or a ClassCastException is
            // thrown.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity)this.getContext(), this));
        }
        return takePhoto;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult((Activity)this.getContext(), type, invokeParam,  this);
    }

    /**
     * Must be called before a result arrives. For example, "cb('%s','%s')" becomes
     * cb('success','<escaped path>') on success and cb('cancel','') on cancel.
     */
    public void addTakeResultObserver (String method) {
        callbackMethod = method;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getOriginalPath());
        // A context that is not a Cocos2dxActivity throws at this cast, and the null check below
        // only covers a missing context.
        final Cocos2dxActivity currentActivity = (Cocos2dxActivity) getContext();
        if (currentActivity != null) {
            currentActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "call callbackMethod " + callbackMethod + " " + result.getImage().getOriginalPath());
                    // callbackMethod is used as a format string: the first %s receives the status
                    // and the second the escaped image path, and the result is run as script.
                    // Without a %s the status is silently dropped.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(callbackMethod, "success", UtilFunctions.escapeJsString(result.getImage().getOriginalPath())));
                }
            });
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
        final Cocos2dxActivity currentActivity = (Cocos2dxActivity) getContext();
        if (currentActivity != null) {
            currentActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "call callbackMethod " + callbackMethod + " error");
                    // The path slot is given an empty string, so script code can tell outcomes
                    // apart only by the first argument.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(callbackMethod, "error", ""));
                }
            });
        }
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
        final Cocos2dxActivity currentActivity = (Cocos2dxActivity) getContext();
        if (currentActivity != null) {
            currentActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "call callbackMethod " + callbackMethod + " cancel");
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(callbackMethod, "cancel", ""));
                }
            });
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        final Cocos2dxActivity currentActivity = (Cocos2dxActivity) getContext();
        if (currentActivity == null) {
            return null;
        }
        // Checks the permissions needed by the library method that is about to run.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(currentActivity), invokeParam.getMethod());
        // Keep the pending call so it can be resumed once permissions are granted
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        // Null is returned only when there is no activity, and in that case no permission check is
        // made.
        return type;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
