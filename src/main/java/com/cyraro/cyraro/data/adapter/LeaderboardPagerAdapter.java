/*
 * Pages through one Leaderboard. Each page inflates a LeaderboardItemChildView, binds it to the
 * visitor, crush or follower list, adds it to the container and returns it as the page key.
 * destroyItem removes that same view, and isViewFromObject compares by identity.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.LeaderboardProfile;
import com.cyraro.cyraro.data.model.Leaderboard;
import com.cyraro.cyraro.ui.main.feed.LeaderboardItemChildView;

import java.util.List;

/**
 * The three pages of one gender's leaderboard: 0 visits, 1 crushes, 2 follows.
 */
public class LeaderboardPagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final Leaderboard leaderboard;

    public LeaderboardPagerAdapter(Context context, Leaderboard leaderboard) {
        this.inflater = LayoutInflater.from(context);
        this.leaderboard = leaderboard;
    }

    @Override
    public int getCount() {
        // This fixed count matches the three lists getPage hands out.
        return 3;
    }

    private List<LeaderboardProfile> getPage(int position) {
        switch (position) {
            case 0: return leaderboard.visitors;
            case 1: return leaderboard.crushes;
            // The default branch serves position 2, so any index other than 0 or 1 gets the
            // followers.
            default: return leaderboard.followers;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LeaderboardItemChildView view = (LeaderboardItemChildView) inflater.inflate(R.layout.item_view_feed_leaderboard_child, container, false);
        // The position is passed along with the list, which lets the child view tell the three
        // pages apart.
        view.bindTo(getPage(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
