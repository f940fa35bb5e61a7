/*
 * Drives the app's entry screen, a pager of intro slides over a splash, and a chain of server
 * calls that decides where the user goes next. Each onResume checks the app version, and success,
 * or declining an optional update, leads to initUser, which fetches the user, extends the app's
 * object graph and opens HomeActivity. A failed fetch with a 401 or a network error shows the
 * login controls, which reuse a current SDK access token to log in through authService and then
 * call initUser again. A 403 from either call opens RegisterFailActivity with the error body.
 */
package com.cyraro.cyraro.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.LoginPagerAdapter;
import com.cyraro.cyraro.data.api.AppService;
import com.cyraro.cyraro.data.api.AuthService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.ConnectWithFBRequest;
import com.cyraro.cyraro.data.request.VersionRequest;
import com.cyraro.cyraro.data.response.UserResponse;
import com.cyraro.cyraro.data.response.VersionCheckResponse;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends CMActivity {
    @Inject AuthService authService;
    @Inject UserService userService;
    @Inject AppService appService;
    /**
     * Each subscription is kept so onDestroy can unsubscribe it; userSubscription also acts as
     * initUser's guard, which starts a request only while it is null, and the Retrofit error
     * handlers set it back to null so a later call can start again.
     */
    Subscription loginSubscription;
    Subscription userSubscription;
    Subscription versionSubscription;
    CallbackManager callbackManager;
    /**
     * Set only by facebookLogin, so it is null until an automatic login runs; initUser's callbacks
     * and onStop check it before dismissing.
     */
    ProgressDialog loading;

    @BindView(R.id.authButton) LoginButton fbLoginButton;
    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.indicator) CirclePageIndicator mIndicator;
    @BindView(R.id.loginLayout) LinearLayout loginLayout;
    @BindView(R.id.splashContainer) LinearLayout splashContainer;
    @BindView(R.id.splash_image) ImageView splash_image;

    /**
     * The intro texts come from a string array resource and the slide images from the fixed
     * six-drawable array; both go straight into LoginPagerAdapter.
     */
    String[] loginTexts;
    int[] loginPics;

    private Unbinder unbinder;

    PagerAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CMLog.w("T", "Login On Create");
        CMApp app = CMApp.get(this);
        // Injection fills authService, userService and appService, which every later step reads,
        // so it runs before any request is made.
        app.inject(this);
        // Kept ahead of setContentView, which inflates the SDK's LoginButton, and ahead of
        // creating the callbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);
        setAnalyticsPageName("Login");
        // Binding has to follow setContentView because the bound views are looked up in the
        // inflated layout; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        // These read permissions are what the button asks for when the user logs in with it.
        fbLoginButton.setReadPermissions(Arrays.asList("email", "user_birthday", "user_education_history", "user_location", "user_photos", "user_friends"));

        loginTexts = getResources().getStringArray(R.array.login_texts);
        loginPics = new int[]{R.drawable.login1, R.drawable.login2, R.drawable.login3, R.drawable.login4, R.drawable.login5, R.drawable.login6};

        adapter = new LoginPagerAdapter(this, loginTexts, loginPics);

        viewPager.setAdapter(adapter);

        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);
    }

    protected void onResume() {
        super.onResume();
        CMLog.w("T", "Login On Resume");
        // The splash is shown again on every resume, and the login layout only becomes visible
        // through showLoginControls, so a returning user sees the splash while the version check
        // runs.
        splashContainer.setVisibility(View.VISIBLE);
        // version check !!
        versionCheck();
    }

    /**
     * Sends the installed version name to the server and routes on the answer: success goes to
     * initUser, and a failure result shows a dialog chosen by response.action.
     */
    void versionCheck() {
        // The request runs on the io scheduler and both callbacks are delivered on the main
        // thread, because they build dialogs and start activities.
        versionSubscription = appService.versionCheck(new VersionRequest(getAppVersion()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VersionCheckResponse>() {
                    @Override
                    public void call(final VersionCheckResponse response) {
                        // Update check success
                        if(response.success) {
                            CMLog.d("T", "Version check success");
                            initUser();
                        } else {
                            // "notify" offers the store link or, on No, continues to initUser;
                            // "force" offers only the store button, so the flow stops at the
                            // store; any other action takes neither branch.
                            if(response.action.equals("notify")) {
                                // informative
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle(getResources().getString(R.string.alert_dialog_newversionavailable_title))
                                        .setMessage(response.text)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                goToStore(response.link);
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                initUser();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else if(response.action.equals("force")) {
                                // mandate
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle(getResources().getString(R.string.alert_dialog_newversionavailable_title))
                                        .setMessage(response.text)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                goToStore(response.link);
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Only RetrofitError failures are acted on; any other throwable is dropped
                        // here.
                        if (throwable instanceof RetrofitError) {
                            // Clears initUser's guard so that a later initUser call sends a new
                            // request.
                            userSubscription = null;

                            RetrofitError error = (RetrofitError) throwable;

                            // The dialog's only button reruns versionCheck, which replaces
                            // versionSubscription with the new request.
                            if (error.isNetworkError()) {
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle(getString(R.string.error_network))
                                        .setMessage(getString(R.string.error_network_retry_message))
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // retry
                                                versionCheck();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else if (error.getResponse() != null) {
                                int status = error.getResponse().getStatus();
                                if(status == 403) {
                                    // The raw error body is turned into text and passed to
                                    // RegisterFailActivity under the "registerError" extra.
                                    String errorResponse = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                                    startActivity(new Intent(LoginActivity.this, RegisterFailActivity.class).putExtra("registerError", errorResponse));

                                } else {
                                    // Any HTTP status other than 403, for example a 500, falls
                                    // back to the login controls.
                                    showLoginControls();
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Opens the link from the version response; when no installed activity can view it, it falls
     * back to the fixed store listing for this package.
     */
    private void goToStore(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyraro.cyraro"));
            startActivity(intent);
        }
    }
    /**
     * Returns this package's versionName, or the default "1.0.0" when the package lookup throws.
     */
    private String getAppVersion() {
        String version = "1.0.0";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CMLog.i("T", "App Version: " + version);
        return version;
    }

    void initUser() {
        CMApp app = CMApp.get(this);

        // The splash is shown here too, since initUser is also reached from the update dialog and
        // from facebookLogin, not only from a resumed screen.
        splashContainer.setVisibility(View.VISIBLE);
        // initUser is called both from main-thread callbacks and from facebookLogin's io-thread
        // callback, so the null check and assignment sit under one lock, and only one user request
        // is sent at a time.
        synchronized (this) {
            if (userSubscription == null) {
                userSubscription = userService.getUser(new CMRequest())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserResponse>() {
                            @Override
                            public void call(UserResponse userResponse) {
                                // loading exists only if facebookLogin ran, so on a plain resume
                                // it is still null here.
                                if(loading!= null) {
                                    loading.dismiss();
                                }
                                // Save user info on the object graph
                                app.extendObjectGraphForUser(userResponse);
                                startHomeActivity();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                if (loading != null) {
                                    loading.dismiss();
                                }

                                if (throwable instanceof RetrofitError) {
                                    // Resetting the guard lets the login controls or a later
                                    // resume call initUser again; a non-Retrofit failure leaves it
                                    // set, so later initUser calls skip the request.
                                    userSubscription = null;

                                    RetrofitError error = (RetrofitError) throwable;

                                    if (error.isNetworkError()) {
                                        // A network failure both tells the user and shows the
                                        // login controls, which try an automatic login if an SDK
                                        // token is present.
                                        Toast.makeText(LoginActivity.this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                                        showLoginControls();
                                    } else if (error.getResponse() != null) {
                                        int status = error.getResponse().getStatus();

                                        // Apart from 403, which opens RegisterFailActivity with
                                        // the body as in versionCheck, each case only logs.
                                        switch (status) {
                                            case 400:
                                                CMLog.e("T", "InvalidRequestError");
                                                break;
                                            case 403:

                                                String errorResponse = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                                                startActivity(new Intent(LoginActivity.this, RegisterFailActivity.class).putExtra("registerError", errorResponse));
                                                break;

                                            case 404:
                                                CMLog.e("T", "NotFoundError");
                                                break;
                                            case 401:
                                                CMLog.e("T", "UnauthorizedError");
                                                break;
                                            case 500:
                                                CMLog.e("T", "ServerError");
                                                break;
                                            default:
                                                CMLog.e("T", "Unknown Error", error);
                                                break;
                                        }

                                        // Only a 401 leads on to the login controls. For example,
                                        // an expired server session returns 401, which logs
                                        // "UnauthorizedError", shows the controls and, if an SDK
                                        // token exists, logs in again and calls initUser.
                                        if (status == 401) {
                                            showLoginControls();
                                        }
                                    }
                                } else {
                                    CMLog.e("T", "Init user error: " + throwable);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Makes the login layout visible and, when the SDK already holds an access token, logs in with
     * it at once without waiting for a button press.
     */
    void showLoginControls() {
        loginLayout.setVisibility(View.VISIBLE);

        AccessToken token = AccessToken.getCurrentAccessToken();

        if (token != null) {
            facebookLogin(token);
        }
    }

    void facebookLogin(AccessToken token) {
        // The dialog stays up until initUser's callbacks dismiss it, or until onStop does.
        loading = ProgressDialog.show(this, null, getResources().getString(R.string.facebook_login_dialog_loading));

        // The SDK token is exchanged with the server through authService; on success the user
        // fetch is run again.
        loginSubscription = authService.connectWithFB(new ConnectWithFBRequest(token.getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()) // background thread
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        CMLog.d("T", "Login Success");
                        initUser();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.d("T", "FBLogin Error: " + throwable.toString());
                        // Logging out clears the SDK token, so the next showLoginControls does not
                        // retry the same login automatically; finishing the activity then lets
                        // onStop dismiss the loading dialog.
                        LoginManager.getInstance().logOut();
                        finish();
                    }
                });
    }

    void startHomeActivity() {
        Intent newIntent = new Intent(LoginActivity.this, HomeActivity.class);
        // REORDER_TO_FRONT brings an existing HomeActivity to the front instead of stacking
        // another, and finish() drops this screen from the back stack.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(newIntent);
        finish();
    }

    @Override
    protected void onStop() {
        // A progress dialog still showing when the activity stops would leak its window, so it is
        // dismissed here before the superclass call.
        if (loading != null) {
            loading.dismiss();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps pending callbacks from showing dialogs or starting activities after
        // the activity is destroyed; each field may still be null if its request was never
        // started.
        if (versionSubscription != null) {
            versionSubscription.unsubscribe();
        }

        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        if (userSubscription != null) {
            userSubscription.unsubscribe();
        }

        // Releases the view bindings made in onCreate; unbinder is null only if onCreate stopped
        // before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the SDK's callbackManager created in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
