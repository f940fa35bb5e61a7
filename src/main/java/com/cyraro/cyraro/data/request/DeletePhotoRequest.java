package com.cyraro.cyraro.data.request;

public class DeletePhotoRequest extends CMRequest {
    public String photoId;

    public DeletePhotoRequest(String photoId) {
        this.photoId = photoId;
    }
}
