/*
 * Fixed set of seven tab containers, each a ContainerFragment seeded with one main screen, built
 * once in the constructor and kept for the adapter's life. Tab selection, reselection and the
 * options menu are forwarded to the container at the given index; it is a plain class, not an
 * Android PagerAdapter.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyraro.cyraro.ui.custom.ContainerFragment;
import com.cyraro.cyraro.ui.main.alerts.AlertsFragment;
import com.cyraro.cyraro.ui.main.bubbles.BubblesFragment;
import com.cyraro.cyraro.ui.main.crush.CrushFragment;
import com.cyraro.cyraro.ui.main.feed.FeedFragment;
import com.cyraro.cyraro.ui.main.inbox.InboxFragment;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.ui.main.pymk.PymkFragment;

import java.util.ArrayList;
import java.util.List;

public class AppMainPagerAdapter {
    /**
     * Index order is the tab order: feed, crush, profile, bubbles, inbox, pymk, alerts.
     */
    private final List<ContainerFragment> containerList = new ArrayList<>(7);

    public AppMainPagerAdapter() {
        ContainerFragment ff = ContainerFragment.newInstance();
        ff.setInitialFragment(FeedFragment.newInstance(true));
        containerList.add(0, ff);
        ff = ContainerFragment.newInstance();
        ff.setInitialFragment(CrushFragment.newInstance(true));
        containerList.add(1, ff);
        ff = ContainerFragment.newInstance();
        ff.setInitialFragment(ProfileFragment.newInstance(true));
        containerList.add(2, ff);
        ff = ContainerFragment.newInstance();
        ff.setInitialFragment(BubblesFragment.newInstance(null, null, true));
        containerList.add(3, ff);
        ff = ContainerFragment.newInstance();
        ff.setInitialFragment(InboxFragment.newInstance(true));
        containerList.add(4, ff);
        ff = ContainerFragment.newInstance();
        ff.setInitialFragment(PymkFragment.newInstance(true));
        containerList.add(5, ff);
        ff = ContainerFragment.newInstance();
        ff.setInitialFragment(AlertsFragment.newInstance(true));
        containerList.add(6, ff);
    }


    public Fragment getItem(int position) {
        Fragment fragment;
        // Each case returns the container at the same index; any position above 5, or a negative
        // one, falls to the default and yields the alerts container at 6.
        switch (position) {
            case 0:
                fragment = containerList.get(0);
                break;
            case 1:
                fragment = containerList.get(1);
                break;
            case 2:
                fragment = containerList.get(2);
                break;
            case 3:
                fragment = containerList.get(3);
                break;
            case 4:
                fragment = containerList.get(4);
                break;
            case 5:
                fragment = containerList.get(5);
                break;
            default:
                fragment = containerList.get(6);
                break;
        }
        return fragment;
    }

    public int getCount() {
        // Hard-coded; must stay equal to the number of containers added in the constructor.
        return 7;
    }

    public FrameLayout getView(int position, Context context) {
        // Each call returns a new empty full-size frame; position is not used.
        FrameLayout fl = new FrameLayout(context);
        fl.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fl.setForegroundGravity(Gravity.CENTER);

        return fl;
    }

    public CharSequence getPageTitle(int position) {
        // One-based: position 0 gives "S 1".
        return "S " + (position + 1);
    }

    public void onReselected(int position) {
        // Unlike getItem there is no fallback: a position outside 0 to 6 throws
        // IndexOutOfBoundsException.
        containerList.get(position).onReselected();
    }

    public void onSelected(int position) {
        containerList.get(position).onSelected();
    }

    public void setMenu(Menu menu) {
        for (ContainerFragment pager : containerList) {
            // Each container receives the same Menu instance.
            pager.setMenu(menu);
        }
    }
}
