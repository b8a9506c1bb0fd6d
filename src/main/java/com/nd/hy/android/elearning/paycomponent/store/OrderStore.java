package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.ElPayOrder;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The order service (elepaycomponent_gateway_host): POST /v1/orders (an order for a unit, or for
 * the SKUs of the cart), GET /v1/orders?page=&size= ({"items":[...]}) and GET /v1/orders/{order_id}.
 */
public class OrderStore extends PayStore {
    private static final OrderStore INSTANCE = new OrderStore();

    public static OrderStore get() {
        return INSTANCE;
    }

    /** Blocking: an order for the unit (and its context, "" for none). */
    public ElPayOrder createUnitOrder(String unitId, String contextId) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("unit_id", unitId);
        // A null context is sent as "", so the body always carries the key.
        body.put("context_id", contextId == null ? "" : contextId);
        return create(body);
    }

    public Observable<ElPayOrder> createSkuOrder(final List<String> skuIds) {
        return request(new Callable<ElPayOrder>() {
            @Override
            public ElPayOrder call() throws Exception {
                Map<String, Object> body = new HashMap<>();
                // The SKU ids go into the body as given; an empty list is not rejected here.
                body.put("sku_ids", skuIds);
                return create(body);
            }
        });
    }

    public Observable<List<ElPayOrder>> getOrders(final int page, final int size) {
        return request(new Callable<List<ElPayOrder>>() {
            @Override
            public List<ElPayOrder> call() throws Exception {
                // page and size are sent as given, without checks.
                ClientResource resource = resource("elepaycomponent_gateway_host", "/v1/orders?page=${page}&size=${size}");
                resource.bindArgument("page", String.valueOf(page));
                resource.bindArgument("size", String.valueOf(size));
                // Only items is read, and a missing items key gives null.
                return resource.get(OrderList.class).items;
            }
        });
    }

    public Observable<ElPayOrder> getOrder(final String orderId) {
        return request(new Callable<ElPayOrder>() {
            @Override
            public ElPayOrder call() throws Exception {
                ClientResource resource = resource("elepaycomponent_gateway_host", "/v1/orders/${order_id}");
                resource.bindArgument("order_id", orderId);
                return resource.get(ElPayOrder.class);
            }
        });
    }

    /**
     * Shared by both create methods. A missing host fails in resource() before anything is sent.
     */
    private ElPayOrder create(Map<String, Object> body) throws Exception {
        ClientResource resource = resource("elepaycomponent_gateway_host", "/v1/orders");
        resource.addField(body);
        return resource.post(ElPayOrder.class);
    }

    public static class OrderList {
        /**
         * Public, so Jackson can fill it without setters.
         */
        public List<ElPayOrder> items;
    }
}
