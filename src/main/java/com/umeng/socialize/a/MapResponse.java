/*
 * Copies each top-level key and value of the response JSON in l into dataMap. Values keep their
 * org.json types, so a nested object stays a JSONObject.
 */
package com.umeng.socialize.a;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapResponse extends com.umeng.socialize.a.a.e {

    public Map dataMap;

    public MapResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void a() {
        // The map is created before reading begins. If l is null, keys() throws, the outer catch
        // logs the error, and dataMap is left empty rather than null.
        dataMap = new HashMap();
        try {
            JSONObject tmp = this.l;
            Iterator<String> itrator = tmp.keys();
            if (itrator != null) {
                while (itrator.hasNext()) {
                    // A JSONException on one key is logged and skipped, and the remaining keys are
                    // still copied.
                    try {
                        String k = itrator.next();
                        Object v = tmp.get(k);
                        dataMap.put(k, v);
                    } catch (JSONException jsone) {
                        Log.w("com.umeng.socialize", jsone.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.w("com.umeng.socialize", e.toString());
        }
    }

}
