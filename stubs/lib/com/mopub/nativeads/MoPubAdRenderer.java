// Stand-in for MoPub's MoPubAdRenderer (ad service); the stand-in adapter places no ads, so nothing is rendered.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
