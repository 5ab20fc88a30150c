package com.welnotix.mid;

import com.welnotix.mid.core.MidLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Turns the portal's TobeSignArr into the hashes that the batch PKCS#1 signing takes.
 */
public final class HashBatchUtils {

    private HashBatchUtils() {}

    /**
     * TobeSignArr is a JSON array of hex hashes. Text that is no such array gives an empty batch,
     * which the signing task refuses.
     */
    public static List<String> buildHashBatch(String tobeSignArr) {
        List<String> hashes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(tobeSignArr);
            for (int i = 0; i < array.length(); i++) {
                hashes.add(array.getString(i));
            }
        } catch (JSONException e) {
            MidLog.warn("invalid TobeSignArr: " + tobeSignArr);
            hashes.clear();
        }
        return hashes;
    }
}
