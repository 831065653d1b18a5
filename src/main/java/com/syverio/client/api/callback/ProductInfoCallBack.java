package com.syverio.client.api.callback;

/**
 * Details of the products asked for; the data is a JSON object, array or string.
 */
public interface ProductInfoCallBack {
    void onProductsInfo(int code, String msg, Object productsInfo);
}
