/*
 * Holds shared constants: a configuration file path and reusable empty JSON and parameter-type
 * values.
 */
package com.meldelio;

import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;

public class Constants {
  /**
   * Computed once, when the class loads, from the external storage directory.
   */
  public static final String CONFIG_PATH = Environment.getExternalStorageDirectory() + "/meldelio/config.xml";

  public static final JSONObject EMPTY_JSON_OBJECT = new JSONObject();

  public static final JSONArray EMPTY_JSON_ARRAY = new JSONArray();

  public static final Class<?>[] NO_PARAMETER_TYPES = {};
}
