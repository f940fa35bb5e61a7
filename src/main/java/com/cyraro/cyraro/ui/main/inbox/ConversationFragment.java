/*
 * Shows one conversation and sends messages in it. onCreate reads the conversation id or profile
 * id, builds a ConversationAdapter that is handed this fragment as its ConversationList, and
 * starts loading. It then injects the bus and the two managers and registers on the bus.
 * onCreateView adds a load-earlier header and two footers (boost hints and an empty view) to the
 * list; the refresh, show-more and network-error handlers then toggle these and a loading dialog.
 * The boost button and sendMessage share isBoosted: the button selects a boost, and sendMessage
 * charges crushpoints or diamonds, passes the text to the adapter, then resets it.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.ConversationAdapter;
import com.cyraro.cyraro.data.adapter.ConversationList;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.data.event.NewMessageEvent;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.util.CMLog;
import com.flurry.android.FlurryAgent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/*  Inbox/Conversation
*  The Messaging Fragment
*
**/

public class ConversationFragment extends ChildFragment implements ConversationList {

    /**
     * Filled by the inject call in onCreate; null until then.
     */
    @Inject
    Bus bus;

    @Inject
    CrushpointsManager crushpointsManager;

    @Inject
    DiamondManager diamondManager;

    /**
     * When both ids are set, loadData uses convId and ignores profileId.
     */
    public String convId;
    public String profileId;

    @BindView(R.id.conversationSendBoostButton)
    ImageView conversationSendBoostButton;

    @BindView(R.id.conversationList)
    CMListView list;

    @BindView(R.id.conversationSendMessageText)
    EditText conversationSendMessageText;

    private ConversationAdapter adapter;
    ActionBar actionBar;
    private ProgressDialog loading;
    private EmptyView emptyView;

    /**
     * Set in onRefreshEnd when the adapter holds no messages. It is cleared once a send or a
     * bottom load leaves rows in the list. While it is true, an unboosted send costs crushpoints.
     */
    private boolean isNewConversation = false;

    private View rootView;
    private Unbinder unbinder;


    private TextView boostReplyFooterText;
    private TextView conversationBoostingText;

    private View header;
    private FrameLayout boostFooter;

    /*
     * 0 - not boosted
     * 1 - Boosted Message
     */
    private int isBoosted = 0;

    /**
     * Ids are set as fields and kept in the arguments too, so a fragment the system recreates reads
     * them back in onCreate.
     */
    public static ConversationFragment newInstance(String convId, String profileId) {
        ConversationFragment f = new ConversationFragment();
        f.convId = convId;
        f.profileId = profileId;
        Bundle args = new Bundle();
        args.putString("convId", convId);
        args.putString("profileId", profileId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("Conversation");
        // Arguments are null when the fragment was built without newInstance; the fields then keep
        // whatever was set on them.
        if (getArguments() != null) {
            convId = getArguments().getString("convId");
            profileId = getArguments().getString("profileId");
        }
        adapter = new ConversationAdapter(getActivity(), this);
        // Loading starts before injection, so loadData and the adapter setup must not use bus or
        // the managers; bus.register likewise waits until inject has set bus.
        loadData();
        CMApp.get(getActivity()).inject(this);
        bus.register(this);

    }


    @Override
    public void onDestroy() {
        // adapter is nulled after its own onDestroy, which is why onRefreshEnd checks it before
        // use.
        adapter.onDestroy();
        adapter = null;
        // Pairs with the register in onCreate so no NewMessageEvent reaches a destroyed fragment.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadData() {
        // If neither id is set, nothing is loaded and the list stays empty.
        if (convId != null) {
            adapter.loadDataWithConvId(convId);
        } else if (profileId != null) {
            adapter.loadDataWithProfileId(profileId);
        }
    }

    @Subscribe
    public void onNewMessage(NewMessageEvent event) {
        // Matching uses adapter.convId rather than the convId field, which stays null when the
        // fragment was opened by profile id. event.convId must be non-null or equals throws.
        CMLog.d("T", "New Message received: " + event.convId + " in " + adapter.convId);
        if(event.convId.equals(adapter.convId)) {
            adapter.pollData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        list.setDividerHeight(0);

        // The header and both footers are added before setAdapter, which ListView requires on
        // older Android versions.
        initHeader();

        bannerAdLocation = 2;

        // Inflated with the list as parent only for layout params; addFooterView attaches it below
        // the messages.
        boostFooter = (FrameLayout) inflater.inflate(R.layout.item_view_conversation_boost, list, false);
        boostReplyFooterText = boostFooter.findViewById(R.id.conversationBoostReplyText);
        conversationBoostingText = boostFooter.findViewById(R.id.conversationBoostingText);

        // The placeholders take the absolute crushpoint reward for a boosted reply and the diamond
        // cost of a boosted message, as reported by the managers.
        boostReplyFooterText.setText(
                String.format(getString(R.string.boost_reply_bonus), crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPBoostedMessageReply)));

        conversationBoostingText.setText(
                String.format(getString(R.string.boost_message_send), diamondManager.getAbsoluteDiamondValueForEvent(DiamondEvent.DiamondBoostedMessage)));

        list.addFooterView(boostFooter);

        int messageCost = crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPMessage);
        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, list, false);
        // Added after the boost footer, so it sits below it.
        list.addFooterView(emptyView);
        // A message cost of, say, 10 shows the first-message cost string with 10 filled in; a cost
        // of 0 or less shows the blank-conversation text instead.
        if (messageCost > 0) {
            emptyView.setText(String.format(
                    getResources().getString(R.string.first_message_crushpoint_cost),
                    messageCost));
        } else {
            emptyView.setText(getResources().getString(R.string.messages_blankconversation));
        }
        list.setAdapter(adapter);

        if (conversationSendMessageText != null) {
            conversationSendMessageText.setMaxLines(2);
            conversationSendMessageText.setHorizontallyScrolling(false);
        }

        // The keyboard's Send action goes through onClickSend, the same path as the send button,
        // so the current boost choice applies.
        conversationSendMessageText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // Other editor actions return false and keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            CMLog.d("T","OnActionSend");
                            onClickSend();
                            handled = true;
                        }
                        return handled;
                    }
                });

        pageTitle = "Conversation";
        containerFragment.onAppear();

        return rootView;
    }

    /**
     * boosted is 0 or 1, taken from isBoosted; the text box is read fresh on each call.
     */
    private void sendMessage(int boosted) {

        String message = conversationSendMessageText.getText().toString().trim();
        // Blank or whitespace-only input sends nothing; while the server allows no unboosted
        // message (a reply is awaited), only a boosted one goes.
        if (message.length() > 0 && boosted == 0 && Boolean.FALSE.equals(adapter.isSendingAllowed)) {

            // Boolean.FALSE.equals treats a null isSendingAllowed as allowed. The Boost Message
            // button calls sendMessage(1) with the text still in the box, which skips this branch
            // and charges diamonds.
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
            adb.setTitle("Message Not Sent!")
                    .setMessage(String.format("You have already sent a message to %s, please wait for a reply to send a new message", adapter.getProfileName()))
                    .setPositiveButton("Boost Message", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendMessage(1);
                        }
                    }).setNegativeButton("Wait/Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            adb.show();

        } else if (message.length() > 0) {
            // Unboosted: free in an existing conversation, otherwise crushpoints are applied.
            // Boosted: always charges diamonds. A failed charge shows the alert of its currency.
            if ((boosted == 0 && (!isNewConversation || crushpointsManager.applyCpEvent(CpEvent.CPMessage)))
                    || (boosted == 1 && diamondManager.applyDiamondEvent(DiamondEvent.DiamondBoostedMessage))) {
                // Reached only after the condition above took its charge, so the adapter receives
                // a message that is already paid for.
                if (emptyView != null) {
                    if (list.getCount() > 0) {
                        emptyView.hide();
                        isNewConversation = false;
                    }
                }
                adapter.sendMessage(message, boosted);

                // After a send both boost hints hide and the boost choice resets, so the next
                // message is unboosted unless boost is selected again.
                boostReplyFooterText.setVisibility(View.GONE);
                conversationBoostingText.setVisibility(View.GONE);

                isBoosted = 0;
                conversationSendBoostButton.setSelected(false);

                conversationSendMessageText.setText("");
                // list.getCount() includes the header and footer views, so the last position is
                // the empty-view footer below the newest message.
                list.smoothScrollToPosition(list.getCount() - 1);

            } else if (boosted == 1) {
                // Only a failed diamond charge for a boosted message lands here.
                diamondManager.showNoMoreDiamondsAlert(getActivity(), getString(R.string.message_needdiamonds));
            } else {
                // An unboosted first message whose crushpoint charge failed lands here.
                crushpointsManager.showNoMoreCrushpointsAlert(getActivity(),
                        getActivity().getResources().getString(R.string.bonus_needMoreCPForConversationStart));
            }
        }

    }

    @OnClick(R.id.conversationSendMessageButton)
    void onClickSend() {
        CMLog.d("T", "SendMessage Click");
        // Sends with the boost choice currently selected.
        sendMessage(isBoosted);
    }

    @OnClick(R.id.conversationSendBoostButton)
    void onClickBoost() {

        // Deselecting always works. Selecting needs adapter.isBoostable and enough diamonds;
        // otherwise the choice stays off.
        if (isBoosted == 1) {
            FlurryAgent.logEvent("Boost Conversation Unselected");
            isBoosted = 0;
            conversationSendBoostButton.setSelected(false);

            // The reply-bonus hint follows the adapter's flag whether or not boost is selected.
            if (adapter.isBoostReplyBonusAvailable) {
                boostReplyFooterText.setVisibility(View.VISIBLE);
            } else {
                boostReplyFooterText.setVisibility(View.GONE);
            }

            conversationBoostingText.setVisibility(View.GONE);

            // Moves the list to the end of the messages so the changed footer hints come into
            // view.
            list.setSelection(adapter.getCount() - 1);

        } else if (adapter.isBoostable) {

            FlurryAgent.logEvent("Boost Conversation Selected");
            // Only checks the balance. The diamonds are charged when the message is sent, where a
            // failed charge shows the same alert.
            if(!diamondManager.hasDiamonds(DiamondEvent.DiamondBoostedMessage)) {
                diamondManager.showNoMoreDiamondsAlert(getActivity(), getString(R.string.message_needdiamonds));
            } else {
                isBoosted = 1;
                conversationSendBoostButton.setSelected(true);
                conversationBoostingText.setVisibility(View.VISIBLE);

                if (adapter.isBoostReplyBonusAvailable) {
                    boostReplyFooterText.setVisibility(View.VISIBLE);
                } else {
                    boostReplyFooterText.setVisibility(View.GONE);
                }

                list.setSelection(adapter.getCount() - 1);
            }

        } else {
            // The adapter marks this conversation as not boostable, so boost stays off and a toast
            // explains it.
            FlurryAgent.logEvent("Boost Conversation Error");

            Toast.makeText(getActivity(), getResources().getString(R.string.message_unboostable), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        // The loading dialog is dismissed so it does not outlive the fragment's view.
        if (loading != null) {
            loading.dismiss();
        }
        // The keyboard is hidden before unbind, since unbind clears conversationSendMessageText
        // and its window token would no longer be reachable.
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(conversationSendMessageText.getWindowToken(), 0);

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefreshBegin() {
        // A retry offered by onNetworkError comes while the earlier loading dialog still shows.
        if (loading != null) {
            loading.dismiss();
        }
        loading = ProgressDialog.show(getActivity(), null,
                getResources().getString(R.string.loading));
        // Cancelable, so the back key can close the dialog while loading continues.
        loading.setCancelable(true);
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    @Override
    public void onRefreshEnd() {
        if (adapter != null) {
            String profileName = adapter.getProfileName();
            // Recomputed on every refresh. An adapter with 0 messages makes this a new
            // conversation, and the first unboosted message then costs crushpoints.
            isNewConversation = adapter.getCount() == 0;
            // A null or empty profile name keeps the current title.
            if (profileName != null && !"".equals(profileName)) {
                changePageTitle(profileName);
            }
            showLoadMoreButton();

            // This only shows the reply-bonus hint; a send or the boost button hides it again.
            if (adapter.isBoostReplyBonusAvailable) {
                boostReplyFooterText.setVisibility(View.VISIBLE);
            }
        }
        if (loading != null) {
            loading.dismiss();
        }
        if (emptyView != null) {
            // The empty view, with its first-message text from onCreateView, shows only for a new
            // conversation.
            if (isNewConversation) {
                emptyView.show();

            } else {
                emptyView.hide();
            }
        }
    }

    /**
     * Builds the load-earlier button used as the list header. It starts hidden and is shown by
     * showLoadMoreButton when the adapter has more data. A click asks the adapter for older
     * messages and hides the button until the next load ends.
     */
    private void initHeader() {

        Button loadMoreButton = new Button(getActivity());
        loadMoreButton.setTextColor(getResources().getColor(R.color.crushBlue70));
        loadMoreButton.setBackgroundColor(Color.TRANSPARENT);
        loadMoreButton.setText(getString(R.string.conversation_textbutton_loadearliermessages));

        loadMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.loadMoreData();
                header.setVisibility(View.GONE);
            }
        });

        header = loadMoreButton;

        header.setVisibility(View.GONE);
        list.addHeaderView(header);
    }

    private void showLoadMoreButton() {
        // header is null until initHeader has run in onCreateView.
        if (adapter.hasMoreData() && header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowMoreBegin() {
    }

    @Override
    public void onShowMoreEnd() {
        // After older messages load, the header returns only if still more remain.
        showLoadMoreButton();

    }

    @Override
    public void onShowMoreBottomEnd() {

        // list is null once the bindings are cleared in onDestroyView, so a late callback does
        // nothing.
        if (list != null) {
            list.smoothScrollToPosition(list.getCount() - 1);

            if (emptyView != null) {
                // Rows after a bottom load mean the conversation has started, so later unboosted
                // messages are free.
                if (list.getCount() > 0) {
                    emptyView.hide();
                    isNewConversation = false;
                }
            }
        }
    }

    @Override
    public void onNetworkError() {
        // Yes retries loadData, whose onRefreshBegin replaces any loading dialog. No runs
        // onRefreshEnd to dismiss the dialog and set the empty view from the current adapter
        // count.
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.error_network))
                .setMessage(getResources().getString(R.string.error_network_retry_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        CMLog.d("T", "Retry Clicked");
                        loadData();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onRefreshEnd();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onAppear(boolean showBackButton) {
        // The menu may be null before it is created. When it is present, the search, feed delete,
        // crush settings and settings items are hidden before the parent handles the appearance.
        Menu menu = getMenu();
        if (menu != null) {
            CMLog.d("T", "Conversation Fragment OnAppear");
            menu.findItem(R.id.actionbar_menu_search).setVisible(false);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }
        super.onAppear(showBackButton);
    }
}
