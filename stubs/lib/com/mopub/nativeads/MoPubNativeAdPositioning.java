// Stand-in for MoPub's MoPubNativeAdPositioning.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    public static MoPubServerPositioning serverPositioning() {
        return new MoPubServerPositioning();
    }

    public static class MoPubServerPositioning {
        MoPubServerPositioning() {
        }
    }
}
