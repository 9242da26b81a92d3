/*
 * Collects device and environment details, reading each value from the context held by SDKWrapper,
 * from Build fields, from system services, from files under /proc or from Google Play services.
 * Only getDeviceInfo is public: it combines a device UUID, a model string and the advertising ID
 * into a JSON string. Most private readers catch their own failures and return a fallback, usually
 * an empty string, so one unavailable value does not abort the others.
 */
package com.zs.libcore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
    final static String TAG = DeviceInfoUtils.class.getSimpleName();

    /**
     * Builds a JSON object with the keys deviceId, deviceModel and adId; if a put throws
     * JSONException, the result stays empty. On the main thread the advertising ID lookup fails
     * with IllegalStateException, which getAdId turns into an empty adId. Exceptions from
     * getDeviceId or from the Play services availability check are not caught here.
     */
    public static String getDeviceInfo() {
        String result = "";

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", getDeviceId());
            json.put("deviceModel", getDeviceModel());
            json.put("adId", getAdId());
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Delegates to DeviceUuidFactory with the shared context and returns the UUID in its standard
     * hyphenated text form.
     */
    private static String getDeviceId() {
        Context context = SDKWrapper.getInstance().getContext();
        UUID deviceUuid = new DeviceUuidFactory(context).getDeviceUuid();
        return deviceUuid.toString();
    }

    /**
     * Takes the first account of type com.google and returns the part before the first @; for
     * example, the name abc@host gives abc. It returns an empty string when there is no such
     * account or the lookup throws.
     */
    private static String getDeviceAccount() {
        String accountName = null;
        try {
            AccountManager accountManager = (AccountManager) SDKWrapper.getInstance().getContext().getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager != null) {
                Account[] accounts = accountManager.getAccountsByType("com.google");
                List<String> possibleEmails = new ArrayList<>();
                if (accounts != null && accounts.length > 0) {
                    for (Account account : accounts) {
                        possibleEmails.add(account.name);
                    }
                }
                if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
                    String email = possibleEmails.get(0);
                    String[] parts = email.split("@");
                    if (parts != null && parts.length > 0 && parts[0] != null) {
                        accountName = parts[0];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountName == null ? "" : accountName;
    }

    /**
     * Produces brand_model|sdkInt|release; for example, BRAND B, MODEL M, SDK_INT n and RELEASE R
     * give B_M|n|R. If reading a field throws, the defaults give pieces such as an empty brand or
     * 0.
     */
    private static String getDeviceModel() {
        String model = "";

        String deviceBrand = "";
        String deviceModel = "";
        int systemVersion = 0;
        String systemReleaseVersion = "";

        try {
            deviceBrand = Build.BRAND;
            deviceModel = Build.MODEL;
            systemVersion = Build.VERSION.SDK_INT;
            systemReleaseVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        model = deviceBrand + "_" + deviceModel + "|" + systemVersion + "|" + systemReleaseVersion;

        return model;
    }

    /**
     * Returns installTime|lastUpdateTime, formatted with the pattern yyyy-M-dd HH:mm:ss in the
     * default locale, so the month is not zero-padded but the day is. It returns just | when the
     * context is null or anything throws.
     */
    private static String getInstallInfo() {
        String result = "|";

        try {
            Context context = SDKWrapper.getInstance().getContext();
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

                String installTime = null;
                String lastUpdateTime = null;
                // When SDK_INT is above 9, this branch uses the first-install and last-update
                // times stored in PackageInfo.
                if (Build.VERSION.SDK_INT > 9) {
                    installTime = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.getDefault()).format(new Date(packageInfo.firstInstallTime));
                    lastUpdateTime = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.getDefault()).format(new Date(packageInfo.lastUpdateTime));
                } else {
                    // Older platforms lack install times; use the APK file's modification time
                    String sourceDir = packageInfo.applicationInfo.publicSourceDir;
                    installTime = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.getDefault()).format(new Date(new File(sourceDir).lastModified()));
                    lastUpdateTime = installTime;
                }

                result = installTime + "|" + lastUpdateTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the first two lines of /proc/cpuinfo: the words from index 2 onward of line one, each
     * followed by a space, and the word at index 2 of line two. For a first line a : b c,
     * splitting on whitespace gives a, :, b, c, so the first part becomes b c with a trailing
     * space. Any failure, including a missing line or word, returns |.
     */
    private static String getCpuInfo() {
        String result = "|";
        String[] cpuInfo = {"", ""};
        String[] arrayOfString;
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader localBufferedReader = new BufferedReader(fr, 8192)) {
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
            }
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            cpuInfo[1] += arrayOfString[2];
            result = cpuInfo[0] + "|" + cpuInfo[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the second whitespace-separated word of the first line of /proc/meminfo as kilobytes
     * and returns the byte count as a decimal string. For example, the line MemTotal: 4000 kB
     * gives 4000 × 1024 = 4096000. A read or parse failure returns 0.
     */
    private static String getTotalRAMSize() {
        long totalRam = 0;
        long bytesPerKb = 1024;

        String[] arrayOfString = null;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            // MemTotal is reported in kB; computed as long so large values do not overflow
            totalRam = Integer.valueOf(arrayOfString[1]);
            totalRam = totalRam * bytesPerKb;
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(totalRam);
    }

    /**
     * Returns the SIM serial number, or an empty string when it is null or the call throws.
     */
    private static String getSimNumber() {
        String simNumber = null;

        try {
            Context context = SDKWrapper.getInstance().getContext();
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simNumber = mTelephonyMgr.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simNumber == null ? "" : simNumber;
    }

    /**
     * Yields mobile_ plus the network subtype name (for example mobile_LTE) for cellular, wifi for
     * Wi-Fi, and an empty string for other connection types or any failure.
     */
    private static String getNetworkType() {
        String netType = null;
        try {
            Context context = SDKWrapper.getInstance().getContext();
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                netType = "";
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = "mobile_" + networkInfo.getSubtypeName();
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType == null ? "" : netType;
    }

    /**
     * Returns the MAC address from the current Wi-Fi connection info, or an empty string if it is
     * null. Exceptions from the service lookup are not caught here and reach the caller.
     */
    private static String getMacAddress() {
        WifiManager wifi = (WifiManager) SDKWrapper.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * Prefers the SIM operator code and falls back to the registered network operator when the SIM
     * value is null or empty. It returns an empty string if both are unavailable or the lookup
     * throws.
     */
    @SuppressLint("MissingPermission")
    private static String getMccAndMncInfo() {
        String info = null;
        try {
            Context context = SDKWrapper.getInstance().getContext();
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                info = telManager.getSimOperator();
                if (TextUtils.isEmpty(info)) {
                    info = telManager.getNetworkOperator();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info == null ? "" : info;
    }

    /**
     * Uses the same fallback order as getMccAndMncInfo, applied to the SIM and network country ISO
     * codes.
     */
    @SuppressLint("MissingPermission")
    private static String getCountryIso() {
        String info = null;
        try {
            Context context = SDKWrapper.getInstance().getContext();
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                info = telManager.getSimCountryIso();
                if (TextUtils.isEmpty(info)) {
                    info = telManager.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info == null ? "" : info;
    }


    /**
     * Reads the ANDROID_ID setting through the shared context's content resolver; a null value or
     * any exception gives an empty string.
     */
    private static String getAndroidId() {
        String info = null;
        try {
            Context context = SDKWrapper.getInstance().getContext();
            info = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info == null ? "" : info;
    }

    /**
     * Queries the advertising ID only when Play services reports SUCCESS. Otherwise, or when one
     * of the four caught exceptions occurs, the result is an empty string. getAdvertisingIdInfo
     * blocks while it contacts Play services.
     */
    private static String getAdId() {
        String mAdvertisingId = "";
        boolean GooglePlayServiceIsAvailable = false;

        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SDKWrapper.getInstance().getContext());
        if (resultCode == ConnectionResult.SUCCESS) {
            GooglePlayServiceIsAvailable = true;
        }

        if (GooglePlayServiceIsAvailable) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SDKWrapper.getInstance().getContext());
                mAdvertisingId = adInfo.getId();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                mAdvertisingId = null;
            } catch (IllegalStateException e) {
                Log.e(TAG, e.getMessage(), e);
                mAdvertisingId = null;
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage(), e);
                mAdvertisingId = null;
            } catch (GooglePlayServicesRepairableException e) {
                Log.e(TAG, e.getMessage(), e);
                mAdvertisingId = null;
            }
        }

        return mAdvertisingId == null ? "" : mAdvertisingId;
    }
}
