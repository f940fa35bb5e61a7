package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.InboxService;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Message;
import com.cyraro.cyraro.data.request.ConversationRequest;
import com.cyraro.cyraro.data.request.MessageRequest;
import com.cyraro.cyraro.data.response.ConversationResponse;
import com.cyraro.cyraro.data.response.SendMessageResponse;
import com.cyraro.cyraro.data.viewmodel.MessageItem;
import com.cyraro.cyraro.ui.main.inbox.ConversationFragment;
import com.cyraro.cyraro.ui.main.inbox.ConversationItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Shows one conversation, oldest message first, and keeps it current. Pages of 10 are loaded with
 * "before" (older) or "after" (newer) cursors, and a 10 second timer polls for new messages.
 */
public class ConversationAdapter extends BindableAdapter<MessageItem> {


    @Inject InboxService inboxService;
    @Inject UserManager userManager;


    /**
     * Allows only one poll request at a time. pollData clears it when a poll starts, and it is set
     * again when the poll's result or error arrives, or when a page load cancels the poll.
     */
    private boolean pollMore;
    private List<MessageItem> lastReceivedList;

    private String profileId;

    public String convId;
    public Boolean isSendingAllowed;
    public boolean isBoostable;
    public boolean isBoostReplyBonusAvailable;
    private String profileName = "";

    Subscription pollSubscription;

    ConversationList bindableList;

    public ConversationAdapter(Context context, ConversationList l) {
        super(context);
        CMApp app = CMApp.get(context);
        app.inject(this);
        bindableList = l;

        showMoreEnabled = false;
    }


    @Override
    protected String getAdapterName() {
        return "Conversation";
    }

    public void loadDataWithProfileId(String id)
    {
        profileId = id;
        loadData();
    }


    public void loadDataWithConvId(String id)
    {
        convId = id;
        loadData();
    }

    @Override
    public void loadData() {
        this.showMore = true;
        bindableList.onRefreshBegin();
        // With neither cursor set, the result replaces the whole list and starts polling.
        this.loadMessages(10, null, null);
    }

    @Override
    public void loadMoreData() {

        bindableList.onShowMoreBegin();
        this.showMore = false;
        String before = null;
        int size = list.size();

        if (size > 0)
        {
            // Index 0 is the oldest message shown, so its id is the cursor for the next older
            // page.
            before = list.get(0).id;
        }
        this.loadMessages(10, before, null);
    }

    public void pollData() {

        // A poll waits while a refresh or an older page is loading, so it cannot cancel that load.
        if (pollMore && (dataSubscription == null || dataSubscription.isUnsubscribed()))
        {
            pollMore = false;
            int size = list.size();

            // Walks from the newest item back. Items with id "0" are local messages not yet
            // confirmed (see appendToList), so the newest item with a real id is the poll
            // cursor; with none, "0" asks for the conversation from its start.
            String after = "0";
            for (int i = size - 1; i >= 0 && after.equals("0"); i--) {
                after = list.get(i).id;
            }
            this.loadMessages(10, null, after);
        }
    }

    private void loadMessages(int limit, final String before, final String after) {
        CMLog.d("T", "LoadMessages: " + limit + " before: "+ before + " after: " + after);
        // Only the latest request's result is applied, so a refresh or an older page cancels a
        // pending poll, which then lets the next poll go.
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
            pollMore = true;
        }
        final String userId = userManager.getUser().id;
        CMLog.d("T", "ConvId: " + convId + " profileId: " + profileId);
        // Either convId or profileId may be null until the first response fills both in.
        dataSubscription = inboxService.getConversation(new ConversationRequest(convId, profileId, limit, before, after))
                .subscribeOn(Schedulers.io())
                .map(new Func1<ConversationResponse, List<MessageItem>>() {//map conversation response to a list of messages
                    @Override
                    public List<MessageItem> call(ConversationResponse response) {
                        List<MessageItem> objects = new ArrayList<MessageItem>();

                        int i;
                        int size = response.messages.size();

                        // The map step runs on the io thread, so these fields are written off the
                        // main thread.
                        convId = response.convId;
                        isBoostReplyBonusAvailable = response.isBoostReplyBonusAvailable;
                        isBoostable = response.isBoostable;
                        profileId = response.otherUser.id;
                        profileName = response.otherUser.name;

                        isSendingAllowed = response.isSendingAllowed;

                        CMLog.h("is allowed set:", response.isSendingAllowed);

                        boolean showDate = true;
                        Message message;
                        Message nextMessage;
                        // Iterates from the last index down, which reverses the response. The
                        // adapter list then runs oldest to newest, the order loadMoreData and
                        // pollData rely on.
                        for (i = size - 1; i >= 0; i--) {
                            message = response.messages.get(i);
                            nextMessage = null;

                            if (i > 0)
                            {
                                nextMessage = response.messages.get(i - 1);
                            }

                            boolean isMine = message.authorId.equals(userId);
                            // A message is last of its run when the next newer one has another
                            // author. For authors A, A, B the flags are isLast false, true, true
                            // and showDate true, false, true.
                            boolean isLast = nextMessage == null || !nextMessage.authorId.equals(message.authorId);

                            objects.add(new MessageItem(message, isMine, showDate, isLast));
                            showDate = isLast;
                        }

                        return objects;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//return this to the main thread
                .subscribe(new Action1<List<MessageItem>>() {
                    @Override
                    public void call(List<MessageItem> objects) {
                        // The cursor that was set decides where the page goes: after means a poll
                        // result at the bottom, before means an older page at the top.
                        if (after != null) {
                            if (appendToList(objects))
                            {
                                if (bindableList != null) bindableList.onShowMoreBottomEnd();
                            }
                            // Polling resumes even when the poll returned nothing.
                            pollMore = true;
                        }
                        else if (before != null) {
                            lastReceivedList = objects;
                            // Paging upward stays on only while older pages are non-empty.
                            showMore = prependToList(objects);
                            if (bindableList != null) bindableList.onShowMoreEnd();
                        }
                        else
                        {
                            lastReceivedList = objects;
                            replaceWith(objects);
                            startPolling();
                            if (bindableList != null) bindableList.onRefreshEnd();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Conversation Error", throwable);
                        // A failed poll lets the next one go. A failed refresh or older page shows
                        // the network error, or else ends its own indicator.
                        if (after != null)
                            pollMore = true;
                        else
                            deliverError(bindableList, throwable, before != null);
                    }
                });
    }

    private void startPolling()
    {
        pollMore = true;
        final CMApp app = CMApp.get(getContext());
        // A refresh replaces the timer of the one before.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        // interval emits on RxJava's computation scheduler, so its ticks are moved to the main
        // thread, where pollData reads the list.
        Observable<Long> intervalTimer = Observable.interval(10, TimeUnit.SECONDS);
        pollSubscription = intervalTimer.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Polls only while the app is active and the front fragment is exactly
                // ConversationFragment; subclasses don't match.
                if (app.isActive() && app.getActiveFragment().getClass() == ConversationFragment.class)
                {
                    pollData();
                    CMLog.d("T", "Conversation poll: " + this);
                }
            }
        });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_conversation, container, false);
    }

    @Override
    public void bindView(MessageItem item, int position, View view) {
        ((ConversationItemView) view).bindTo(item);
    }

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        View v = super.getView(position, view, container);

        final MessageItem item = getItem(position);

        v.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CMLog.d("T", "Message item clicked: " + item);
            }
        });

        return v;
    }

    /**
     * Adds the message locally before the server call, with id from new Message(text, user). A
     * failure takes it out again and tells the user. Does nothing until profileId is known.
     */
    public void sendMessage(String text, int isBoosted) {
        if (profileId != null) {
            int size = list.size();
            boolean isFirst = true;

            if (size > 0) {
                MessageItem lastMessageItem = list.get(size - 1);
                // Joins the user's current run: the previous own message stops being last and the
                // new one is not first.
                if (lastMessageItem.authorId.equals(userManager.getUser().id)) {
                    isFirst = false;
                    lastMessageItem.isLast = false;
                }
            }

            CMLog.d("T", "SendMessage start");
            final MessageItem sent = new MessageItem(new Message(text, userManager.getUser()), true, isFirst, true);
            list.add(sent);
            CMLog.d("T", "SendMessage added");
            notifyDataSetChanged();
            CMLog.d("T", "SendMessage notified");

            // Boosting is sent only when the last response allowed it.
            if (!isBoostable)//reset isBoosted if user is not allowed to boost messages
            {
                isBoosted = 0;
            }

            inboxService.sendMessage(new MessageRequest(text, profileId, isBoosted))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//return this to the main thread
                    .subscribe(new Action1<SendMessageResponse>() {
                        @Override
                        public void call(SendMessageResponse response) {
                            CMLog.i("T", "Send Message Result: " + response.pointsEarned + " points");
                            userManager.setCrushpoints(userManager.getCrushpoints() + response.pointsEarned);
                            // The sent message and what may be sent next come with the next poll.
                            pollData();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CMLog.e("T", "Send Message Error: " + throwable);
                            list.remove(sent);
                            notifyDataSetChanged();
                            // The send's scroll aimed at the removed row, so the list scrolls to its
                            // new last row instead.
                            if (bindableList != null) bindableList.onShowMoreBottomEnd();
                            Toast.makeText(getContext(), R.string.message_send_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * True when the last refresh or older page held at least one message.
     */
    public boolean hasMoreData()
    {
        return lastReceivedList != null && lastReceivedList.size() > 0;
    }

    /**
     * An empty page leaves the list unchanged and returns false. Otherwise the page becomes the
     * backing list, so lastReceivedList, which points at the same list, then holds every message.
     */
    public boolean prependToList(List<MessageItem> objects) {
        boolean result = false;
        int listSize = list.size();
        int objectListSize = objects.size();

        if (objectListSize == 0)
        {
            result = false;
        }
        else
        {
            if (list == null || listSize == 0)
            {
                list = objects;
            }
            else
            {
                //check is there a grouping issue (first of new list with last of old list)
                if (objects.get(objectListSize - 1).authorId.equals(list.get(0).authorId))//fix group here
                {
                    objects.get(objectListSize - 1).isLast = false;
                    list.get(0).isFirst = false;
                }

                objects.addAll(list);
                list = objects;
            }

            notifyDataSetChanged();
            result = true;
        }
        return result;
    }

    @Override
    public boolean appendToList(List<MessageItem> objects) {
        boolean result = false;
        int objectSize = objects.size();

        if (objectSize == 0)
        {
            result = false;
        }
        else
        {
            if (list == null)
            {
                list = objects;
                result = true;
                notifyDataSetChanged();
            }
            else
            {
                int listSize;
                // drop locally added messages that were not confirmed by the server yet
                Iterator<MessageItem> iterator = list.iterator();
                while (iterator.hasNext())
                {
                    MessageItem item = iterator.next();
                    if (item.id.equals("0")) {
                        iterator.remove();
                    }
                }
                listSize = list.size();
                if (listSize == 0)
                {
                    list = objects;
                }
                else {
                    //check is there a grouping issue (first of new list with last of old list)
                    if (objects.get(0).authorId.equals(list.get(listSize - 1).authorId)){//fix group here
                        objects.get(0).isFirst = false;
                        list.get(listSize - 1).isLast = false;
                    }
                    list.addAll(objects);
                }
                notifyDataSetChanged();
                result = true;
            }
        }
        return result;
    }

    public String getProfileName()
    {
        return profileName;
    }

    /**
     * Stops the poll timer and a request still on its way, whose result would start a timer or
     * reach the destroyed fragment.
     */
    public void onDestroy() {

        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
    }

    @Override
    protected void finalize() throws Throwable {

        super.finalize();
    }

}
