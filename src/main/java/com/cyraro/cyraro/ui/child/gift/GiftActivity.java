/*
 * Shows a catalogue of gifts, one action-bar tab and one three-column grid page per category, and
 * sends the chosen gift to the profile passed in the launching intent. onCreate injects the
 * managers, binds the views and starts GiftAdapter loading. This activity is also the adapter's
 * BindableList, and onRefreshEnd builds the tabs and pages from the adapter's categories. The
 * pages Vector is shared with GiftPagerAdapter, so filling it and notifying the pager makes pages
 * appear. Tapping a gift opens a send dialog that charges crushpoints or diamonds, sends the gift
 * and closes with RESULT_OK; Up closes with RESULT_CANCELED.
 */
package com.cyraro.cyraro.ui.child.gift;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.GiftAdapter;
import com.cyraro.cyraro.data.adapter.GiftCategoryAdapter;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.data.model.GiftCategory;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import java.util.Vector;

import javax.inject.Inject;

public class GiftActivity extends CMActivity implements BindableList {
    public static final int GIFT_RESULT = 5839;
    private Profile profile;

    private ActionBar actionBar;

    private GiftPagerAdapter giftPagerAdapter;
    private GiftAdapter giftAdapter;
    /**
     * This is the same Vector object handed to GiftPagerAdapter; initItemList clears and refills
     * it.
     */
    private Vector<View> pages;
    private ActionBar.TabListener tabListener;

    private Unbinder unbinder;

    @BindView(R.id.disabler)
    FrameLayout disabler;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.activity_gift)
    RelativeLayout activity_gift;

    @Inject
    UserManager userManager;
    @Inject
    UserService userService;
    @Inject
    DiamondManager diamondManager;
    @Inject
    CrushpointsManager crushpointsManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If inject reports failure, super.onCreate is still called, as Android requires, but with
        // null so no saved state is restored, and the activity finishes right away.
        boolean injected = CMApp.get(this).inject(this);
        if (!injected) {
            super.onCreate(null);
            CMLog.h("Gifts recycled, restarting from SPLASH");
            finish();
        } else {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_gift);
            setAnalyticsPageName("Gifts");

            ButterKnife.bind(this);

            // The launching intent must carry a Serializable Profile under the key profile;
            // without one, the name lookup on the next line throws NullPointerException.
            profile = (Profile) getIntent().getSerializableExtra("profile");
            CMLog.t("Send gift to Profile", profile.name, profile);

            giftAdapter = new GiftAdapter(this, this);
            actionBar = getActionBar();

            // Pages start empty, so the pager shows nothing until onRefreshEnd fills this Vector.
            pages = new Vector<>();

            giftPagerAdapter = new GiftPagerAdapter(this, pages);
            viewPager.setAdapter(giftPagerAdapter);

            giftAdapter.loadData();

            // The tab and page listeners are set up only when the window has an action bar.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

                // Swiping the pager selects the tab with the same index; together with tabListener
                // this keeps the tab index and the page index equal.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        actionBar.setSelectedNavigationItem(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Selecting a tab moves the pager to the page at the same index. This works
                // because initItemList adds tabs and pages in the same order.
                tabListener = new ActionBar.TabListener() {
                    @Override
                    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                    }

                    @Override
                    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                    }
                };
            }
        }
    }


    /**
     * Builds one tab and one GridView page per category, in category order, so tab i and page i
     * refer to the same category. pages is cleared before it is refilled.
     */
    private void initItemList() {
        pages.clear();
        for (final GiftCategory category : giftAdapter.categories) {
            actionBar.addTab(actionBar.newTab().setText(category.name).setTabListener(tabListener));

            GridView giftList = new GridView(this);

            giftList.setNumColumns(3);
            giftList.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            giftList.setHorizontalSpacing(ScreenUtil.convertToPixel(this, 8));
            giftList.setVerticalSpacing(ScreenUtil.convertToPixel(this, 8));
            // All grids share the disabler view as their empty view, so GridView shows it while a
            // grid's adapter has no items and hides it otherwise.
            giftList.setEmptyView(disabler);

            pages.add(giftList);

            final GiftCategoryAdapter giftCategoryAdapter = new GiftCategoryAdapter(this);
            giftList.setAdapter(giftCategoryAdapter);
            // Each grid gets its own GiftCategoryAdapter, which holds only the gifts whose
            // category id matches this category.
            giftCategoryAdapter.initData(giftAdapter.getGiftsFromCategory(category.id));
            giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped Gift is read from the grid's adapter at the clicked position.
                    final Gift gift = (Gift) parent.getItemAtPosition(position);

                    FlurryAgent.logEvent("Gift Popup Open");

                    View dialoglayout = getLayoutInflater().inflate(R.layout.popup_gift_send, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftActivity.this).create();
                    final ImageView pictureView = (ImageView) dialoglayout.findViewById(R.id.sendGiftPicture);
                    final EditText noteEditText = (EditText) dialoglayout.findViewById(R.id.sendGiftNote);

                    // The recipient's name is filled into the title format string.
                    alertDialog.setTitle(String.format(getString(R.string.gift_dialog_title), profile.name));
                    alertDialog.setCancelable(true);
                    alertDialog.setButton(getString(R.string.gift_dialog_send_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            FlurryAgent.logEvent("GiftSendClicked");

                            // Only the currencies crushpoint and diamond are handled; for any
                            // other value nothing is charged or sent. The check uses >=, so a gift
                            // costing exactly the balance is allowed: with 30 crushpoints and a
                            // price of 30, addCrushpoints(-30) is called and the gift is sent.
                            if (gift.currency.equals("crushpoint")) {
                                if (crushpointsManager.getCrushpoints() >= gift.price) {
                                    // The price is charged by adding its negative, before the gift
                                    // is sent. The note is trimmed, so a note of only whitespace
                                    // is sent as an empty string.
                                    crushpointsManager.addCrushpoints(gift.price * -1);
                                    giftAdapter.sendGift(profile.userId, gift.id, noteEditText.getText().toString().trim());
                                    alertDialog.dismiss();
                                    // RESULT_OK with an empty Intent tells the caller that a gift
                                    // was sent, and finish then closes the activity.
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                } else {
                                    crushpointsManager.showNoMoreCrushpointsAlert(GiftActivity.this, getString(R.string.gift_needpoints));
                                }
                            } else if (gift.currency.equals("diamond")) {
                                // Same flow as the crushpoint branch, checked against and charged
                                // to the diamond balance.
                                if (diamondManager.getDiamonds() >= gift.price) {
                                    diamondManager.addDiamonds(gift.price * -1);
                                    giftAdapter.sendGift(profile.userId, gift.id, noteEditText.getText().toString().trim());
                                    alertDialog.dismiss();
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                } else {
                                    diamondManager.showNoMoreDiamondsAlert(GiftActivity.this, getString(R.string.gift_needdiamonds));
                                }
                            }
                        }
                    });
                    alertDialog.setView(dialoglayout);
                    alertDialog.show();

                    // The gift image loads asynchronously into the dialog's picture view after the
                    // dialog is shown.
                    Picasso.with(GiftActivity.this)
                            .load(gift.image)
                            .into(pictureView);
                }
            });

            // Called after each page is added, so the pager reads getCount again from the shared
            // Vector.
            giftPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home and closes the activity
        // with RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRefreshBegin() {

    }

    /**
     * This is the only BindableList callback with a body; it rebuilds the tabs and pages from
     * giftAdapter's categories.
     */
    @Override
    public void onRefreshEnd() {
        initItemList();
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

    /**
     * Pages over views that were built in advance: each page's key object is its View, so
     * instantiateItem only attaches the view and destroyItem only detaches it, leaving it in the
     * Vector for later use.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        private Vector<View> pages;
        private Context mContext;

        public GiftPagerAdapter(Context context, Vector<View> innerPages) {
            this.mContext = context;
            this.pages = innerPages;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // An equality check is enough because instantiateItem returns the page View itself as
            // the key.
            return view.equals(o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
