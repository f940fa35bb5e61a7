/*
 * Backs the comment list of one feed item. loadData(feedCode) stores the code, fetches its
 * comments from FeedService and replaces the whole list on the main thread, reporting the refresh
 * start and end, or the error, to the BindableList. addComment shows a new comment at once and
 * posts it, report removes a row and asks the service to delete that comment, and there is no
 * paging because loadMoreData does nothing. loadData(String) must be called first, so that
 * feedCode is set for reloads and posts.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.FeedService;
import com.cyraro.cyraro.data.model.Comment;
import com.cyraro.cyraro.data.request.FeedRequest;
import com.cyraro.cyraro.data.request.PostCommentRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.CommentResponse;
import com.cyraro.cyraro.data.response.FeedSingleResponse;
import com.cyraro.cyraro.ui.main.feed.CommentItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This is a {@link android.widget.ListAdapter} that populates Views in the Comments List.
 */
public class CommentsAdapter extends BindableAdapter<Comment> {

    @Inject FeedService feedService;

    /**
     * This field is null until loadData(String) is called. It is reused by the no-argument reload
     * and by addComment's request.
     */
    private String feedCode;

    public CommentsAdapter(Context context, BindableList bindableList) {
        super(context);
        final CMApp application = CMApp.get(context);
        application.inject(this);
        this.bindableList = bindableList;
    }

    @Override protected String getAdapterName() {
        return "Comments";
    }

    public void loadData(String feedCode) {
        this.feedCode = feedCode;
        loadData();
    }

    @Override public void loadData() {
        bindableList.onRefreshBegin();
        loadComments(feedCode);
    }

    @Override public void loadMoreData() {}

    private void loadComments(String feedCode) {
        // The earlier load is cancelled so that its reply cannot replace a newer list.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        dataSubscription = feedService.getComments(new FeedRequest(feedCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentResponse>() {
                    @Override
                    public void call(CommentResponse commentResponse) {
                        // The whole list is swapped for the response, since comments are never
                        // paged.
                        replaceWith(commentResponse.comments);
                        if (bindableList != null) {
                            bindableList.onRefreshEnd();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Comments Error: " + throwable);
                        deliverError(bindableList, throwable, false);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_comment, container, false);
    }

    @Override public void bindView(Comment item, int position, View view) {
        ((CommentItemView) view).bindTo(item);
    }

    /**
     * No schedulers are applied here, so the caller chooses the threads and subscribes.
     */
    public Observable<FeedSingleResponse> getFeedItemObservable(final String feedCode) {
        return feedService.getSingleFeed(new FeedRequest(feedCode));
    }

    public void addComment(final Comment comment) {
        // Cancels a comment load still in flight, so its reply cannot replace the list and drop
        // the comment added below; the load is made again once the post is answered.
        final boolean reload = dataSubscription != null && !dataSubscription.isUnsubscribed();
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        // The comment shows at once, before the server answers. If the post fails it is taken out
        // again and the user is told. The post is not kept in dataSubscription, so a later load or
        // comment does not cancel it.
        list.add(comment);
        notifyDataSetChanged();
        feedService.addComment(new PostCommentRequest(feedCode, comment.getText()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CMResponse>() {
                    @Override
                    public void call(CMResponse commentResponse) {
                        CMLog.d("T", "Add Comment Success: " + commentResponse);
                        // The id from the response map is stored so that report can send it later.
                        // It stays null if the map has no such key.
                        comment.commentId = commentResponse.response.get("commentId");
                        if (reload) loadComments(feedCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Add Comment Error: " + throwable);
                        // comment is a Comment, so this calls remove(Object) and drops the first
                        // element equal to it.
                        list.remove(comment);
                        notifyDataSetChanged();
                        Toast.makeText(getContext(), R.string.comment_send_failed, Toast.LENGTH_SHORT).show();
                        if (reload) loadComments(feedCode);
                    }
                });
    }

    /**
     * For a comment added through addComment, commentId is filled in only once its post succeeds.
     */
    public void report(int pos) {
        final String commentId = getItem(pos).commentId;
        // pos is an int, so this removes by index. The row disappears before the server answers.
        list.remove(pos);
        notifyDataSetChanged();
        Map<String, String> request = new HashMap<>();
        request.put("commentId", commentId);
        // The delete request is not stored in dataSubscription, so a later load does not cancel
        // it. If it fails, the error is only logged and the row is not restored.
        feedService.deleteComment(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                        CMLog.d("T", "Comment Reported");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Comment Report failed");
                        throwable.printStackTrace();
                    }
                });
    }
}
