/*
 * A popup view that shows one special offer for 30 seconds and reports what the user does with it.
 * The constructor injects UserService, onFinishInflate binds the child views, and bindTo fills the
 * texts and starts the countdown. Buy, close and expiry each cancel or end the timer, post a
 * status to the server and, for buy and close, call the dismiss listener. bindTo must run before
 * either button is clicked or the view is detached, because offer and cdt are only set there, and
 * the dismiss listener must be set before a click.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.model.SpecialOffer;
import com.cyraro.cyraro.data.request.OfferUpdateRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.util.CMLog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SpecialOfferPopup extends FrameLayout {

    @BindView(R.id.popup_special_offer_item) TextView offerItem;
    @BindView(R.id.popup_special_offer_oldprice) TextView oldPrice;
    @BindView(R.id.popup_special_offer_newprice) TextView newPrice;
    @BindView(R.id.popup_special_offer_timer) TextView timer;
    @BindView(R.id.popup_special_offer_discount) TextView discount;
    @BindView(R.id.popup_special_offer_buy) Button buy;
    @BindView(R.id.popup_special_offer_close) Button close;

    @Inject UserService userService;

    private SpecialOffer.Offer offer;
    private CountDownTimer cdt;

    private PopupDismissListener popupDismissListener;

    private Unbinder unbinder;

    public SpecialOfferPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting in the constructor sets userService before bindTo, whose first step posts the
        // "seen" status.
        CMApp.get(context).inject(this);
    }

    public void setPopupDismissListener(PopupDismissListener popupDismissListener) {
        this.popupDismissListener = popupDismissListener;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // onDetachedFromWindow unbinds with the Unbinder kept here.
        unbinder = ButterKnife.bind(this);
    }

    @Override protected void onDetachedFromWindow() {
        // Cancelling first stops further ticks; the callbacks still check for null because
        // unbinding clears the view fields.
        cdt.cancel();
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void bindTo(SpecialOffer.Offer offer) {
        this.offer = offer;
        updateOfferStatus("seen");
        final Context context = getContext();

        // A non-zero extraPoints shows bonus points at full price with no old price; otherwise the
        // full price is struck through beside the discounted one. For example, 100 points with 20
        // extra shows "100 + 20".
        if (offer.extraPoints != 0) {
            discount.setText(String.format(getContext().getString(R.string.sop_type2), offer.discount));
            offerItem.setText(offer.points + " + " + offer.extraPoints);
            newPrice.setText(offer.fullPrice);
            oldPrice.setVisibility(View.GONE);
        } else {
            discount.setText(String.format(getContext().getString(R.string.sop_type1), offer.discount));
            offerItem.setText(offer.points);
            newPrice.setText(offer.discountedPrice);
            // This replaces all of the text's paint flags with strike-through alone.
            oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText(offer.fullPrice);
            oldPrice.setVisibility(View.VISIBLE);
        }

        // 30 second countdown, ticking every second; the offer expires when it runs out
        cdt = new CountDownTimer(30000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Ticks can arrive after unbind has cleared the view fields, so a cleared timer is
                // skipped.
                if (timer != null)
                    timer.setText(getContext().getString(R.string.sop_timer) + millisUntilFinished / 1000);
            }

            @Override public void onFinish() {
                // Expiry disables the buy button and reports "timeout" only while the views are
                // still bound.
                if (timer != null && buy != null) {
                    timer.setText(getContext().getString(R.string.sop_timeout));
                    buy.setBackgroundColor(context.getResources().getColor(R.color.feedCommentGray));
                    buy.setEnabled(false);
                    buy.setClickable(false);
                    updateOfferStatus("timeout");
                }
            }
        };
        cdt.start();
    }

    @OnClick(R.id.popup_special_offer_close) void onClickClose() {
        cdt.cancel();
        updateOfferStatus("closed");
        popupDismissListener.dismiss();
    }

    /**
     * Opens the purchase screen with the offer's package name and id as extras, then dismisses the
     * popup.
     */
    @OnClick(R.id.popup_special_offer_buy) void onClickBuy() {
        cdt.cancel();
        updateOfferStatus("buy_clicked");
        Intent intent = new Intent(getContext(), CrushpointBuyActivity.class);
        intent.putExtra("package", offer.packageName);
        intent.putExtra("offerId", offer.id);
        getContext().startActivity(intent);
        popupDismissListener.dismiss();
    }

    /**
     * Each status is sent on the io scheduler and the result is handled on the main thread; a
     * failure is only logged, with no retry.
     */
    private void updateOfferStatus(final String status) {
        userService.updateSpecialOffer(new OfferUpdateRequest(status, offer.id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CMResponse>() {
            @Override public void call(CMResponse cmResponse) {
                CMLog.t("Special Offer updated", status);
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                CMLog.e("T", "Special Offer Error: ", throwable);
            }
        });
    }

    /**
     * Implemented by whatever hosts the popup, which removes it when close or buy is clicked.
     */
    public interface PopupDismissListener {
        void dismiss();
    }
}
