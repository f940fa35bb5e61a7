/*
 * Declares the sign-in, Facebook-connect and sign-out endpoints for Retrofit. Each one posts its
 * own request object as the body and emits the reply parsed as a generic Object, with no typed
 * response model.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.ConnectWithFBRequest;
import com.cyraro.cyraro.data.request.LoginRequest;
import com.cyraro.cyraro.data.request.LogoutRequest;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface AuthService {
    @POST("/auth/login")
    Observable<Object> login(@Body LoginRequest loginRequest);

    @POST("/auth/connectWithFB")
    Observable<Object> connectWithFB(@Body ConnectWithFBRequest connectFBRequest);

    @POST("/auth/logout")
    Observable<Object> logout(@Body LogoutRequest logoutRequest);
}
