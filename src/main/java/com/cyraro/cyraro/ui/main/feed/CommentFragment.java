/*
 * Shows one feed post as a list header with its comments below it, and lets the user post a
 * comment or open actions on one by long press. An instance is built from either a ready FeedItem
 * or a feed code. With a feed code, onCreateView first fetches the post asynchronously and only
 * then calls loadData, which binds the header, attaches it and has the CommentsAdapter load
 * comments for the post. onCreate creates the adapter before onCreateView uses it, and the
 * injected managers are filled inside onCreateView. Posting a comment spends crushpoints through
 * CrushpointsManager and appends the comment locally through the adapter.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.CommentsAdapter;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Comment;
import com.cyraro.cyraro.data.model.User;
import com.cyraro.cyraro.data.response.FeedSingleResponse;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.util.CMLog;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentFragment extends ChildFragment implements BindableList {
    @BindView(R.id.commentsListView) CMListView commentsListView;
    @BindView(R.id.commentText) EditText commentInputText;

    private Unbinder unbinder;
    private Subscription feedItemSubscription;
    /**
     * One factory sets this field and the other sets feedCode; onCreateView checks feedItem first
     * and falls back to fetching by feedCode when it is null.
     */
    public FeedItem feedItem;
    private String feedCode;

    /**
     * The header's no-comment placeholder, kept so it can be hidden once the user posts a comment
     * in this view.
     */
    View footerView;

    private CommentsAdapter adapter;

    public static CommentFragment newInstance(FeedItem feedItem) {
        CommentFragment object = new CommentFragment();
        object.feedItem = feedItem;
        return object;
    }

    public static CommentFragment newInstance(String feedCode) {
        CommentFragment object = new CommentFragment();
        object.feedCode = feedCode;
        return object;
    }

    @Inject UserManager userManager;
    @Inject CrushpointsManager cpManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAnalyticsPageName("Comment");

        adapter = new CommentsAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        CMApp app = CMApp.get(getActivity());
        // Injection happens here, not in onCreate, so userManager and cpManager can be used only
        // from this point; the long-click and send handlers below depend on it.
        app.inject(this);
        bannerAdLocation = 2;

        // Inflated with the list as parent only for layout parameters and not attached; loadData
        // later adds it as the list's header row.
        final FeedItemView header = (FeedItemView)inflater.inflate(R.layout.item_view_feed, commentsListView, false);

        if (feedItem != null) {
            loadData(header, feedItem);
        }
        else {
            // Fetched on the io scheduler and delivered on the main thread because loadData
            // touches views; onDestroyView cancels it, and the next view fetches again. On error it
            // is only logged, and no header or adapter is ever set.
            Observable<FeedSingleResponse> single = adapter.getFeedItemObservable(feedCode);
            feedItemSubscription = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FeedSingleResponse>() {
                @Override
                public void call(FeedSingleResponse response) {
                    CMLog.d("T", "Single Feed Response: " + response.post.feedCode);

                    FeedItem feedItem = new FeedItem(response.post, getActivity());
                    loadData(header, feedItem);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    CMLog.e("T", "Single Feed Error: " + CommentFragment.this.feedCode);
                }
            });
        }

        pageTitle = getString(R.string.commentsTitle);

        containerFragment.onAppear();

        commentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The row id is used as the adapter index rather than pos, which also counts the
                // header row. For the header, a list with header views reports a negative id, so
                // the bounds check returns false and the press is not consumed.
                final int position = (int)id;
                if (position < 0 || position >= adapter.getCount()) {
                    return false;
                }

                int optionRes = R.array.comment_long_click_actions;

                Comment comment = adapter.getItem(position);
                // Only the option list differs for the user's own comment. Both lists are handled
                // by the switch below: index 0 reports the comment, index 1 only logs, and any
                // other index does nothing.
                if (comment.authorId.equals(userManager.getUser().id)) {
                    optionRes = R.array.comment_long_click_own_post_actions;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(optionRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                adapter.report(position);
                                break;
                            case 1:
                                CMLog.d("T", "Comment Long Click Canceled: " + position);
                                break;
                        }
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (feedItemSubscription != null) {
            // Cancelling here stops a pending fetch from calling loadData after the views below
            // have been unbound.
            feedItemSubscription.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Binds the post into the header and keeps its no-comment container as footerView. It then
     * adds the header as a non-selectable row and starts the adapter loading comments for the
     * post's feed code. The header is added before setAdapter, which older Android ListView
     * versions require.
     */
    private void loadData(FeedItemView header, FeedItem feedItem) {
        header.bindTo(feedItem, true);
        footerView = header.noCommentContainer;
        commentsListView.addHeaderView(header, null, false);

        adapter.loadData(feedItem.feedCode);
        commentsListView.setAdapter(adapter);
    }

    @OnClick(R.id.sendCommentButton)
    void onClickAddComment() {
        // Text is trimmed first, so empty or whitespace-only input does nothing at all.
        String text = commentInputText.getText().toString().trim();
        if (text.length() > 0) {
            // The comment is posted only if the crushpoint event is accepted; otherwise an alert
            // is shown and the typed text is kept in the field.
            if (cpManager.applyCpEvent(CpEvent.CPComment)) {
                commentInputText.setText("");

                User user = userManager.getUser();
                // Built locally from the current time and the signed-in user, and shown through
                // the adapter without waiting for a reload.
                Comment comment = new Comment(new Date(), new Comment.CommentData(text),
                        user.id, user.name, user.profilePhoto, "0", "0");
                adapter.addComment(comment);
                commentsListView.setSelection(adapter.getCount() - 1);

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);

                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            }
            else {
                cpManager.showNoMoreCrushpointsAlert(getActivity(), getActivity().getResources().getString(R.string.bonus_needMoreCPForComment));
            }
        }
    }

    /**
     * These BindableList callbacks are empty, so this screen shows no refresh, load-more or
     * network-error state of its own.
     */
    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onShowMoreBegin() {

    }

    @Override
    public void onShowMoreEnd() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onAppear(boolean isAdd) {
        // The menu is read before super.onAppear runs; the four items are hidden only when a menu
        // exists.
        Menu menu = getMenu();

        super.onAppear(isAdd);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.actionbar_menu_search);
            item.setVisible(false);

            item = menu.findItem(R.id.actionbar_menu_settings);
            item.setVisible(false);

            item = menu.findItem(R.id.actionbar_menu_feeddelete);
            item.setVisible(false);

            item = menu.findItem(R.id.actionbar_menu_crushsettings);
            item.setVisible(false);
        }
    }
}
