/*
 * Checks for Play services, then on an io thread gets a push token, sends it with the push call
 * and, after that call emits, sends the device's id, model and OS version. The result is logged on
 * the main thread. A failure at any step skips the steps after it and goes to the error logger,
 * with no retry.
 */
package com.cyraro.cyraro.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.request.DeviceRequest;
import com.cyraro.cyraro.data.request.PushRequest;
import com.cyraro.cyraro.data.response.DeviceResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Push registration: gets this device's push token off the main thread and reports it and the
 * device to the server. Needs the user graph (UserModule), so create it after login.
 */
public class PlayServicesHelper {
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Filled by the inject call in the constructor; it is null before that call.
     */
    @Inject UserService userService;

    private final Context context;

    public PlayServicesHelper(Context context) {
        // Keeps the application context so the background chain does not hold on to an activity.
        this.context = context.getApplicationContext();
        CMApp.get(context).inject(this);
    }

    public void registerPush() {
        // Any result other than SUCCESS, including states where the user could update Play
        // services, ends here after the warning.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            CMLog.w("T", "Play services not available, no push registration");
            return;
        }
        // fromCallable delays the blocking register call until subscription, which subscribeOn
        // places on an io thread; its exception reaches the error action.
        Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    }
                })
                .flatMap(new Func1<String, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(String token) {
                        // The device update below runs once for each item this call emits, and it
                        // never runs if the call completes without emitting.
                        return userService.push(new PushRequest(token));
                    }
                })
                .flatMap(new Func1<Object, Observable<DeviceResponse>>() {
                    @Override
                    public Observable<DeviceResponse> call(Object o) {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        return userService.updateDevice(new DeviceRequest(androidId, Build.MODEL, Build.VERSION.RELEASE));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceResponse>() {
                    @Override
                    public void call(DeviceResponse deviceResponse) {
                        // Runs on the main thread because of observeOn.
                        CMLog.i("T", "Push registered, device update: " + deviceResponse.success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Push registration failed", throwable);
                    }
                });
    }
}
