/*
 * Loads one inbox segment's conversations from InboxService, ten per request, on the io scheduler,
 * and hands each result to the base adapter on the main thread. deliverPage and deliverError fill
 * the list and end the BindableList's refresh or show-more. loadData starts again at offset 0 and
 * replaces the rows, while loadMoreData requests from the current row count and appends. Tapping a
 * row marks an unread conversation read, first locally and then on the server, and opens a
 * ConversationFragment in the active container. Deleting removes the row at once, but blocking
 * removes it only after the server confirms.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.InboxService;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.model.Conversation;
import com.cyraro.cyraro.data.request.BlockUserRequest;
import com.cyraro.cyraro.data.request.ConversationsRequest;
import com.cyraro.cyraro.data.request.DeleteMessageRequest;
import com.cyraro.cyraro.data.request.InboxMarkRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.ConversationsResponse;
import com.cyraro.cyraro.ui.main.inbox.ConversationFragment;
import com.cyraro.cyraro.ui.main.inbox.InboxItemView;
import com.cyraro.cyraro.util.CMLog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Paged list of conversations of one inbox segment, "inbox" (friends) or "other", ten at a time.
 * A row tap marks the conversation read and opens it.
 */
public class InboxAdapter extends BindableAdapter<Conversation> {
    @Inject InboxService inboxService;
    @Inject ProfileService profileService;

    /**
     * Both loadData() and loadMoreData read this segment, so a show-more keeps fetching from the
     * segment that was last loaded.
     */
    private String type = "inbox";

    public InboxAdapter(Context context, BindableList bindableList) {
        super(context);
        CMApp.get(context).inject(this);
        this.bindableList = bindableList;
        // With this set, binding the last row calls onShowMore, which loads the next page while
        // showMore is true and no load is running.
        showMoreEnabled = true;
    }

    @Override
    protected String getAdapterName() {
        return "Inbox";
    }

    /** Switches the segment; later loads keep it. */
    public void loadData(String type) {
        this.type = type;
        loadData();
    }

    @Override
    public void loadData() {
        // A refresh allows paging again; deliverPage later sets showMore to whether the returned
        // page had any rows.
        showMore = true;
        bindableList.onRefreshBegin();
        loadConversations(10, 0);
    }

    @Override
    public void loadMoreData() {
        bindableList.onShowMoreBegin();
        // Cleared before the request so that binding the last row again during the load starts no
        // second page. An empty page leaves it false and stops paging, for example a request at
        // offset 20 that returns nothing.
        showMore = false;
        loadConversations(10, list.size());
    }

    private void loadConversations(int limit, final int offset) {
        // Dropping a load still in flight keeps its late page from landing after a newer refresh
        // or show-more.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }

        dataSubscription = inboxService.getConversations(new ConversationsRequest(limit, offset, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConversationsResponse>() {
                    @Override
                    public void call(ConversationsResponse response) {
                        // Offset 0 replaces the list and ends the refresh; any other offset
                        // appends and ends the show-more.
                        deliverPage(response.conversations, offset);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Inbox Error: " + throwable);
                        // A nonzero offset tells deliverError to end a show-more rather than a
                        // refresh.
                        deliverError(bindableList, throwable, offset != 0);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_inbox, container, false);
    }

    @Override
    public void bindView(Conversation item, int position, View view) {
        ((InboxItemView) view).bindTo(item);
    }

    @Override
    public final View getView(final int position, View view, ViewGroup container) {
        // The base class inflates a view if needed, binds the row, and may start the next page
        // when this is the last row.
        final View itemView = super.getView(position, view, container);
        // The listener is set again on every bind because views are recycled; the final position
        // ties it to the row just bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Conversation conversation = getItem(position);
                // Only an unread conversation is flipped and sent to the server, so reopening a
                // read one sends no mark request. Calling notifyDataSetChanged redraws the row as
                // read at once.
                if (!conversation.isRead) {
                    conversation.isRead = true;
                    notifyDataSetChanged();
                    markRead(conversation.convId);
                }
                CMApp.get(getContext().getApplicationContext()).getActiveContainer()
                        .replaceFragment(ConversationFragment.newInstance(conversation.convId, conversation.profileId));
            }
        });
        return itemView;
    }

    /**
     * Fire-and-forget: the result and any error are only logged, and the local isRead flag stays
     * true either way.
     */
    private void markRead(String convId) {
        inboxService.mark(new InboxMarkRequest(convId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CMResponse>() {
                    @Override
                    public void call(CMResponse response) {
                        CMLog.d("T", "Conversation marked read: " + response.success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Inbox mark Error: " + throwable);
                    }
                });
    }

    /** Removes the row at once and deletes the thread on the server; errors are only logged. */
    public void deleteConversation(int position) {
        // list.remove(int) returns the removed conversation, whose id goes into the delete
        // request; the position must be a valid index.
        Conversation conversation = list.remove(position);
        notifyDataSetChanged();

        inboxService.deleteMessage(new DeleteMessageRequest(conversation.convId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CMLog.d("T", "Conversation deleted");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Conversation delete Error: " + throwable);
                    }
                });
    }

    /** Blocks the other user of the conversation and removes the row once the block succeeds. */
    public void blockAuthor(int position) {
        // The conversation is captured here and later removed by object rather than by index, so
        // the right row goes even if the list changed while the block was pending. If it is no
        // longer there, the removal does nothing.
        final Conversation conversation = getItem(position);

        profileService.block(new BlockUserRequest(conversation.profileId, conversation.gender))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        list.remove(conversation);
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Block failed", throwable);
                    }
                });
    }
}
