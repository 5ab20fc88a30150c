package com.welnotix.twid.client;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Result fields of a task. CryptoTask.postResult hands the map to the result handler; the browser
 * handlers send it to the page as JSON. The callers name the one map data, values or params.
 */
public class ResponseData {
    public final Map data;
    public final Map values;
    public final Map params;

    public ResponseData() {
        this(new HashMap());
    }

    public ResponseData(Map data) {
        this.data = data;
        this.values = data;
        this.params = data;
    }

    @Override
    public String toString() {
        return new JSONObject(data).toString();
    }
}
