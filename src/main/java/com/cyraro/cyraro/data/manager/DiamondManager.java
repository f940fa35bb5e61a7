/*
 * Tracks the user's diamond balance, which lives in UserManager, and prices each DiamondEvent from
 * a key-to-number map in which a negative value is a cost. An event is applied only if the balance
 * stays at or above zero. When the user is short, the alert offers a way to the purchase screen.
 */
package com.cyraro.cyraro.data.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.util.CMLog;

import java.util.Map;

public class DiamondManager {

    final Map<String, Number> diamondValues;
    UserManager userManager;
    final CMApp app;

    public DiamondManager(Map<String, Number> diamondValues, UserManager userManager, CMApp app) {
        this.diamondValues = diamondValues;
        CMLog.d("T", "DiamondValues"+diamondValues);
        this.userManager = userManager;
        this.app = app;
    }

    /**
     * The event's key must be in the map, or unboxing the missing value throws
     * NullPointerException.
     */
    public int getDiamondValueForEvent(DiamondEvent evt) {
        Number value = diamondValues.get(evt.getKey());
        return value.intValue();
    }

    public int getAbsoluteDiamondValueForEvent(DiamondEvent evt) {
        return Math.abs(diamondValues.get(evt.getKey()).intValue());
    }

    /**
     * Example: 10 diamonds and an event worth -4 store 6 and return true. An event worth -12 would
     * give -2, so nothing changes and false is returned.
     */
    public Boolean applyDiamondEvent(DiamondEvent evt) {
        long value = getDiamonds() + getDiamondValueForEvent(evt);

        if (value >= 0) {
            setDiamonds(value);
            return true;
        }

        return false;
    }

    public long getDiamonds() {
        return userManager.getDiamonds();
    }

    public void setDiamonds(long diamonds) {
        userManager.setDiamonds(diamonds);
    }

    public void addDiamonds(long cpt) {
        setDiamonds(getDiamonds() + cpt);
    }

    public boolean hasDiamonds(DiamondEvent event) {
        return userManager.getDiamonds() >= getAbsoluteDiamondValueForEvent(event);
    }

    public void showNoMoreDiamondsAlert(Context context, String message) {

        String realMessage = message == null ?
                context.getResources().getString(R.string.notEnoughDiamondDefaultMessage) : message;

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(realMessage);

        builder.setItems(R.array.not_enough_diamonds, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only item 0 acts: it opens CrushpointBuyActivity with the "tab" extra set to 1,
                // started from the active fragment's activity.
                switch (which) {
                    case 0:
                        Intent activityIntent = new Intent(context, CrushpointBuyActivity.class);
                        activityIntent.putExtra("tab", 1);
                        CMApp.get(context).getActiveFragment().getActivity().startActivity(activityIntent);


                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
