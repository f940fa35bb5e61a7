/*
 * Declares the payment endpoints for Retrofit. completeTransaction posts a caller-built string map
 * and emits a PurchaseResponse, and getProducts posts a CMRequest and emits the available
 * ProductsResponse.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.response.ProductsResponse;
import com.cyraro.cyraro.data.response.PurchaseResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface PaymentService {

    @POST("/payment/android")
    Observable<PurchaseResponse> completeTransaction(@Body Map<String, String> request);

    @POST("/payment/androidProducts")
    Observable<ProductsResponse> getProducts(@Body CMRequest request);

}
