/*
 * Builds PostActivity instances for a Dagger graph and fills their injected fields. attach looks
 * up one binding per field, plus a members binding for CMActivity, and must run before get or
 * injectMembers because the binding fields stay null until then. getDependencies reports those
 * bindings to the graph. get and injectMembers copy each binding's current value into the
 * activity.
 */
package com.cyraro.cyraro.ui.child.post;

import com.cyraro.cyraro.data.api.FeedService;
import com.cyraro.cyraro.data.api.FoursquareService;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PostActivity$$InjectAdapter extends Binding<PostActivity> implements Provider<PostActivity>, MembersInjector<PostActivity> {
  private Binding<FoursquareService> foursquareService;
  private Binding<FeedService> feedService;
  private Binding<UserManager> userManager;
  private Binding<Bus> bus;
  private Binding<LocationManager> locationManager;
  private Binding<CMActivity> supertype;

  public PostActivity$$InjectAdapter() {
    // The first key lets the graph construct the activity and the second, with the "members/"
    // prefix, lets it inject an existing one; false marks it as not a singleton.
    super("com.cyraro.cyraro.ui.child.post.PostActivity", "members/com.cyraro.cyraro.ui.child.post.PostActivity", false, PostActivity.class);
  }

  @Override 
  public void attach(Linker linker) {
    foursquareService = (Binding<FoursquareService>)linker.requestBinding("com.cyraro.cyraro.data.api.FoursquareService", PostActivity.class, getClass().getClassLoader());
    feedService = (Binding<FeedService>)linker.requestBinding("com.cyraro.cyraro.data.api.FeedService", PostActivity.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", PostActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", PostActivity.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>)linker.requestBinding("com.cyraro.cyraro.data.manager.LocationManager", PostActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for CMActivity's own field injection, so the superclass fields
    // are filled without constructing a CMActivity.
    supertype = (Binding<CMActivity>)linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", PostActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(foursquareService);
    injectMembersBindings.add(feedService);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public PostActivity get() {
    // The no-argument constructor is used, so every dependency arrives through injectMembers and
    // none reaches the constructor.
    PostActivity result = new PostActivity();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(PostActivity object) {
    object.foursquareService = foursquareService.get();
    object.feedService = feedService.get();
    object.userManager = userManager.get();
    object.bus = bus.get();
    object.locationManager = locationManager.get();
    // The superclass fields are injected after this class's own five fields.
    supertype.injectMembers(object);
  }

}
