package com.cyraro.cyraro.util.crop;

import android.app.Activity;

/**
 * Listed in UserModule's injects and the manifest; nothing in the app starts it.
 */
public class CropImageActivity extends Activity {
}
