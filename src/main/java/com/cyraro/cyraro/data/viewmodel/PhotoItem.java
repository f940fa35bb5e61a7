/*
 * Groups up to three photos into one row. addPhoto fills the first empty slot in the order 1, 2,
 * 3, and returns false once all three are taken.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.model.Photo;

public class PhotoItem {

    public Photo photo1;
    public Photo photo2;
    public Photo photo3;

    public PhotoItem() {  }

    public PhotoItem(Photo photo1, Photo photo2, Photo photo3) {
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
    }

    public boolean addPhoto(Photo photo) {
        if(photo1 == null)
            photo1 = photo;
        else if(photo2 == null)
            photo2 = photo;
        else if(photo3 == null)
            photo3 = photo;
        else
            return false;

        return true;
    }

    /**
     * Checks only the first slot, which addPhoto always fills before the others.
     */
    public boolean hasPhotos() {
        return photo1 != null;
    }

}
