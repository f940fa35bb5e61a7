/*
 * Drives one "hotter" card through three panels (pair of photos, loader, result). bindTo stores
 * the item and draws it. The gender buttons and "another match" fetch a new pair with
 * loadCompetition. The photo buttons send a vote with rate. Both requests share the single
 * subscription field, so starting one unsubscribes any pending one, and only the newest response
 * reaches the views. The CompetitionItem is shared state: loadCompetition writes its gender and
 * competitors, so a later rebind shows what the user last fetched.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.model.Competition;
import com.cyraro.cyraro.data.request.CompetitionRateRequest;
import com.cyraro.cyraro.data.request.GenderRequest;
import com.cyraro.cyraro.data.response.CompetitionResponse;
import com.cyraro.cyraro.data.response.RateHotterResponse;
import com.cyraro.cyraro.data.viewmodel.CompetitionItem;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Feed card "who is hotter": two photos of one gender. Picking the one most users picked wins
 * crushpoints (CPWonHotter), a wrong pick applies CPLostHotter; then the vote shares are shown.
 */
public class HotterItemView extends LinearLayout {
    @Inject DiscoveryService discoveryService;
    @Inject CrushpointsManager crushpointsManager;

    @BindView(R.id.hotterPhoto1) ImageView photo1;
    @BindView(R.id.hotterPhoto2) ImageView photo2;
    @BindView(R.id.buttonHotterMale) ImageButton buttonHotterMale;
    @BindView(R.id.buttonHotterFemale) ImageButton buttonHotterFemale;
    @BindView(R.id.competitionResultTitle) TextView competitionResultTitle;
    @BindView(R.id.competitionResultScore) TextView competitionResultScore;
    @BindView(R.id.competitionResult) LinearLayout competitionResult;
    @BindView(R.id.competitionContainer) LinearLayout competitionContainer;
    @BindView(R.id.competitionLoader) LinearLayout competitionLoader;
    @BindView(R.id.feedItemHotterDescription) TextView feedItemHotterDescription;

    private CompetitionItem item;
    private Subscription subscription;

    public HotterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound and the manager is injected before the description text is built, since
        // that text reads crushpointsManager.
        ButterKnife.bind(this);
        CMApp.get(getContext()).inject(this);
        // The reward shown is fixed for the signed-in user, so the text is set once.
        feedItemHotterDescription.setText(getResources().getString(R.string.hotter_description,
                crushpointsManager.getCptValueForEvent(CpEvent.CPWonHotter)));
    }

    public void bindTo(CompetitionItem item) {
        this.item = item;
        // Drops a request still pending for the previously bound item, so its response cannot
        // redraw this item.
        if (subscription != null) subscription.unsubscribe();
        showGender(item.gender);
        showCompetition(item.competitors);
    }

    /**
     * The chosen gender's button is selected and fully opaque, and the other is dimmed to 0.5
     * alpha. A value that is neither MALE nor FEMALE dims both.
     */
    private void showGender(Gender gender) {
        buttonHotterMale.setSelected(gender == Gender.MALE);
        buttonHotterFemale.setSelected(gender == Gender.FEMALE);
        buttonHotterMale.setAlpha(gender == Gender.MALE ? 1f : 0.5f);
        buttonHotterFemale.setAlpha(gender == Gender.FEMALE ? 1f : 0.5f);
    }

    /**
     * Exactly one panel is visible afterwards, the one passed. Passing any other view hides all
     * three.
     */
    private void showState(View visible) {
        competitionContainer.setVisibility(visible == competitionContainer ? VISIBLE : GONE);
        competitionLoader.setVisibility(visible == competitionLoader ? VISIBLE : GONE);
        competitionResult.setVisibility(visible == competitionResult ? VISIBLE : GONE);
    }

    private void showCompetition(Competition competition) {
        showState(competitionContainer);
        loadPhoto(competition.competitor1.photo, photo1);
        loadPhoto(competition.competitor2.photo, photo2);
    }

    private void loadPhoto(String url, ImageView view) {
        // Uses the application context. The placeholder also serves as the error image, so a
        // failed load shows the default profile picture.
        Picasso.with(getContext().getApplicationContext()).load(url).placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder).fit().centerCrop().into(view);
    }

    @OnClick(R.id.buttonHotterMale)
    void switchToMale() {
        // Tapping the gender already shown does nothing; only a change triggers a fetch.
        if (item.gender != Gender.MALE) loadCompetition(Gender.MALE);
    }

    @OnClick(R.id.buttonHotterFemale)
    void switchToFemale() {
        if (item.gender != Gender.FEMALE) loadCompetition(Gender.FEMALE);
    }

    @OnClick(R.id.showAnotherMatch)
    void onShowAnotherMatch() {
        // Keeps the current gender and asks for a fresh pair.
        loadCompetition(item.gender);
    }

    @OnClick(R.id.hotterButton1)
    void onClickButton1() {
        rate(item.competitors.competitor1);
    }

    @OnClick(R.id.hotterButton2)
    void onClickButton2() {
        rate(item.competitors.competitor2);
    }

    private void loadCompetition(Gender gender) {
        // The gender is written to the item and the buttons before the request. On failure the
        // buttons stay on the new gender while the previous pair is shown again.
        final CompetitionItem current = item;
        current.gender = gender;
        showGender(gender);
        showState(competitionLoader);
        if (subscription != null) subscription.unsubscribe();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views may be changed.
        subscription = discoveryService.getHotter(new GenderRequest(gender.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CompetitionResponse>() {
                    @Override
                    public void call(CompetitionResponse response) {
                        // Storing the pair on the item lets rate() and a later bindTo use it.
                        current.competitors = response.competitors;
                        showCompetition(response.competitors);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Hotter Error", throwable);
                        showState(competitionContainer);
                    }
                });
    }

    private void rate(Competition.Competitor winner) {
        // The pair is read before the call, so the scores shown afterwards belong to the
        // competition that was voted on.
        final Competition competition = item.competitors;
        showState(competitionLoader);
        if (subscription != null) subscription.unsubscribe();
        subscription = discoveryService.rateHotter(new CompetitionRateRequest(competition.competitionId, winner.profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RateHotterResponse>() {
                    @Override
                    public void call(RateHotterResponse response) {
                        // won is a boxed Boolean, so a null value counts as a loss rather than
                        // throwing.
                        boolean won = Boolean.TRUE.equals(response.won);
                        CpEvent event = won ? CpEvent.CPWonHotter : CpEvent.CPLostHotter;
                        // The crushpoints change is applied before the text is built. The title
                        // then picks the won or lost string and fills in the value from
                        // getAbsoluteCptValueForEvent for the same event.
                        crushpointsManager.applyCpEvent(event);
                        competitionResultTitle.setText(getResources().getString(won ? R.string.hotter_won : R.string.hotter_lost,
                                crushpointsManager.getAbsoluteCptValueForEvent(event)));
                        // The names and scores come from the locally held competition, not from
                        // the rate response.
                        competitionResultScore.setText(getResources().getString(R.string.hotter_score,
                                competition.competitor1.name, competition.competitor1.score,
                                competition.competitor2.name, competition.competitor2.score));
                        showState(competitionResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Rate Hotter Error", throwable);
                        // On error no crushpoints are applied, and the same pair is shown again so
                        // the user can vote again.
                        showState(competitionContainer);
                    }
                });
    }
}
