/*
 * Holds a list of Photo items, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Photo;

import java.util.List;

public class PhotoListResponse
{
    public final List<Photo> photos;

    public PhotoListResponse(List<Photo> photos)
    {
        this.photos = photos;
    }
}
