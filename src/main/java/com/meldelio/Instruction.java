package com.meldelio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One method call the tag container asks the app for: {"class": name, "method": name, "args": [strings]}.
 */
public class Instruction {

    public final String className;

    public final String methodName;

    public final String[] arguments;

    public Instruction(JSONObject json) {
        className = json.optString("class", null);
        methodName = json.optString("method", null);
        JSONArray args = json.optJSONArray("args");
        arguments = new String[args != null ? args.length() : 0];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = args.optString(i, null);
        }
    }
}
