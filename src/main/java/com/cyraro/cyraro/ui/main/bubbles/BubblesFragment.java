package com.cyraro.cyraro.ui.main.bubbles;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.BubbleAdapter;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.viewmodel.BubbleItem;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.util.CMLog;
import com.makeramen.RoundedImageView;
import com.nineoldandroids.view.ViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Shows profiles as bubbles on three rings around a center photo, with a sliding panel that holds
 * either usage help or one bubble's details. onAppear asks the BubbleAdapter to load data for the
 * center profile; the refresh, show-more, zoom and network-error methods show or dismiss a
 * progress dialog, lay the adapter's three circle lists out on the rings, and shift bubbles
 * between rings. A pinch on the canvas picks zoom in or out. Dropping a named bubble on the center
 * recenters on that profile, and dropping it anywhere else opens its details. The bound view
 * fields are null after onDestroyView, so late callbacks must check them first.
 */
public class BubblesFragment extends MainFragment
		implements BindableList {

	@BindView(R.id.collapser) ImageView collapserImage;
	@BindView(R.id.centerBubble) RoundedImageView centerBubble;
	@BindView(R.id.bubbleCanvas) RelativeLayout bubbleCanvas;
	@BindView(R.id.sliding_layout) SlidingUpPanelLayout slidingLayout;
	@BindView(R.id.bubbleDetail)
	BubbleDetailView bubbleDetail;
	@BindView(R.id.bubbleInfo)
	LinearLayout bubbleInfo;

	@BindView(R.id.dragView) RelativeLayout dragView;

	@BindView(R.id.bubbleItemCenter) TextView bubbleItemCenter;

	private BubbleAdapter adapter;

	@BindView(R.id.innerCircleView)
	BubbleCircleView innerCircleView;
	@BindView(R.id.middleCircleView)
	BubbleCircleView middleCircleView;
	@BindView(R.id.outerCircleView)
	BubbleCircleView outerCircleView;

	@BindView(R.id.sliding_title) TextView slidingTitle;

	/**
	 * Lets highlightCenter skip the work when the state is unchanged, since drag moves call it on
	 * every event.
	 */
	private boolean isCenterHighlighted = false;
	/**
	 * Shared progress dialog: onRefreshBegin reuses it, while onShowMoreBegin replaces it with a
	 * new one.
	 */
	private ProgressDialog loading;
	private Unbinder unbinder;
	@Inject
	UserManager userManager;
	/**
	 * Together with profileId this names the center that onAppear loads; a null in either is
	 * filled from the logged-in user. onDraggedToCenter does not change them, so the next onAppear
	 * goes back to this profile.
	 */
	private Gender oppositeGender;
	private String profileId;

	public static BubblesFragment newInstance(
			String fbUserId, Gender oppositeGender) {
		return newInstance(fbUserId, oppositeGender, false);
	}

	public static BubblesFragment newInstance(
			String fbUserId, Gender oppositeGender, boolean mainInit) {
		BubblesFragment bubblesFragment = new BubblesFragment();
		// With mainInit true, the first onCreateView skips containerFragment.onAppear once.
		bubblesFragment.isFirstTabInit = mainInit;
		bubblesFragment.profileId = fbUserId;
		bubblesFragment.oppositeGender = oppositeGender;
		return bubblesFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAnalyticsPageName("Bubbles");

		CMApp app = CMApp.get(getActivity().getApplicationContext());
		// Injection runs before the adapter is built, and userManager must be set before onAppear
		// reads it.
		app.inject(this);

		// The adapter receives this fragment as its BindableList.
		adapter = new BubbleAdapter(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bubbles, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		this.bannerAdLocation = 2;
		pageTitle = getString(R.string.bubblesTitle);

		// Only the first view creation of a first-tab fragment skips this; the flag is then
		// cleared, so a later view recreation calls onAppear.
		if (!isFirstTabInit) {
			this.containerFragment.onAppear();
		}
		else {
			isFirstTabInit = false;
		}

		initCircles();

		bubbleCanvas.setOnTouchListener(bubbleCanvasTouchListener);

		centerBubble.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				resetPanel();
				hideAllCrushmeters();
			}
		});

		slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

			@Override public void onPanelSlide(
					View view, float v) {
				// Flips the collapser arrow once the panel is at least 20% open; for example 0.1
				// gives 0° and 0.5 gives 180°.
				if (v < 0.2) {
					collapserImage.setRotation(0f);
				} else {
					collapserImage.setRotation(180f);

				}
			}

			@Override public void onPanelCollapsed(
					View view) {

			}

			@Override public void onPanelExpanded(
					View view) {

			}

			@Override public void onPanelAnchored(
					View view) {

			}

			@Override public void onPanelHidden(
					View view) {

			}
		});

		return rootView;
	}

	private void initCircles() {
		BubbleCircleView.BubbleActionListener bubbleActionListener = new BubbleCircleView.BubbleActionListener() {

			@Override
			public void onBubbleSelected(BubbleItemView item) {
				// Clears the highlight on every drop, whether or not the bubble ends up on the
				// center.
				highlightCenter(false);
				// Check overlap with center
				if (overlaps(item, centerBubble)) {
					onDraggedToCenter(item.getBubble());
				} else {
					// Qualified call, because the listener declares a method with the same name.
					BubblesFragment.this.onBubbleSelected(item);
					// Expands the panel after 200 ms; the null check covers views that were
					// unbound before the delay ran out.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							if (slidingLayout != null) slidingLayout
									.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
						}
					}, 200);
				}
			}

			@Override
			public void onBubbleMoved(BubbleItemView item) {
				// Highlight the center while a named bubble is dragged over it
				if (!item.getBubble().name.equals("")
						&& overlaps(item, centerBubble)) {
					highlightCenter(true);
				} else {
					highlightCenter(false);
				}
			}

			// Shows the reveal in the detail view, then expands the panel after the same 200 ms
			// delay with the same null check.
			@Override
			public void onBubbleDoubleTapped() {
				bubbleDetail.onBubbleReveal();
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (slidingLayout != null) slidingLayout
								.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

					}
				}, 200);
			};
		};
		// Index 0 is the inner ring, 1 the middle and 2 the outer; all three report to the same
		// listener.
		innerCircleView.init(0, bubbleActionListener);
		middleCircleView.init(1, bubbleActionListener);
		outerCircleView.init(2, bubbleActionListener);
	}

	public void highlightCenter(boolean shouldHighlight) {
		if (shouldHighlight && !isCenterHighlighted) {
			isCenterHighlighted = true;
			bubbleItemCenter.setVisibility(View.VISIBLE);
			centerBubble.setColorFilter(getResources().getColor(
					R.color.white70), PorterDuff.Mode.ADD);
			centerBubble.setBorderWidth(6f);
		} else if (!shouldHighlight && isCenterHighlighted) {
			isCenterHighlighted = false;
			centerBubble.clearColorFilter();
			bubbleItemCenter.setVisibility(View.GONE);
			centerBubble.setBorderWidth(0f);
		}
	}

	/**
	 * Bounds are inclusive, so edges that only touch count as overlap: a rect at left 0 with width
	 * 50 and a rect at left 50 overlap, because 50 >= 50.
	 */
	private boolean overlaps(View view1, View view2) {
		Rect rect1 = new Rect();
		Rect rect2 = new Rect();

		getHitRect(view1, rect1);
		getHitRect(view2, rect2);

		return rect1.left <= (rect2.left + rect2.width())
				&& (rect1.left + rect1.width()) >= rect2.left
				&& rect1.top <= rect2.top + rect2.height()
				&& (rect1.top + rect1.height()) >= rect2.top;
	}

	// TODO: Check if getHitRect works with animations
	private static void getHitRect(View view, Rect outRect) {
		// Reads x and y through ViewHelper, which include any translation, so a bubble moved by
		// animation is measured where it is drawn; the size is the view's laid-out width and
		// height.
		outRect.left = (int) ViewHelper.getX(view);
		outRect.top = (int) ViewHelper.getY(view);
		outRect.right = outRect.left + view.getWidth();
		outRect.bottom = outRect.top + view.getHeight();

	}

	/**
	 * Tracks one gesture as IDLE, TOUCH or PINCH and returns true for every event, so the canvas
	 * keeps receiving the rest of the gesture.
	 */
	View.OnTouchListener bubbleCanvasTouchListener = new View.OnTouchListener() {

		int touchState;
		final int IDLE = 0;
		final int TOUCH = 1;
		final int PINCH = 2;
		double dist0;
		double distCurrent;

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					touchState = TOUCH;
					break;
				case MotionEvent.ACTION_UP:
					touchState = IDLE;
					break;
				// Zoom is decided only when one finger of a pinch lifts, not while the fingers
				// move.
				case MotionEvent.ACTION_POINTER_UP:
					touchState = TOUCH;
					pinch();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					touchState = PINCH;
					// store distance between fingers
					float x = event.getX(0) - event.getX(1);
					float y = event.getY(0) - event.getY(1);
					// Starting distance between the first two pointers; pinch() compares the last
					// measured distance against it.
					dist0 = Math.sqrt(x * x + y * y);
					break;
				case MotionEvent.ACTION_MOVE:
					// Distance is measured only while two fingers are down.
					if (touchState == PINCH) {

						// store current distance
						float xx = event.getX(0) - event.getX(1);
						float yy = event.getY(0) - event.getY(1);
						distCurrent = Math.sqrt(xx * xx + yy * yy);

					}
					break;
			}
			return true;
		}

		void pinch() {

			// Ratio below 1 means the fingers closed: 200 px to 150 px gives 0.75 and zooms out,
			// 200 px to 300 px gives 1.5 and zooms in, and an unchanged distance also zooms in.
			if ((distCurrent / dist0) < 1) {
				adapter.zoomOut();
			} else {
				adapter.zoomIn();
			}

		}

	};

	/**
	 * Switches the panel to detail mode for the item, using the adapter's center as the second
	 * argument, then hides every meter so only this bubble's meter shows.
	 */
	private void onBubbleSelected(BubbleItemView item) {
		CMLog.h("onbubbleselected");
		slidingTitle.setText(getResources().getString(R.string.bubbles_sliding_panel_bubble_title ));
		slidingTitle.setBackgroundColor(getResources().getColor(R.color.crushGray));
		bubbleInfo.setVisibility(View.GONE);
		bubbleDetail.setVisibility(View.VISIBLE);
		bubbleDetail.bindTo(item.getBubble(), adapter.center);
		hideAllCrushmeters();
		item.displayCrushMeter();
	}

	private void hideAllCrushmeters() {
		innerCircleView.hideAllCrushmeters();
		middleCircleView.hideAllCrushmeters();
		outerCircleView.hideAllCrushmeters();
	}

	private void onDraggedToCenter(BubbleItem bubble) {

		// Bubbles with an empty name are ignored, matching the rule in onBubbleMoved; a named one
		// becomes the new center, loaded with the opposite of its own gender.
		if (!bubble.name.equals("")) {
			// Send the data to adapter to change the center
			adapter.loadData(bubble.userId, bubble.gender.getOppositeGender());
		}

	}

	public void onZoomOut() {
		// The more bubbles this waits for may come after the views were unbound.
		if (innerCircleView == null) return;
		// Animate Inner Circle off screen
		innerCircleView.sendChildrenToCircle(null);
		// Send Middle Circle to Inner Position
		middleCircleView.sendChildrenToCircle(innerCircleView);
		// Send Outer Circle to Middle Position
		outerCircleView.sendChildrenToCircle(middleCircleView);
		// Pull out Outer Circle from outside Screen
		outerCircleView.pullChildrenFromOutside(adapter.getOuterCircle());

	}

	/**
	 * Mirror of onZoomOut: bubbles move outward, and the inner ring is refilled from the center
	 * with adapter.getInnerCircle().
	 */
	public void onZoomIn() {
		// Animate Outer Circle off screen
		outerCircleView.sendChildrenToCircle(null);
		// Send Middle Circle to Outer Position
		middleCircleView.sendChildrenToCircle(outerCircleView);
		// Send Inner Circle to Middle Position
		innerCircleView.sendChildrenToCircle(middleCircleView);
		// Pull out Inner Circle from the center
		innerCircleView.pullChildrenFromCenter(adapter.getInnerCircle());
	}

	/**
	 * Each ring is filled from its adapter list before any ring starts to appear, and the panel is
	 * then reset so details of a bubble that has left the screen are not still shown.
	 */
	private void initBubbles() {
		innerCircleView.initBubbles(adapter.getInnerCircle());
		middleCircleView.initBubbles(adapter.getMiddleCircle());
		outerCircleView.initBubbles(adapter.getOuterCircle());

		innerCircleView.onAppear();
		middleCircleView.onAppear();
		outerCircleView.onAppear();

		resetPanel();

	}

	public void resetPanel() {
		// Collapses the panel and restores its help title, blue title color and info section in
		// place of the bubble details.
		slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		slidingTitle.setText(getResources().getString(R.string.bubbles_sliding_title_howtouse));
		slidingTitle.setBackgroundColor(getResources().getColor(R.color.crushBlue100));
		bubbleInfo.setVisibility(View.VISIBLE);
		bubbleDetail.setVisibility(View.GONE);

	}

	@Override
	public void onDestroyView() {
		// Dismisses the dialog before the views are unbound; after unbind the bound fields are
		// null, which is what the later null checks test.
		if (loading != null) loading.dismiss();
		if (unbinder != null) unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	public void onTabSelected() {}

	@Override
	public void onTabReselected() {}

	@Override
	public void onRefreshBegin() {
		// Shows the existing dialog again if there is one; otherwise creates it as cancelable, so
		// the user can close it with back.
		if (loading != null) {
			loading.show();
		}
		else {
			loading = ProgressDialog.show(getActivity(),
			                              null,
			                              getResources().getString(R.string.loading));
			loading.setCancelable(true);
		}
	}

	@Override
	public void onRefreshEnd() {
		// We finished loading the list, so we want to
		// start the bubbles movement. With the views unbound there is nothing to lay out; the next
		// onAppear loads again.
		if (innerCircleView == null) return;

		initBubbles();
		// Loads the center photo only after the rings are laid out, and only when the adapter has
		// a center; centerCrop fills the round center image.
		Profile c = adapter.center;
		if (c != null) {
			com.squareup.picasso.Picasso.with(getActivity().getApplicationContext())
			                            .load(c.photo)
			                            .placeholder(R.drawable.image_profile_placeholder)
			                            .error(R.drawable.image_profile_placeholder)
			                            .fit()
			                            .centerCrop()
			                            .into(centerBubble);
		}
	}

	public void onLoadingEnd() {
		if (loading != null) loading.dismiss();
	}

	@Override
	public void onShowMoreBegin() {
		CMLog.t("Bubble show more end");
		// Creates a new dialog on every call and replaces the stored one, which onShowMoreEnd and
		// onDestroyView then dismiss.
		loading = ProgressDialog.show(getActivity(),
		                              null,
		                              getResources().getString(R.string.loading));
		loading.setCancelable(true);

	}

	@Override
	public void onShowMoreEnd() {
		CMLog.t("Bubble show more end");
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public void onNetworkError() {
		// shouldRetry stays true while the dialog is open: Yes clears it and reloads through the
		// adapter's no-argument loadData, and No calls onRefreshEnd to lay out whatever data the
		// adapter already holds.
		shouldRetry = true;
		new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.error_network))
				.setMessage(
						getResources().getString(R.string.error_network_retry_message))
				.setPositiveButton(android.R.string.yes,
				                   new DialogInterface.OnClickListener() {

					                   public void onClick(DialogInterface dialog,
					                                       int which) {
						                   CMLog.d("T", "Retry Clicked");
						                   shouldRetry = false;
						                   adapter.loadData();
					                   }
				                   }
				                  )
				.setNegativeButton(android.R.string.no,
				                   new DialogInterface.OnClickListener() {
					                   public void onClick(DialogInterface dialog,
					                                       int which) {
						                   onRefreshEnd();
					                   }
				                   }
				                  ).setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	@Override
	public void onAppear(boolean overwriteTitle) {
		// Clears the adapter and reloads on every appearance, so data from an earlier appearance
		// does not carry over.
		if (adapter != null) {
			adapter.clear();

			if (profileId == null || oppositeGender == null) {
				profileId = userManager.getUser().id;
				oppositeGender = userManager.getUser().gender.getOppositeGender();
			}

			adapter.loadData(profileId, oppositeGender);
		}

		Menu menu = getMenu();

		super.onAppear(overwriteTitle);
		if (menu != null) {

			// The hiding runs after super.onAppear, so these four items end up hidden whatever
			// that call set.
			menu.findItem(R.id.actionbar_menu_search).setVisible(false);
			menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
			menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
			menu.findItem(R.id.actionbar_menu_settings).setVisible(false);

		}
	}

}
