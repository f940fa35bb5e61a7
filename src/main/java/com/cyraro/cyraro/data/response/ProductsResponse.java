/*
 * Holds two string lists, products and diamondProducts.
 */
package com.cyraro.cyraro.data.response;

import java.util.List;

public class ProductsResponse {
    public List<String> products;
    public List<String> diamondProducts;
}
