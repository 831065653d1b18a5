package com.syverio.client.core.service;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.core.entity.CreateOrderResponse;

/**
 * Told when the order server has created the order; failures go to the pay callback instead.
 */
public interface OrderCallBack {
    void onOrderCreated(PayInfo payInfo, CreateOrderResponse response);
}
