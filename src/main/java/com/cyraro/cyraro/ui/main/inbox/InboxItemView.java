/*
 * Draws one conversation row. ButterKnife binds the four children after inflation, and bindTo then
 * fills them from a Conversation, so bindTo must not be called before onFinishInflate. Every call
 * sets every field, including the read style, so the same view can be rebound to another
 * conversation.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Conversation;
import com.cyraro.cyraro.util.TimeAgo;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * One inbox row: the other user's photo and name, the latest message and its age. Unread rows are
 * bold.
 */
public class InboxItemView extends RelativeLayout {
    @BindView(R.id.inboxItemPhoto) RoundedImageView photo;
    @BindView(R.id.inboxItemName) TextView name;
    @BindView(R.id.inboxItemMessage) TextView message;
    @BindView(R.id.inboxItemDate) TextView date;

    public InboxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bindTo(Conversation item) {
        Picasso.with(getContext().getApplicationContext())
                .load(item.photo)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .centerCrop()
                .into(photo);

        name.setText(item.name);
        message.setText(item.lastMessage);
        // The timestamp is turned into relative text by TimeAgo, using this view's resources.
        date.setText(TimeAgo.getTimeAgo(item.date, getResources()));

        // Both the name and the message style are set on every bind. An unread row that is rebound
        // to a read conversation therefore goes back to normal weight.
        int style = item.isRead ? Typeface.NORMAL : Typeface.BOLD;
        name.setTypeface(null, style);
        message.setTypeface(null, style);
        // The message text uses feedCommentGray when the conversation is read and crushBlue100
        // when it is unread.
        message.setTextColor(getResources().getColor(item.isRead ? R.color.feedCommentGray : R.color.crushBlue100));
    }
}
