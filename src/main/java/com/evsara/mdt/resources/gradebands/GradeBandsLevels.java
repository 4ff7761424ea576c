package com.evsara.mdt.resources.gradebands;

import android.content.Context;

/**
 * The grade bands that resources belong to. Test resources carry the band "NA", which is also the
 * band that eviction falls back to.
 */
public class GradeBandsLevels {

    private static GradeBandsLevels instance;

    public static synchronized GradeBandsLevels getInstance(Context context) {
        if (instance == null) {
            instance = new GradeBandsLevels();
        }
        return instance;
    }

    public String getFallbackLevel() {
        return "NA";
    }
}
