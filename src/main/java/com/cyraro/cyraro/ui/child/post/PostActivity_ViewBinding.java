/*
 * ButterKnife binding for PostActivity. The constructor looks up each required view in the source
 * view and assigns it to the matching activity field. Views that take clicks also get a debounced
 * listener that calls a PostActivity method, and they are kept in this object's fields. unbind
 * clears the activity fields first and then detaches and drops every listener. A second call to
 * unbind throws.
 */
package com.cyraro.cyraro.ui.child.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.makeramen.RoundedImageView;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  private View postRemovePhotoView;

  private View addLocationView;

  private View anonymousPostView;

  private View imageButtonPostBackView;

  private View facebookShareView;

  private View pickPhotoView;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    // Uses the window's decor view as the root, so any view in the activity is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(final PostActivity target, View source) {
    this.target = target;

    View view;
    // The postLocation field is bound to the postProfileLocation id, not to an id named after the
    // field.
    target.postLocation = Utils.findRequiredViewAsType(source, R.id.postProfileLocation, "field 'postLocation'", TextView.class);
    target.postInput = Utils.findRequiredViewAsType(source, R.id.postInputText, "field 'postInput'", EditText.class);
    target.postPhoto = Utils.findRequiredViewAsType(source, R.id.postPhotoPreview, "field 'postPhoto'", ImageView.class);
    target.locationListView = Utils.findRequiredViewAsType(source, R.id.locationListView, "field 'locationListView'", ListView.class);
    target.postProfilePhoto = Utils.findRequiredViewAsType(source, R.id.postProfilePhoto, "field 'postProfilePhoto'", RoundedImageView.class);
    target.postProfileName = Utils.findRequiredViewAsType(source, R.id.postProfileName, "field 'postProfileName'", TextView.class);
    target.postCharCounter = Utils.findRequiredViewAsType(source, R.id.postCharCounter, "field 'postCharCounter'", TextView.class);
    target.imageButtonPost = Utils.findRequiredViewAsType(source, R.id.imageButtonPost, "field 'imageButtonPost'", ImageButton.class);
    // button_anonymousPost is only the image inside the anonymous control; clicks are taken by the
    // separate anonymousPost frame bound below.
    target.button_anonymousPost = Utils.findRequiredViewAsType(source, R.id.button_anonymousPost, "field 'button_anonymousPost'", ImageView.class);
    target.button_facebookShare = Utils.findRequiredViewAsType(source, R.id.button_facebookShare, "field 'button_facebookShare'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast to ImageButton for
    // the field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.postRemovePhoto, "field 'postRemovePhoto' and method 'removePhoto'");
    target.postRemovePhoto = Utils.castView(view, R.id.postRemovePhoto, "field 'postRemovePhoto'", ImageButton.class);
    postRemovePhotoView = view;
    // The debouncing listener drops a quick repeat tap that arrives before the first one has been
    // handled, so removePhoto does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.addLocation, "field 'addLocation' and method 'locationClicked'");
    target.addLocation = Utils.castView(view, R.id.addLocation, "field 'addLocation'", FrameLayout.class);
    addLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClicked();
      }
    });
    // postBottomBar is only displayed and takes no click, so it has no listener to keep.
    target.postBottomBar = Utils.findRequiredViewAsType(source, R.id.postBottomBar, "field 'postBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.anonymousPost, "field 'anonymousPost' and method 'anonymousClick'");
    target.anonymousPost = Utils.castView(view, R.id.anonymousPost, "field 'anonymousPost'", FrameLayout.class);
    anonymousPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anonymousClick();
      }
    });
    // Views bound only to a method get no activity field, so this object's field is the only
    // reference used to detach the listener later.
    view = Utils.findRequiredView(source, R.id.imageButton_post_back, "method 'onBackButtonPressed'");
    imageButtonPostBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookShare, "method 'shareFacebook'");
    facebookShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.pickPhoto, "method 'onAddPhotoClicked'");
    pickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind call fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped so the activity no longer holds views from its layout.
    target.postLocation = null;
    target.postInput = null;
    target.postPhoto = null;
    target.locationListView = null;
    target.postProfilePhoto = null;
    target.postProfileName = null;
    target.postCharCounter = null;
    target.imageButtonPost = null;
    target.button_anonymousPost = null;
    target.button_facebookShare = null;
    target.postRemovePhoto = null;
    target.addLocation = null;
    target.postBottomBar = null;
    target.anonymousPost = null;

    // Listeners are detached before the references are dropped, so a click can no longer reach the
    // activity through these views.
    postRemovePhotoView.setOnClickListener(null);
    postRemovePhotoView = null;
    addLocationView.setOnClickListener(null);
    addLocationView = null;
    anonymousPostView.setOnClickListener(null);
    anonymousPostView = null;
    imageButtonPostBackView.setOnClickListener(null);
    imageButtonPostBackView = null;
    facebookShareView.setOnClickListener(null);
    facebookShareView = null;
    pickPhotoView.setOnClickListener(null);
    pickPhotoView = null;
  }
}
