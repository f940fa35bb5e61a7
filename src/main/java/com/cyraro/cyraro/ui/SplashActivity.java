/*
 * Acts as a pass-through entry point that reads the incoming intent, turns it into a link or
 * shared-image URI, and then closes itself. Any resulting URI is posted on the injected event bus
 * and stored on the app object, and push extras go to the app's notification handler. Afterwards
 * LoginActivity is brought forward when the app has not launched yet or is not active. onNewIntent
 * repeats the same processing for later intents.
 */
package com.cyraro.cyraro.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.event.UrlEvent;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SplashActivity extends Activity {

  private CMApp app;

  @Inject Bus bus;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    app = CMApp.get(this);
    app.inject(this);

    CMLog.d("T", "OnCreate Splash");
    processIntent(getIntent());
    // The activity shows nothing itself, so it finishes right after processing.
    setResult(Activity.RESULT_OK, null);
    finish();
  }

  private void processIntent(Intent intent){
    // Get intent, action and MIME type
    if (intent != null) {
      String action = intent.getAction();
      String type = intent.getType();
      if (action != null) {
        if (action.equals(Intent.ACTION_VIEW)) {
          Uri uri = intent.getData();
          setUri(uri, null);
        } else if (Intent.ACTION_SEND.equals(action) && type != null) {
          if ("text/plain".equals(type)) {
            handleSendText(intent); // Handle text being sent
          } else if (type.startsWith("image/")) {
            handleSendImage(intent); // Handle single image being sent
          }
        } else {
          // Any other action, and a null action below, falls back to a URI placed in the "URL"
          // extra.
          Uri uri = intent.getParcelableExtra("URL");
          setUri(uri, null);
        }
      } else {
        CMLog.d("T", "Action is null");
        Uri uri = intent.getParcelableExtra("URL");
        setUri(uri, null);
      }

      if (intent.getBooleanExtra("push", false)) {
        CMLog.w("T", "Has push");
        // The event name passed depends on whether the app had launched before this intent.
        app.handleNotification(intent.getBundleExtra("data"), app.hasLaunched()?"appActive":"appStart",true);
      }
    }
    Intent thisIntent = null;

    // On the first launch LoginActivity is started; after that it is started only while the app is
    // not active.
    if (!app.hasLaunched()) {
      app.onLaunch();
      thisIntent = new Intent(this, LoginActivity.class);
      thisIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      startActivity(thisIntent);
      CMLog.d("T", "App launched");
    } else {
      if (!app.isActive()) {
        thisIntent = new Intent(this, LoginActivity.class);
        thisIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(thisIntent);
        CMLog.d("T", "App already launched but not active");
      } else CMLog.d("T", "App already launched");
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    try{
      CMLog.t("Splash onNewIntent:", intent.toString());
      processIntent(intent);
    } catch (Exception e){
      CMLog.e("T", "Splash onNewIntent error:", e);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  private void setUri(Uri uri, Uri photoUri) {
    CMLog.d("T", "Uri set: " +uri);
    // Nothing is posted when both URIs are null, for example a VIEW intent without data.
    if (uri!=null || photoUri!=null) {
      bus.post(new UrlEvent(uri, photoUri));
      app.setLastUri(uri, photoUri);
    }
  }

  void handleSendText(Intent intent) {
    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
    if (sharedText != null) {
      setUri(Uri.parse("cyraro://post?text=" + Uri.encode(sharedText)), null);
    }
  }

  void handleSendImage(Intent intent) {
    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    if (imageUri != null) {
      setUri(null, imageUri);
    }
  }
}
