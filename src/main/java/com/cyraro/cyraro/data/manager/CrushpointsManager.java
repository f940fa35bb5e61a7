/*
 * Keeps the user's crushpoint balance, which lives in UserManager, and prices each CpEvent from a
 * key-to-number map in which negative values cost points. applyCpEvent and addCrushpoints both
 * write through setCrushpoints, which also sets the V4VC flag again once the balance reaches
 * UserManager's reset value. Costs charged in applyCpEvent build up in cpSpent, which
 * checkForSpecialOffer compares with a configured trigger and then clears.
 */
package com.cyraro.cyraro.data.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.model.AppSettings;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.util.CroutonHelper;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Map;

public class CrushpointsManager {

    final Map<String, Number> cptValues;
    UserManager userManager;
    final CMApp app;

    /**
     * Running total of points charged by applyCpEvent since the last special-offer trigger.
     */
    private int cpSpent = 0;
    private int cpOfferCounter = 0;
    private int cpOfferTrigger = 200;
    private int cpOfferMaxCount = 2;

    boolean canWatchCptV4VC = true;

    public CrushpointsManager(Map<String, Number> cptValues, UserManager userManager, CMApp app, AppSettings appSettings) {
        this.cptValues = cptValues;
        this.userManager = userManager;
        this.app = app;

        // The field defaults of 200 and 2 are always replaced here by the settings values.
        cpOfferTrigger = appSettings.cpOfferTrigger;
        cpOfferMaxCount = appSettings.cpOfferMaxCount;
    }

    /**
     * The map must hold the event's key; a missing entry makes intValue() throw
     * NullPointerException.
     */
    public int getCptValueForEvent(CpEvent evt) {
        Number value = cptValues.get(evt.getKey());
        return value.intValue();
    }

    public int getAbsoluteCptValueForEvent(CpEvent evt) {
        return Math.abs(cptValues.get(evt.getKey()).intValue());
    }

    /**
     * Example: a balance of 80 and an event value of -50 give 30, which is stored, and true is
     * returned. A balance of 30 gives -20, so nothing is stored and false is returned. cpSpent
     * grows by 50 in both cases because it is updated before the check.
     */
    public Boolean applyCpEvent(CpEvent evt) {
        int eventValue = getCptValueForEvent(evt);

        if (eventValue < 0 ) {
            cpSpent += Math.abs(eventValue);
        }

        long value = getCrushpoints() + eventValue;

        if (value >= 0) {
            setCrushpoints(value);
            return true;
        }

        return false;
    }

    public long getCrushpoints() {
        return userManager.getCrushpoints();
    }

    public void setCrushpoints(long crushpoints) {
        userManager.setCrushpoints(crushpoints);

        // Sets canWatchCptV4VC back to true whenever the new balance is at or above the reset
        // value.
        if ( userManager.getCrushpoints() >= userManager.getCptAdColonyResetValue() ){
            canWatchCptV4VC = true;
        }

    }

    public void addCrushpoints(long cpt) {
        setCrushpoints(getCrushpoints() + cpt);
    }

    /**
     * Compares against the absolute value, so a positive-valued event also needs that many points
     * on hand.
     */
    public boolean hasCrushpoints(CpEvent event) {
        return userManager.getCrushpoints() >= getAbsoluteCptValueForEvent(event);
    }

    public void showNoMoreCrushpointsAlert(Context context, String message, boolean showSpecialOfferButton) {

        String realMessage = message == null ?
                context.getResources().getString(R.string.notEnoughCpDefaultMessage) : message;

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(realMessage);

        builder.setItems(R.array.not_enough_crushpoints, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Items 0 and 1 both open CrushpointActivity, started from the active fragment's
                // activity rather than from the passed context. Any other item only closes the
                // dialog.
                switch (which) {
                    case 0:
                    case 1:
                        Intent activityIntent = new Intent(context, CrushpointActivity.class);
                        CMApp.get(context).getActiveFragment().getActivity().startActivity(activityIntent);
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showNoMoreCrushpointsAlert(Context context, String message) {

        showNoMoreCrushpointsAlert(context, message, false);

    }

    public void giveV4VCCptReward(int amount){
        addCrushpoints(amount);

        String message = String.format(app.getString(R.string.cpt_v4vc_award), amount);
        Crouton crouton = Crouton.makeText(app.getActiveFragment().getActivity(),
                        message, Style.CONFIRM)
                        .setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_SHORT).build());
        CroutonHelper.autoHide(crouton).show();
    }

    /**
     * With a trigger of 200 and a maximum of 2, spending 250 points returns true and resets
     * cpSpent to 0. The third trigger makes the counter 3, which exceeds 2, so false is returned
     * from then on, though cpSpent is still cleared each time.
     */
    public boolean checkForSpecialOffer() {

        boolean showSpecialButton = false;
        showSpecialButton = cpSpent >= cpOfferTrigger;

        if (showSpecialButton){

            cpOfferCounter++;
            cpSpent = 0;

            if (cpOfferCounter > cpOfferMaxCount) {
                showSpecialButton = false;
            } else {
                showSpecialButton = true;
            }
        } else {

            showSpecialButton = false;
        }

        return showSpecialButton;
    }


}
