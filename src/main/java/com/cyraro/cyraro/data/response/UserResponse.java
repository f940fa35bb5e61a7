/*
 * Bundles what is returned about the current user into seven final references: the User, two
 * string-keyed maps of numeric values, a Bonus, a CrushStatus, and app and ad settings. The
 * constructor assigns each reference once and stores the maps and objects as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.AdSettings;
import com.cyraro.cyraro.data.model.AppSettings;
import com.cyraro.cyraro.data.model.Bonus;
import com.cyraro.cyraro.data.model.CrushStatus;
import com.cyraro.cyraro.data.model.User;

import java.util.Map;

public class UserResponse
{
    public final User user;
    /**
     * Values are typed as Number, so readers pick intValue, longValue or doubleValue to suit each
     * key.
     */
    public final Map<String, Number> cptValues;
    public final Map<String, Number> diamondValues;
    public final Bonus bonus;
    public final CrushStatus crushStatus;
    public final AppSettings appSettings;
    public final AdSettings adSettings;

    public UserResponse(User user, Map<String, Number> cptValues, Map<String, Number> diamondValues,
                        Bonus bonus, CrushStatus crushStatus, AppSettings appSettings,
                        AdSettings adSettings)
    {
        this.user = user;
        this.cptValues = cptValues;
        this.diamondValues = diamondValues;
        this.bonus = bonus;
        this.crushStatus = crushStatus;
        this.appSettings = appSettings;
        this.adSettings = adSettings;
    }
}
