/*
 * Holds one user's data, taken from a single UserResponse, and builds the per-user managers that
 * the listed activities, fragments, adapters, views and view models receive by injection. The
 * constructor copies the response fields once. Each @Provides method then combines those values
 * with the services, Bus and Application resolved from the rest of the graph. UserManager,
 * LocationManager and BonusManager are cached in mutable fields, while CrushpointsManager and
 * DiamondManager depend on @Singleton alone for reuse. provideBonusManager reads the cached
 * userManager field, so it relies on provideUserManager having run first, which the
 * CrushpointsManager dependency brings about.
 */
package com.cyraro.cyraro.module;

import android.app.Application;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.adapter.AlertsAdapter;
import com.cyraro.cyraro.data.adapter.BaseProfileListAdapter;
import com.cyraro.cyraro.data.adapter.BubbleAdapter;
import com.cyraro.cyraro.data.adapter.CommentsAdapter;
import com.cyraro.cyraro.data.adapter.ConversationAdapter;
import com.cyraro.cyraro.data.adapter.CrushAdapter;
import com.cyraro.cyraro.data.adapter.CrushedAdapter;
import com.cyraro.cyraro.data.adapter.FeedAdapter;
import com.cyraro.cyraro.data.adapter.FollowerAdapter;
import com.cyraro.cyraro.data.adapter.FollowingAdapter;
import com.cyraro.cyraro.data.adapter.GiftAdapter;
import com.cyraro.cyraro.data.adapter.HashtagFeedAdapter;
import com.cyraro.cyraro.data.adapter.HomeFeedAdapter;
import com.cyraro.cyraro.data.adapter.InboxAdapter;
import com.cyraro.cyraro.data.adapter.NavDrawerAdapter;
import com.cyraro.cyraro.data.adapter.ProfileFeedAdapter;
import com.cyraro.cyraro.data.adapter.ProfilePhotoAdapter;
import com.cyraro.cyraro.data.adapter.ProfileTrackAdapter;
import com.cyraro.cyraro.data.adapter.ProfileVisitAdapter;
import com.cyraro.cyraro.data.adapter.PymkAdapter;
import com.cyraro.cyraro.data.adapter.SearchAdapter;
import com.cyraro.cyraro.data.adapter.UserGiftAdapter;
import com.cyraro.cyraro.data.api.CrushService;
import com.cyraro.cyraro.data.api.NotificationService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.AdSettings;
import com.cyraro.cyraro.data.model.AppSettings;
import com.cyraro.cyraro.data.model.Bonus;
import com.cyraro.cyraro.data.model.CrushStatus;
import com.cyraro.cyraro.data.model.User;
import com.cyraro.cyraro.data.response.UserResponse;
import com.cyraro.cyraro.data.viewmodel.BubbleItem;
import com.cyraro.cyraro.data.viewmodel.CMAdItem;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.data.viewmodel.VisitItem;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.ui.child.gift.GiftActivity;
import com.cyraro.cyraro.ui.child.match.MatchActivity;
import com.cyraro.cyraro.ui.child.post.PostActivity;
import com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment;
import com.cyraro.cyraro.ui.child.profileMore.ProfileMoreUserGiftItemView;
import com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.cyraro.ui.component.SpecialOfferPopup;
import com.cyraro.cyraro.ui.main.alerts.AlertsFragment;
import com.cyraro.cyraro.ui.main.bubbles.BubbleDetailView;
import com.cyraro.cyraro.ui.main.bubbles.BubbleItemView;
import com.cyraro.cyraro.ui.main.bubbles.BubblesFragment;
import com.cyraro.cyraro.ui.main.crush.CrushDetailActivity;
import com.cyraro.cyraro.ui.main.crush.CrushFragment;
import com.cyraro.cyraro.ui.main.crush.CrushSettingsActivity;
import com.cyraro.cyraro.ui.main.feed.AdItemView;
import com.cyraro.cyraro.ui.main.feed.CMAdItemView;
import com.cyraro.cyraro.ui.main.feed.CommentFragment;
import com.cyraro.cyraro.ui.main.feed.FeedFragment;
import com.cyraro.cyraro.ui.main.feed.FeedItemView;
import com.cyraro.cyraro.ui.main.feed.HashtagFragment;
import com.cyraro.cyraro.ui.main.feed.HotterItemView;
import com.cyraro.cyraro.ui.main.feed.LeaderboardItemChildView;
import com.cyraro.cyraro.ui.main.inbox.ConversationFragment;
import com.cyraro.cyraro.ui.main.inbox.InboxFragment;
import com.cyraro.cyraro.ui.main.profile.MyProfileHeader;
import com.cyraro.cyraro.ui.main.profile.OtherProfileHeader;
import com.cyraro.cyraro.ui.main.profile.ProfileEditActivity;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.ui.main.profile.VisitItemView;
import com.cyraro.cyraro.ui.main.pymk.PymkFragment;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.GPUImageFilters;
import com.cyraro.cyraro.util.PlayServicesHelper;
import com.cyraro.cyraro.util.crop.CropImageActivity;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.util.Map;

import javax.inject.Singleton;

/**
 * Lists every type that may be injected from a graph built with this module. complete = false lets
 * provider methods take types this module does not provide. library = true keeps unused providers
 * from being flagged. addsTo names BasicModule as the module of the graph this one is added to.
 */
@dagger.Module(injects = {
        CMApp.class,
        CrushDetailActivity.class,
        CrushpointBuyActivity.class,
        CrushpointActivity.class,
        CrushSettingsActivity.class,
        GiftActivity.class,
        HomeActivity.class,
        MatchActivity.class,
        ProfileEditActivity.class,
        RandomProfileActivity.class,

        AlertsAdapter.class,
        BaseProfileListAdapter.class,
        BubbleAdapter.class,
        CommentsAdapter.class,
        CrushAdapter.class,
        CrushedAdapter.class,
        ConversationAdapter.class,
        FeedAdapter.class,
        FollowerAdapter.class,
        FollowingAdapter.class,
        GiftAdapter.class,
        UserGiftAdapter.class,
        HashtagFeedAdapter.class,
        HomeFeedAdapter.class,
        InboxAdapter.class,
        NavDrawerAdapter.class,
        ProfileFeedAdapter.class,
        ProfileTrackAdapter.class,
        ProfilePhotoAdapter.class,
        ProfileVisitAdapter.class,
        PymkAdapter.class,
        SearchAdapter.class,

        AlertsFragment.class,
        BubblesFragment.class,
        ConversationFragment.class,
        CommentFragment.class,
        CrushFragment.class,
        FeedFragment.class,
        HashtagFragment.class,
        InboxFragment.class,
        ProfileFragment.class,
        ProfileMoreFragment.class,
        PymkFragment.class,

        AdItemView.class,
        BubbleDetailView.class,
        BubbleItemView.class,
        CMAdItemView.class,
        FeedItemView.class,
        HotterItemView.class,
        LeaderboardItemChildView.class,
        ProfileMoreUserGiftItemView.class,
        VisitItemView.class,

        FollowButton.class,

        MyProfileHeader.class,
        OtherProfileHeader.class,

        PostActivity.class,
        PhotoActivity.class,

        CropImageActivity.class,
        GPUImageFilters.class,
        SpecialOfferPopup.class,
        PlayServicesHelper.class,

        BubbleItem.class,
        CMAdItem.class,
        FeedItem.class,
        VisitItem.class
}, complete = false, addsTo = BasicModule.class, library = true)
public final class UserModule {
    // These per-user values are copied from the UserResponse and are final. Different user data
    // therefore needs a new UserModule instance.
    private final User user;
    // cptValues and diamondValues are passed unchanged to CrushpointsManager and DiamondManager
    // respectively.
    private final Map<String, Number> cptValues;
    private final Map<String, Number> diamondValues;
    private final Bonus bonus;
    private final CrushStatus crushStatus;
    private final AppSettings appSettings;
    private final AdSettings adSettings;

    // Caches written by the provider methods below. They start null and are set on the first call.
    private UserManager userManager;
    private BonusManager bonusManager;
    private LocationManager locationManager;

    // Reads the fields of userResponse without a null check, so a null response throws
    // NullPointerException here. Individual fields are stored as given, including nulls.
    public UserModule(UserResponse userResponse) {
        this.user = userResponse.user;
        this.cptValues = userResponse.cptValues;
        this.diamondValues = userResponse.diamondValues;
        this.bonus = userResponse.bonus;
        this.crushStatus = userResponse.crushStatus;
        this.appSettings = userResponse.appSettings;
        this.adSettings = userResponse.adSettings;
    }

    @Provides @Singleton
    LocationManager provideLocationManager(Bus bus, UserService userService, Application application){
        // Builds the manager once per module instance. Later calls ignore their arguments and
        // return the first LocationManager.
        if (locationManager == null){
            // The Application is cast to CMApp, so the graph's Application binding must be a CMApp
            // or this line throws ClassCastException. The same holds in the other providers.
            locationManager = new LocationManager(bus, userService, (CMApp) application);
        }
        return locationManager;
    }

    @Provides @Singleton
    UserManager provideUserManager(UserService userService,
                                   NotificationService notificationService,
                                   Bus bus) {
        // Rebuilds when nothing is cached, or when the cached manager's user id is not equal to
        // this module's user id. If both ids are equal, the cached manager is returned unchanged.
        // equals is called on the cached user's id, so that id must not be null.
        if (userManager == null || !userManager.getUser().id.equals(user.id)) {
            // appSettings and adSettings from the same response go to the manager along with the
            // user.
            userManager = new UserManager(
                    user,
                    userService,
                    notificationService,
                    bus,
                    appSettings,
                    adSettings);
        }
        return userManager;
    }

    @Provides @Singleton
    CrushpointsManager provideCrushpointsManager(UserManager userManager, Application application){
        // There is no caching here: each call builds a new CrushpointsManager from cptValues and
        // appSettings.
        return new CrushpointsManager(cptValues, userManager, (CMApp) application, appSettings);
    }

    @Provides @Singleton
    DiamondManager provideDiamondManager(UserManager userManager, Application application){
        // This also builds a new instance on each call, from diamondValues. Reuse comes only from
        // @Singleton.
        return new DiamondManager(diamondValues, userManager, (CMApp) application);
    }

    @Provides @Singleton
    BonusManager provideBonusManager(CrushpointsManager cptManager,
                                     DiamondManager diamondManager,
                                     UserService userService,
                                     CrushService crushService,
                                     Application application,
                                     Bus bus){
        // Built once per module. Later calls return the first BonusManager whatever they are
        // passed.
        if (bonusManager == null){
            // The final argument is the userManager field, not a parameter. When BonusManager is
            // obtained through the graph, the CrushpointsManager argument has already been
            // resolved, and that resolution ran provideUserManager and filled the field.
            bonusManager = new BonusManager(
                    bonus,
                    crushStatus,
                    cptManager,
                    diamondManager,
                    userService,
                    crushService,
                    (CMApp) application,
                    bus,
                    userManager
            );
        }
        return bonusManager;
    }

    @Override protected void finalize() throws Throwable {
        // Logs when the garbage collector finalizes this module, which shows that the module
        // became unreachable and was collected.
        CMLog.w("T", "UserModule finalized");
        super.finalize();
    }
}
