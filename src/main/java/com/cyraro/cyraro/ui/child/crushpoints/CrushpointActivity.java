/*
 * Shows the user's crushpoint balance and how many points each invite channel earns, and starts
 * the invite flows: a system share sheet, a WhatsApp-only share, a Facebook game-request dialog
 * and two routes into CrushpointBuyActivity. onCreate must inject the four managers before
 * anything reads them. The Facebook callbackManager created there is fed by onActivityResult,
 * which is what lets the dialog's result callback fire. The Facebook flow is a chain of async
 * calls: the backend supplies ids to exclude, the Graph API lists invitable friends, and a random
 * subset becomes the dialog's suggestions. On success the recipients and suggested ids are
 * reported back, and the returned points are added to the balance.
 */
package com.cyraro.cyraro.ui.child.crushpoints;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.FbService;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.FBInviteRequest;
import com.cyraro.cyraro.data.response.FBInviteExcludeResponse;
import com.cyraro.cyraro.data.response.FBInviteResponse;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.CroutonHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.flurry.android.FlurryAgent;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CrushpointActivity extends CMActivity {

    @Inject UserManager userManager;
    @Inject CrushpointsManager crushpointsManager;
    @Inject FbService fbService;
    @Inject BonusManager bonusManager;

    @BindView(R.id.buyCPDescription) TextView mBuyCPDescription;
    @BindView(R.id.inviteFBText) TextView inviteFBText;
    @BindView(R.id.inviteWAText) TextView inviteWAText;
    @BindView(R.id.inviteAllText) TextView inviteAllText;

    CallbackManager callbackManager;
    GameRequestDialog requestDialog;
    /**
     * Holds the ids of the friends suggested in the most recent Facebook dialog. It is set in the
     * Graph callback and read when the invite is reported, and it is still null if only the
     * no-token path has run.
     */
    ArrayList<String> excludeIds;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // If injection fails the activity cannot work, so it finishes at once. super.onCreate is
        // still called, as Android requires, but with null so no saved state is restored.
        if (!CMApp.get(this).inject(this)) {
            super.onCreate(null);
            CMLog.w("T", "CrushpointsBuy recycled, restarting from SPLASH");
            finish();
            return;
        } else super.onCreate(savedInstanceState);
        // The SDK is initialized before the CallbackManager is created and before any
        // GameRequestDialog uses it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_crushpoint);

        setAnalyticsPageName("CrushpointsInvite");

        ButterKnife.bind(this);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }

        // The second placeholder gets the time-bonus interval divided by 60, so an interval of
        // 7200 fills it with 120.
        mBuyCPDescription.setText(String.format(getString(R.string.profileCPDescription), crushpointsManager.getCrushpoints(), bonusManager.bonus.timeBonusInterval/60));
        // The Facebook line shows the CPFBInvite amount, while the WhatsApp and contacts lines
        // both show the CPGeneralInvite amount.
        inviteFBText.setText(String.format(getString(R.string.profileMoreFBInvite), crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPFBInvite)));
        inviteWAText.setText(String.format(getString(R.string.profileMoreWhatsappSend), crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPGeneralInvite)));
        inviteAllText.setText(String.format(getString(R.string.profileMoreSendContacts), crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPGeneralInvite)));
    }

    @Override
    protected void onDestroy()
    {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.buyCPFBInviteButton)
    public void onFBInviteClick()
    {
        FlurryAgent.logEvent("ClickFBInvite");
        sendRequest();
    }
    @OnClick(R.id.buyCPSendToContactsButton)
    public void onSendToContactsClick()
    {
        FlurryAgent.logEvent("ClickContactsInvite");
        // The invite text and the URL are joined directly, with no separator added here.
        String text = getResources().getString(R.string.invite_contacts_text) + getInviteUrl();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        // createChooser lets the user pick any app that accepts plain text, under the send_to
        // title.
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }
    @OnClick(R.id.buyCPWhatsappSendButton)
    public void onWhatsappSendClick()
    {
        FlurryAgent.logEvent("ClickWhatsappInvite");
        String text = getResources().getString(R.string.invite_whatsapp_text) + getInviteUrl();

        try {
            PackageManager pm = getPackageManager();
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);


            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");


            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The package is fixed to WhatsApp, but the intent still goes through a chooser.
            startActivity(Intent.createChooser(waIntent, getResources().getString(R.string.share_intent_title)));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.invite_whatsapp_not_installed_toast), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.buyCPBuyButton)
    public void onCPWinClick()
    {
        // Opens the buy screen with no extra, whereas onDiamondWinClick adds tab = 1.
        startActivity(new Intent(this, CrushpointBuyActivity.class));
    }

    @OnClick(R.id.buyDiamondBuyButton)
    public void onDiamondWinClick()
    {
        Intent buyActivity = new Intent(this, CrushpointBuyActivity.class);
        buyActivity.putExtra("tab", 1);
        startActivity(buyActivity);
    }

    private String getInviteUrl() {
        // Builds the per-user invite link from the current user's id. Both share flows call this,
        // so getUser() must return a user by then.
        return "www.invite-app.example/invite/" + userManager.getUser().id;
    }

    private void sendRequest()
    {
        // The token is null when there is no current Facebook access token, and
        // createFBInviteDialog chooses its path from that.
        AccessToken token = AccessToken.getCurrentAccessToken();

        createFBInviteDialog(token);
    }

    @Override
    public void onBackPressed()
    {
        CMLog.t("OnBackPressed®");
        super.onBackPressed();
    }

    private void createFBInviteDialog(AccessToken token) {
        // Each click makes a new dialog and a new callback registration, replacing the previous
        // requestDialog reference.
        requestDialog = new GameRequestDialog(CrushpointActivity.this);
        requestDialog.registerCallback(callbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    // A null request id means no request was sent, so it gets a cancel toast.
                    // Otherwise the recipients are copied into a new list and reported to the
                    // backend.
                    public void onSuccess(GameRequestDialog.Result result) {
                        String id = result.getRequestId();
                        if (id != null) {
                            Toast.makeText(CrushpointActivity.this,
                                    getResources().getString(R.string.fb_invite_dialog_requestsent),
                                    Toast.LENGTH_SHORT).show();
                            ArrayList<String> to = new ArrayList<>();
                            List<String> recipientList = result.getRequestRecipients();
                            for (int i = 0; i < recipientList.size(); i++) {
                                to.add(recipientList.get(i));
                            }
                            // Sends the request id, the token string (or null), the recipients and
                            // the latest excludeIds. The call runs on the io scheduler and its
                            // result is handled on the main thread, because the handler shows a
                            // Crouton.
                            fbService.invite(new FBInviteRequest(id, token != null ? token.getToken() : null, to, excludeIds))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<FBInviteResponse>() {
                                        @Override
                                        public void call(FBInviteResponse response) {
                                            CMLog.i("T", "FB Invite Response");

                                            // Points are added for every response, even when count
                                            // is "0"; in that case only the confirmation message
                                            // is skipped.
                                            crushpointsManager.addCrushpoints(response.cpt);

                                            if (!"0".equals(response.count)) {
                                                // The placeholders get the friend count, the points
                                                // earned and the new balance, which is read after
                                                // the addition above.
                                                String message = String.format(getResources().getString(R.string.invite_result_friends_crushpoints), response.count, response.cpt, crushpointsManager.getCrushpoints());
                                                CroutonHelper.autoHide(Crouton.makeText(CrushpointActivity.this, message, Style.CONFIRM).setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build())).show();
                                            }

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            CMLog.e("T", "FB Invite Error: " + throwable);
                                        }
                                    });
                            CMLog.d("T", "FB Invite Sent: " + id + " to: " + to.toString());

                        } else {
                            Toast.makeText(CrushpointActivity.this,
                                    getResources().getString(R.string.facebook_invite_requestcancelled),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(CrushpointActivity.this,
                                getResources().getString(R.string.fb_invite_dialog_requestcancelled),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(CrushpointActivity.this,
                                getResources().getString(R.string.fb_invite_dialog_networkerror),
                                Toast.LENGTH_SHORT).show();
                    }
                });


        // Without a token the dialog is shown at once, limited to people who do not use the app
        // and with no suggestions, so excludeIds stays as it was.
        if(token == null){
            GameRequestContent content = new GameRequestContent.Builder()
                    .setMessage(getResources().getString(R.string.invite_facebook_text))
                    .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                    .build();
            requestDialog.show(content);
        }else{
            // With a token, the backend first supplies ids to exclude. These are passed to the
            // Graph invitable_friends query so those friends are not listed again.
            fbService.inviteExclude(new CMRequest())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<FBInviteExcludeResponse>() {
                        @Override
                        public void call(final FBInviteExcludeResponse response) {

                            Bundle params = new Bundle();
                            // At most 100 friends are requested, which matches the cap used when
                            // sampling below.
                            params.putString("limit", "100");
                            params.putString("excluded_ids", response.excludeIds);
                            new GraphRequest(token, "me/invitable_friends", params, HttpMethod.GET, new GraphRequest.Callback() {
                                public void onCompleted(GraphResponse response) {

                                    JSONObject result = response.getJSONObject();
                                    FacebookRequestError error = response.getError();
                                    if (result != null) {
                                        try {
                                            JSONArray json_friend_array = (JSONArray) result.get("data");
                                            excludeIds = new ArrayList<>();
                                            ArrayList<String> to = new ArrayList<>();
                                            Random rand = new Random();
                                            // Picks min(50, max) random indices in [0, max), and
                                            // each draw is independent, so the same friend can
                                            // appear more than once. For example, 30 friends gives
                                            // max 30 and 30 draws, 250 friends gives max 100 and
                                            // 50 draws, and an empty list gives no suggestions.
                                            int max = Math.min(json_friend_array.length(), 100);
                                            for (int i = 0; i < 50 && i < max; i++) {
                                                JSONObject json_friend = json_friend_array.getJSONObject(rand.nextInt(max));
                                                // The same ids go into excludeIds and the suggestion
                                                // list, so the later invite report carries every
                                                // suggested id.
                                                excludeIds.add((String)json_friend.get("id"));
                                                to.add((String) json_friend.get("id"));
                                            }

                                            GameRequestContent content = new GameRequestContent.Builder()
                                                    .setMessage(getResources().getString(R.string.invite_facebook_text))
                                                    .setSuggestions(to)
                                                    .build();
                                            requestDialog.show(content);

                                        } catch (Exception any) {
                                            CMLog.d("CC", "inviteV2Error:" + any.getMessage());
                                            Toast.makeText(CrushpointActivity.this,
                                                    getResources().getString(R.string.fb_invite_dialog_networkerror),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        // When the Graph call returns no JSON, only a log line is
                                        // written and the user sees no message.
                                        CMLog.d("CC", "inviteV2FBError:" + error.getErrorMessage());
                                    }
                                }
                            }).executeAsync();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure while fetching the exclude list ends the flow: the dialog
                            // is never shown and the user gets the network-error toast.
                            CMLog.e("T", "FB Invite Error: " + throwable);
                            Toast.makeText(CrushpointActivity.this,
                                    getResources().getString(R.string.fb_invite_dialog_networkerror),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();
        // The action-bar up arrow enabled in onCreate arrives as android.R.id.home and simply
        // closes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what delivers the GameRequestDialog result to the callback registered
        // with callbackManager; without it onSuccess, onCancel and onError never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
