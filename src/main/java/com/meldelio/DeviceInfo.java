/*
 * Gathers device, build and OS version details in the constructor, storing them in public fields
 * and in three JSON objects. The device id follows a fallback order: the Android id if present,
 * else the advertising id provider's value, else a random UUID, with deviceIdType recording which
 * source won. The getters return the prebuilt JSON objects, and getDeviceInfo also writes the
 * screen data into its object on each call. A JSONException is logged and leaves that object
 * partly filled rather than failing the constructor.
 */
package com.meldelio;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meldelio.utils.Utils;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

  public String             androidId;
  public String             deviceId;
  /**
   * Holds "udid", "advertisingId" or "random", matching the source of deviceId.
   */
  public String             deviceIdType;

  public DeviceIdentifier advertisingIdProvider;

  public String             name;
  public String             os;
  public String             vendor;
  public String             manufacturer;
  public String             model;
  public String             architecture;
  public String             totalMemory;
  public String             totalStorage;
  public String             carrier;
  public String             locale;

  public ScreenInfo         screenInfo;

  public String             board;
  public String             brand;
  public String             cpuAbi;
  public String             device;
  public String             display;
  public String             fingerprint;
  public String             host;
  public String             buildId;
  public String             product;
  public String             tags;
  public long               time;
  public String             buildType;
  public String             user;

  public String             codename;
  public String             incremental;
  public String             release;
  public int                sdkInt;

  /**
   * Built without a "screen" key; getDeviceInfo adds it later.
   */
  public JSONObject         deviceInfo;
  public JSONObject         buildInfo;
  public JSONObject         versionInfo;

  /**
   * Constructor of the DeviceInfo object
   *
   * @param context The context of the application
   */
  public DeviceInfo(Context context) {
    androidId = Settings.System.getString(context.getContentResolver(),
                                          Settings.Secure.ANDROID_ID);
    // When the lookup returns null, androidId becomes "unavailable" but deviceId stays null, so
    // the next step falls back to another source; buildInfo's "udid" then reports "unavailable".
    if (androidId != null) {
      deviceId = androidId;
      deviceIdType = "udid";
    } else {
      androidId = "unavailable";
    }

    // Device Id type hierarchy:
    // 1. Android Id
    // 2. AdvertisingId
    // 3. Random UUID
    advertisingIdProvider = new AdvertisingIdProvider(context);
    // The provider is always queried, but its value is used only when no Android id was found.
    String advertisingId = advertisingIdProvider.getIdentifier();
    // With no Android id and a null advertising id, deviceId is a fresh UUID, so it differs on
    // every construction.
    if (deviceId == null && advertisingId == null) {
      deviceId = UUID.randomUUID().toString();
      deviceIdType = "random";
    } else if (deviceId == null) {
      deviceId = advertisingId;
      deviceIdType = "advertisingId";
    }

    // Fetch common device info
    String deviceBrand = Build.BRAND;
    String deviceModel = Build.MODEL;
    // Brand and model are joined with a space before being capitalized; vendor and model below
    // reuse the same raw values.
    name = Utils.capitalizeString(deviceBrand + " " + deviceModel);
    os = "Android " + Build.VERSION.RELEASE;
    vendor = Utils.capitalizeString(deviceBrand);
    manufacturer = Utils.capitalizeString(Build.MANUFACTURER);
    model = Utils.capitalizeString(deviceModel);
    architecture = Build.CPU_ABI;

    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memInfo);
    // totalMem is a byte count and is stored only in its formatted string form.
    totalMemory = Utils.bytesToString(memInfo.totalMem);

    StatFs rootStat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
    StatFs networkStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

    // Total size of the system partition plus the external storage
    long totalBlocks = rootStat.getBlockCountLong();
    long blockSize = rootStat.getBlockSizeLong();
    long availableStorage = totalBlocks * blockSize;

    long availableBlocks = networkStat.getBlockCountLong();
    blockSize = networkStat.getBlockSizeLong();
    availableStorage += availableBlocks * blockSize;
    totalStorage = Utils.bytesToString(availableStorage);

    // Stays "unavailable" only if the service lookup or call throws; an empty operator name would
    // be stored as returned.
    carrier = "unavailable";
    try {
      TelephonyManager manager = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      carrier = manager.getNetworkOperatorName();
    } catch (Exception ex) { /* Do nothing */ }

    locale = Locale.getDefault().toString();

    // Screen data
    screenInfo = new ScreenInfo(context);

    // The first failing put stops the rest of this block, so later keys can be missing from the
    // object.
    deviceInfo = new JSONObject();
    try {
      deviceInfo.put("id", deviceId);
      deviceInfo.put("idType", deviceIdType);
      deviceInfo.put("name", name);
      deviceInfo.put("os", os);
      deviceInfo.put("vendor", vendor);
      deviceInfo.put("manufacturer", manufacturer);
      deviceInfo.put("model", model);
      deviceInfo.put("architecture", architecture);
      deviceInfo.put("totalMemory", totalMemory);
      deviceInfo.put("totalStorage", totalStorage);
      deviceInfo.put("carrier", carrier);
      deviceInfo.put("locale", locale);
    } catch (JSONException jsonException) {
      Logger.error("Unable to create the device data JSON object.", jsonException);
    }

    // Build info
    board = Build.BOARD;
    brand = Build.BRAND;
    cpuAbi = Build.CPU_ABI;
    device = Build.DEVICE;
    display = Build.DISPLAY;
    fingerprint = Build.FINGERPRINT;
    host = Build.HOST;
    buildId = Build.ID;
    product = Build.PRODUCT;
    tags = Build.TAGS;
    time = Build.TIME;
    buildType = Build.TYPE;
    user = Build.USER;

    buildInfo = new JSONObject();
    try {
      // Uses androidId, which may be "unavailable", not the chosen deviceId; "macHash" is always
      // the literal "unknown".
      buildInfo.put("udid", androidId);
      buildInfo.put("macHash", "unknown");
      buildInfo.put("board", board);
      buildInfo.put("brand", brand);
      buildInfo.put("cpu_abi", cpuAbi);
      buildInfo.put("device", device);
      buildInfo.put("display", display);
      buildInfo.put("fingerprint", fingerprint);
      buildInfo.put("host", host);
      buildInfo.put("id", buildId);
      // mfg and model take the capitalized values computed above, not the raw Build fields.
      buildInfo.put("mfg", manufacturer);
      buildInfo.put("model", model);
      buildInfo.put("product", product);
      buildInfo.put("tags", tags);
      // Build.TIME is stored as a long, not as a string.
      buildInfo.put("time", time);
      buildInfo.put("type", buildType);
      buildInfo.put("user", user);
    } catch (JSONException jsonException) {
      Logger.error("Unable to create the build info JSON object.", jsonException);
    }

    // Version info
    codename = Build.VERSION.CODENAME;
    incremental = Build.VERSION.INCREMENTAL;
    release = Build.VERSION.RELEASE;
    sdkInt = Build.VERSION.SDK_INT;

    versionInfo = new JSONObject();
    try {
      versionInfo.put("codename", codename);
      versionInfo.put("incremental", incremental);
      versionInfo.put("release", release);
      // sdk_int is stored as a number; the other three keys are strings.
      versionInfo.put("sdk_int", sdkInt);
    } catch (JSONException ex) {
      Logger.error("Unable to create the version info JSON object.", ex);
    }
  }

  /**
   * Returns a JSON object with all the details about the build of the application
   *
   * @return JSONObject with build information
   */
  public JSONObject getBuildInfo() {
    // Returns the same instance each time, so changes made by a caller are visible to later
    // callers.
    return buildInfo;
  }

  /**
   * Returns a JSON object with all the details about the device (hardware + screen data)
   *
   * @return JSONObject with device information
   */
  public JSONObject getDeviceInfo() {
    try {
      // put replaces any earlier "screen" value, so each call refreshes the screen data in the
      // shared instance. If it throws, the object is returned with whatever screen value it
      // already held.
      deviceInfo.put("screen", screenInfo.getScreenData());
    } catch (JSONException jsonException) {
      Logger.error("Unable to add screen data to the device data JSON object.", jsonException);
    }
    return deviceInfo;
  }

  /**
   * Returns a JSON object with all the details about the version of the OS of the device
   *
   * @return JSONObject with version information about the OS
   */
  public JSONObject getVersionInfo() {
    // Returns the instance built in the constructor, with no copy made.
    return versionInfo;
  }
}
