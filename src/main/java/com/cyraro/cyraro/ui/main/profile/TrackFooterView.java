/*
 * Footer row under the location track list that either loads more entries or charges diamonds to
 * reveal the next week. bindTo reads the adapter's reveal and more-data state to set the summary,
 * the button label and whether the footer shows at all. A button click disables the button and
 * then asks the adapter to load more, or goes through revealTrack, which charges the diamond
 * event. Both paths use the adapter stored by bindTo, so bindTo must run before any click.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.ProfileTrackAdapter;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.util.CMLog;

public class TrackFooterView extends LinearLayout {
  @BindView(R.id.trackMoreButton) Button trackMoreButton;
  @BindView(R.id.trackMoreFooterSummary) TextView trackMoreFooterSummary;

  private ProfileTrackAdapter adapter;
  private Unbinder unbinder;

  public TrackFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    ButterKnife.bind(this);
  }

  @Override protected void onDetachedFromWindow() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDetachedFromWindow();
  }

  @OnClick(R.id.trackMoreButton)
  public void onClickMore() {
    CMLog.t("Track More Clicked");
    if (adapter != null) {
      // Disabled before starting the load or reveal so repeat taps do nothing; a later bindTo
      // re-enables it.
      trackMoreButton.setEnabled(false);
      trackMoreButton.setText(getContext().getString(R.string.trackButtonLoading));
      // This is the same test as in bindTo. Once the week is revealed, more data is just loaded;
      // otherwise a reveal is attempted. With no more data neither branch runs, and the button
      // stays disabled with the loading label until the next bindTo.
      if (adapter.isNextWeekRevealed() && adapter.hasMoreData()) {
        adapter.loadMoreData();
      } else if (adapter.hasMoreData()) {
        revealTrack();
      }
    }
  }

  /**
   * Reveals only if the diamond event is applied; otherwise the no-diamonds alert is shown,
   * nothing is revealed and the button is reset for another try. Callers must have bound an
   * adapter first.
   */
  public void revealTrack() {
    if (adapter.diamondManager.applyDiamondEvent(DiamondEvent.DiamondRevealTrack)) {
      adapter.reveal();
    } else {
      adapter.diamondManager.showNoMoreDiamondsAlert(getContext(),
          getContext().getString(R.string.diamonds_needMoreTrack));
      bindTo(adapter);
    }
  }

  public void bindTo(ProfileTrackAdapter adapter) {
    CMLog.i("T", "TrackFooter: " + adapter.locationCount + adapter.isNextWeekRevealed() + adapter
        .hasMoreData());
    // Kept for onClickMore and revealTrack, which use it without being passed it again.
    this.adapter = adapter;

    trackMoreButton.setEnabled(true);
    trackMoreFooterSummary.setText(
        String.format(getResources().getString(R.string.trackMoreSummary),
            adapter.getAdapterProfileName(), adapter.locationCount));

    // The branch chosen here also decides what a click does in onClickMore: load, reveal, or no
    // footer at all.
    if (adapter.isNextWeekRevealed() && adapter.hasMoreData()) {
      trackMoreButton.setText(getContext().getString(R.string.trackFooterRevealed));
      setVisibility(VISIBLE);
    } else if (adapter.hasMoreData()) {
      // Reveal label followed by the price and a trailing diamond icon
      ImageSpan span = new ImageSpan(getContext(), R.drawable.drawer_small_diamond);
      SpannableString spannableString = new SpannableString(
          getContext().getString(R.string.trackFooterReveal) + adapter.getRevealPrice() + " ");
      // The span covers only the last character, the trailing space, so the icon takes its place
      // right after the price. For example, a label "Reveal " with price 5 gives "Reveal 5 ", and
      // the span covers index 8 only.
      spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), 0);
      trackMoreButton.setText(spannableString);
      setVisibility(VISIBLE);
    } else {
      // No more data, so the whole footer is removed from layout.
      setVisibility(GONE);
    }
  }
}
