// Stand-in for Google Play services Analytics' HitBuilders: builds empty hits, since nothing is recorded.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
