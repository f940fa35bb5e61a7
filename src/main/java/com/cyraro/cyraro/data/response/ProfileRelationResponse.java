/*
 * Holds one ProfileRelation, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.ProfileRelation;

public class ProfileRelationResponse
{
    public final ProfileRelation relation;

    public ProfileRelationResponse(ProfileRelation relation)
    {
        this.relation = relation;
    }
}
