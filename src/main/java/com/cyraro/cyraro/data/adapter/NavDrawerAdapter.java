/*
 * Backs the navigation drawer list with two kinds of row: a header with the user's name, photo,
 * crushpoints and diamonds, and menu rows with an optional badge and arrow. Managers and the event
 * bus are injected in the constructor, and bus events for crushpoints and diamonds rewrite header
 * labels that were captured when the header was inflated. Rows 103, 105 and 107 hand their badge
 * TextView to fields so the public set*BadgeCount methods can update them later. Row 108 becomes a
 * boost row showing either a diamond price or the boost time left from updateTimer. Badge counts
 * are kept in fields, so a count set before its row exists is applied when the row is bound.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.data.event.CpUpdateEvent;
import com.cyraro.cyraro.data.event.DiamondUpdateEvent;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.navdrawer.NavDrawerItem;
import com.cyraro.cyraro.ui.custom.navdrawer.NavMenuHeader;
import com.cyraro.cyraro.ui.custom.navdrawer.NavMenuItem;
import com.cyraro.cyraro.ui.main.alerts.AlertsFragment;
import com.cyraro.cyraro.ui.main.inbox.InboxFragment;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.util.BlurTransform;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;
import com.makeramen.RoundedImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Date;

import javax.inject.Inject;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem>  {

    /**
     * Each badge view is captured from a bound row and paired with its last requested count; a
     * view stays null until its row has been bound once.
     */
    private TextView visitorBadge;
    private int visitorBadgeCount = 0;
    private TextView inboxBadge;
    private int inboxBadgeCount = 0;
    private TextView notificationsBadge;
    private int notificationsBadgeCount = 0;
    private TextView cpLabel;
    private TextView diamondCost;
    private TextView diamondLabel;
    /**
     * Refreshed from the current user on every item bind and read by updateTimer; null selects the
     * diamond-price display on the boost row.
     */
    private Date boostedUntil;

    @Inject UserManager userManager;
    @Inject Bus bus;
    @Inject CrushpointsManager crushpointsManager;
    @Inject DiamondManager diamondManager;

    private LayoutInflater inflater;

    public NavDrawerAdapter(Context context, int resource, NavDrawerItem[] objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);

        // The adapter registers on the bus only when injection reports success, so the @Subscribe
        // handlers below receive events only in that case.
        if (CMApp.get(context).inject(this)) {
            bus.register(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NavDrawerItem menuItem = this.getItem(position);

        View viewToUse;
        // Only type 1 is rendered as a menu item; every other type goes through getSectionView as
        // the header.
        if (menuItem.getType() == 1) {
            viewToUse = getItemView(convertView,  parent, menuItem);
        } else {
            viewToUse = getSectionView(convertView, parent, menuItem);
        }

        return viewToUse;
    }

    public View getItemView(View convertView, ViewGroup parentView, NavDrawerItem navDrawerItem) {

        // Stays null for a recycled view, and the holder is then read back from that view's tag.
        NavMenuItemHolder navMenuItemHolder = null;
        NavMenuItem menuItem = ((NavMenuItem) navDrawerItem);

        boostedUntil = userManager.getUser().boostedUntil;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_view_drawer_list, parentView, false);

            TextView labelView = (TextView) convertView.findViewById(R.id.drawer_item_title);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.drawer_item_icon);
            TextView notificationView = (TextView) convertView.findViewById(R.id.drawer_item_notification);
            ImageView arrowView = (ImageView) convertView.findViewById(R.id.drawer_item_arrow);

            navMenuItemHolder = new NavMenuItemHolder();
            navMenuItemHolder.labelView = labelView;
            navMenuItemHolder.iconView = iconView;
            navMenuItemHolder.notificationView = notificationView;
            navMenuItemHolder.arrowView = arrowView;

            convertView.setTag(navMenuItemHolder);
        }

        if (navMenuItemHolder == null) {
            navMenuItemHolder = (NavMenuItemHolder) convertView.getTag();
        }

        navMenuItemHolder.labelView.setText(menuItem.getLabel());
        navMenuItemHolder.iconView.setImageResource(menuItem.getIcon());

        // Formats set badge and arrow visibility: 1 shows the arrow only, 2 shows both, 3 shows
        // neither, 4 shows the badge only, and 5 shows neither and colours the label as coin text.
        // Any other value keeps whatever visibility the recycled view had.
        switch (menuItem.getFormat()) {
            case 1:
                navMenuItemHolder.notificationView.setVisibility(View.INVISIBLE);
                navMenuItemHolder.arrowView.setVisibility(View.VISIBLE);
                break;
            case 2:
                navMenuItemHolder.notificationView.setVisibility(View.VISIBLE);
                navMenuItemHolder.arrowView.setVisibility(View.VISIBLE);
                break;
            case 3:
                navMenuItemHolder.notificationView.setVisibility(View.INVISIBLE);
                navMenuItemHolder.arrowView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                navMenuItemHolder.notificationView.setVisibility(View.VISIBLE);
                navMenuItemHolder.arrowView.setVisibility(View.INVISIBLE);
                break;
            case 5:
                navMenuItemHolder.notificationView.setVisibility(View.INVISIBLE);
                navMenuItemHolder.arrowView.setVisibility(View.INVISIBLE);
                navMenuItemHolder.labelView.setTextColor(getContext().getResources().getColor(R.color.drawerCoinText));
                break;
        }

        // Rows 103, 105 and 107 hand their badge view to the matching field and reapply the stored
        // count, so a count set before the row existed still appears.
        switch (menuItem.getId()) {
            case 103:
                visitorBadge = navMenuItemHolder.notificationView;
                setProfileBadgeCount(visitorBadgeCount);
                break;
            case 105:
                inboxBadge = navMenuItemHolder.notificationView;
                setInboxBadgeCount(inboxBadgeCount);
                break;
            case 107:
                notificationsBadge = navMenuItemHolder.notificationView;
                setAlertsBadgeCount(notificationsBadgeCount);
                break;
            case 108:
                // Boost item: shows either the diamond cost or the remaining boost time
                navMenuItemHolder.notificationView.setVisibility(View.VISIBLE);
                navMenuItemHolder.notificationView.setBackgroundColor(Color.TRANSPARENT);

                // Moves the badge to the parent's right edge: an anchor of 0 drops the RIGHT_OF
                // rule, and the margin values are in pixels.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navMenuItemHolder.notificationView.getLayoutParams();
                params.addRule(RelativeLayout.RIGHT_OF, 0);
                params.setMargins(0,0,8,0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                navMenuItemHolder.notificationView.setTextSize(17);
                navMenuItemHolder.notificationView.setTextAppearance(getContext(), 0);

                // Without a boost, the badge shows the boost price in diamonds with a diamond icon
                // at its end. With a boost, the label switches to the boosted text and the badge
                // shows the time left.
                if (boostedUntil == null) {
                    navMenuItemHolder.notificationView.setText(String.format("%d", diamondManager.getAbsoluteDiamondValueForEvent(DiamondEvent.DiamondBoostProfile)));
                    navMenuItemHolder.notificationView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.drawer_small_diamond), null);
                    navMenuItemHolder.notificationView.setCompoundDrawablePadding(ScreenUtil.convertToPixel(getContext(), 8));
                } else {
                    navMenuItemHolder.labelView.setText(getContext().getString(R.string.drawer_item_boost_boosted));
                    navMenuItemHolder.notificationView.setText(updateTimer());
                    navMenuItemHolder.notificationView.setTextSize(13);
                    navMenuItemHolder.notificationView.setGravity(4);
                    navMenuItemHolder.notificationView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                navMenuItemHolder.notificationView.setLayoutParams(params);
                break;
        }

        return convertView;
    }

    public View getSectionView(View convertView, ViewGroup parentView, NavDrawerItem navDrawerItem) {

        NavMenuHeader header = (NavMenuHeader)navDrawerItem;

        // Header content is bound only when a new view is inflated, and a recycled header view is
        // returned unchanged. cpLabel and diamondLabel are captured here so later bus events can
        // update them.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.header_navdrawer, parentView, false);

            TextView nameLabel = (TextView) convertView.findViewById(R.id.drawerProfileName);
            RoundedImageView drawerPicture = (RoundedImageView) convertView.findViewById(R.id.drawerProfilePic);
            ImageView drawerPicture2 = (ImageView) convertView.findViewById(R.id.drawerProfilePic2);
            cpLabel = (TextView) convertView.findViewById(R.id.drawer_cp);
            diamondLabel = (TextView) convertView.findViewById(R.id.drawer_diamond);

            nameLabel.setText(userManager.getUser().name);
            // The same photo URL is loaded twice: sharp and rounded into the front image, and
            // blurred through BlurTransform into the second image.
            Picasso.with(getContext().getApplicationContext()).load(userManager.getUser().profilePhotoMedium).placeholder(R.drawable.image_profile_placeholder).error(R.drawable.image_profile_placeholder).centerCrop().fit().into(drawerPicture);
            Picasso.with(getContext().getApplicationContext()).load(userManager.getUser().profilePhotoMedium).fit().centerCrop().transform(new BlurTransform(getContext())).into(drawerPicture2);
            // Seeds the labels with the current totals, because bus updates that arrived earlier
            // found the labels null and were dropped.
            updateCpString(crushpointsManager.getCrushpoints());
            updateDiamondString(diamondManager.getDiamonds());
        }

        return convertView;
    }

    @Subscribe
    public void onCrushpointsUpdated(CpUpdateEvent event) {
        updateCpString(event.crushpoints);
    }

    private void updateCpString(long crushpoints) {

        // Does nothing until the header has been inflated. Totals above 1000 are shortened to one
        // decimal, so 1500 gives 1.5k and 12340 gives 12.3k, while exactly 1000 stays 1000. The
        // decimal separator follows the default locale.
        if (cpLabel != null) {
            String cp = null;
            if (crushpoints > 1000) {
                cp = String.format("%.1fk", (float) crushpoints / 1000.0f);
            } else {
                cp = String.valueOf(crushpoints);
            }
            cpLabel.setText(String.format(getContext().getResources().getString(R.string.drawerCrushpoints), cp));
        }
    }

    @Subscribe
    public void onDiamondUpdated(DiamondUpdateEvent event) {
        updateDiamondString(event.diamonds);
    }

    private void updateDiamondString(long diamonds) {

        // Uses the same null guard and the same shortening above 1000 as updateCpString.
        if (diamondLabel != null) {
            String d = null;
            if (diamonds > 1000) {
                d = String.format("%.1fk", (float) diamonds / 1000.0f);
            } else {
                d = String.valueOf(diamonds);
            }
            diamondLabel.setText(String.format(getContext().getResources().getString(R.string.drawerCrushpoints), d));
        }
    }

    /**
     * There are three view types: header, item, and the boost item, whose restyled badge no other
     * item may get back. getItemViewType must return values in the range 0 to 2 for view recycling
     * to work.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        NavDrawerItem item = getItem(position);
        // Row 108 gets its own type, so its altered badge layout and text styling are recycled
        // only into another boost row. Other items report their own type, which must therefore be
        // 0 or 1.
        if (item instanceof NavMenuItem && ((NavMenuItem) item).getId() == 108) return 2;
        return item.getType();
    }

    @Override
    public boolean isEnabled(int position) {

        // Each item decides whether it can be clicked, so rows such as the header can be disabled
        // individually.
        return getItem(position).isEnabled();
    }

    /**
     * Caches a row's child views in the row's tag, so rebinding a recycled row skips findViewById.
     */
    private static class NavMenuItemHolder {
        private TextView labelView;
        private ImageView iconView;
        private TextView notificationView;
        private ImageView arrowView;
    }

    private class NavMenuSectionHolder {
        private TextView labelView;
    }

    public void setInboxBadgeCount(int count) {
        // The count is stored even before the row is bound. Zero clears the text, resets the inbox
        // badge in UserManager and hides the badge. Any other count, negatives included, is shown
        // only while the inbox screen is not active, capped so that 150 shows 99+. While the inbox
        // is active, a nonzero count leaves the badge as it was.
        inboxBadgeCount = count;
        if (inboxBadge != null) {

            if (count == 0) {
                inboxBadge.setText("");
                userManager.resetInboxBadge();
                if (inboxBadge.getVisibility() == View.VISIBLE) {
                    inboxBadge.setVisibility(View.INVISIBLE);
                }
            } else if (!(CMApp.get(getContext()).getActiveFragment() instanceof InboxFragment)) {
                String badge;
                if (count > 99) {
                    badge = "99+";
                } else {
                    badge = String.valueOf(count);
                }
                inboxBadge.setText(badge);

                inboxBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProfileBadgeCount(int count) {
        // Follows the same rules as setInboxBadgeCount, except that zero resets nothing in
        // UserManager and the active screen is looked up through the active container.
        visitorBadgeCount = count;
        if (visitorBadge != null) {

            if (count == 0) {
                visitorBadge.setText("");
                if (visitorBadge.getVisibility() == View.VISIBLE) {
                    visitorBadge.setVisibility(View.INVISIBLE);
                }
            } else if (!(CMApp.get(getContext()).getActiveContainer().getActiveFragment() instanceof ProfileFragment)) {
                String badge;
                if (count > 99) {
                    badge = "99+";
                } else {
                    badge = String.valueOf(count);
                }
                visitorBadge.setText(badge);

                visitorBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAlertsBadgeCount(int count) {
        // Follows the same rules as setInboxBadgeCount for the alerts screen; zero resets the
        // alerts badge in UserManager.
        notificationsBadgeCount = count;
        if (notificationsBadge != null) {

            if (count == 0) {
                notificationsBadge.setText("");
                userManager.resetAlertsBadge();
                if (notificationsBadge.getVisibility() == View.VISIBLE) {
                    notificationsBadge.setVisibility(View.INVISIBLE);
                }
            } else if (!(CMApp.get(getContext()).getActiveFragment() instanceof AlertsFragment)) {
                String badge;
                if (count > 99) {
                    badge = "99+";
                } else {
                    badge = String.valueOf(count);
                }
                notificationsBadge.setText(badge);

                notificationsBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public String updateTimer() {

        // Needs boostedUntil to be set, since a null value throws below; the boost row calls this
        // only in its non-null branch.
        String remainingTimeString = getContext().getString(R.string.boosted_time_left);

        Date timeNow = new Date();
        // The millisecond gap is divided as a long before it is widened, so partial seconds are
        // dropped. For example, 95,400 s left gives 1 day; the 9,000 s remainder gives 2 hours;
        // the last 1,800 s give 30 minutes.
        double deltaSeconds = (boostedUntil.getTime() - (timeNow.getTime()))/1000;

        int days = (int) (deltaSeconds / 86400);

        int hours = (int) ((deltaSeconds - (days * 86400)) / 3600);

        int minutes = (int) ((deltaSeconds - (days * 86400 + hours * 3600)) / 60);

        String day = String.format(getContext().getString(R.string.timeAgoDays), days);
        String hour = String.format(getContext().getString(R.string.timeAgoHours), hours);
        String minute = String.format(getContext().getString(R.string.timeAgoMinutes), minutes);

        CMLog.d("H", "boosteduntil: " + boostedUntil);
        CMLog.d("H", "days: " + days + " hours: " + hours + " minutes: " + minutes);

        // With a day or more left, the text shows days and hours; otherwise it shows hours and
        // minutes. A boost that has already expired gives zero or negative parts, because the int
        // casts truncate toward zero.
        if (days > 0) {
            remainingTimeString = String.format(remainingTimeString, day, hour);
        } else {
            remainingTimeString = String.format(remainingTimeString, hour, minute);
        }

        CMLog.d("H", remainingTimeString);

        return remainingTimeString;
    }
}
