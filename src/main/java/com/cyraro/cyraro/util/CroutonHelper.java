/*
 * Keeps one lazily created shared instance that remembers the most recently shown crouton, so
 * autoHide can hide the previous one before handing back the new one with tap-to-dismiss attached.
 */
package com.cyraro.cyraro.util;

import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class CroutonHelper {

	private static CroutonHelper croutonHelper;

	public static CroutonHelper getInstance() {
		if (croutonHelper == null) {
			croutonHelper = new CroutonHelper();
		}

		return croutonHelper;
	}

    private Crouton lastCrouton;

    public static Crouton autoHide(final Crouton crouton) {
        CroutonHelper instance = CroutonHelper.getInstance();
        // Null only before the first autoHide call; afterwards it holds whatever crouton was
        // passed last, even if that one is already gone.
        if (instance.lastCrouton != null) {
            instance.lastCrouton.hide();
        }

        instance.lastCrouton = crouton;

        // Returns the result of setOnClickListener so callers can keep chaining on the crouton,
        // which now hides itself when tapped.
        return crouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crouton.hide();
            }
        });
    }
}
