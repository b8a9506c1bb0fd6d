package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The cart service (elepaycomponent_ecart_gateway_host): GET /v1/carts (the user's cart) and
 * POST /v1/carts/skus (adds SKUs, answers the cart).
 */
public class CartStore extends PayStore {
    /**
     * One shared instance; it holds no state of its own.
     */
    private static final CartStore INSTANCE = new CartStore();

    public static CartStore get() {
        return INSTANCE;
    }

    /**
     * Nothing is sent until subscribed, and every subscription sends the request again. The
     * subscriber chooses the thread.
     */
    public Observable<ShoppingCartMashUpInfo> getShoppingCart() {
        return request(new Callable<ShoppingCartMashUpInfo>() {
            @Override
            public ShoppingCartMashUpInfo call() throws Exception {
                return resource("elepaycomponent_ecart_gateway_host", "/v1/carts").get(ShoppingCartMashUpInfo.class);
            }
        });
    }

    /**
     * Adds the SKUs and answers the whole cart, not only the added items.
     */
    public Observable<ShoppingCartMashUpInfo> addShoppingCart(final List<CartSkuParam> params) {
        return request(new Callable<ShoppingCartMashUpInfo>() {
            @Override
            public ShoppingCartMashUpInfo call() throws Exception {
                ClientResource resource = resource("elepaycomponent_ecart_gateway_host", "/v1/carts/skus");
                resource.addField(params);
                return resource.post(ShoppingCartMashUpInfo.class);
            }
        });
    }
}
