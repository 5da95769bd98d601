package com.umeng.socialize.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies each top-level key of l into dataMap.
 */
public class MapResponse extends com.umeng.socialize.a.a.e {

    public Map dataMap;

    public MapResponse(b.b.c json) {
        super(json);
    }

    @Override
    public void a() {
        // dataMap is replaced on each call. If l is null or keys() throws, it stays empty.
        dataMap = new HashMap();
        try {
            b.b.c tmp = this.l;
            Iterator<String> itrator = tmp.keys();
            if (itrator != null) {
                while (itrator.hasNext()) {
                    // A b_2 on one key is logged and skipped, and the remaining keys are still
                    // copied.
                    try {
                        String k = itrator.next();
                        Object v = tmp.get(k);
                        dataMap.put(k, v);
                    } catch (b.b.b_2 jsone) {
                        Log.w("com.umeng.socialize", jsone.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.w("com.umeng.socialize", e.toString());
        }
    }

}
