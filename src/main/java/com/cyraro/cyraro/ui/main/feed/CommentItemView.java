/*
 * Renders one comment row. Once inflation finishes, it binds its child views by id. bindTo then
 * fills in the author photo, name, comment text and a relative time. The bindings are released
 * when the view is detached from its window.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Comment;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.cyraro.cyraro.util.TimeAgo;
import com.squareup.picasso.Picasso;

public class CommentItemView extends RelativeLayout {
    @BindView(R.id.commenterName) ProfileNameTextView commenterName;
    @BindView(R.id.commenterProfilePic) ImageView commenterProfilePic;
    @BindView(R.id.commentText) TextView commentText;
    @BindView(R.id.commentTimeAgoText) TextView commentTimeAgoText;

    private Unbinder unbinder;

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound here because the child views exist only after inflation has finished.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The child-view fields are null after this, and they are bound only in onFinishInflate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void bindTo(Comment item) {
        // Picasso gets the application context rather than the view's context. The placeholder
        // image is used both while loading and on failure. fit waits for the view's measured size,
        // and centerCrop fills it.
        Picasso.with(getContext().getApplicationContext())
                .load(item.authorPhoto)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .centerCrop()
                .into(commenterProfilePic);

        commenterName.setup(item.authorId, item.authorName);
        commentText.setText(item.getText());

        // Turns the comment's date into relative text through TimeAgo, using this view's resources
        // for the wording.
        commentTimeAgoText.setText(TimeAgo.getTimeAgo(item.date, getResources()));
    }
}
