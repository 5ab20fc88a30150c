/*
 * Holds static plugin state: a type marker, a plugin id and shared JSON settings.
 */
package com.welnotix.mid.plugin;

import org.json.JSONObject;

public abstract class PluginSettings {
    public static final String TYPE_MARKER = "S";
    public static String pluginId;
    public static JSONObject settings = new JSONObject();
}
