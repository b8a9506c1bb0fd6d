package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.GoodsSku;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.SalesAct;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The goods and sales services (elepaycomponent_egoods_gateway_host,
 * elepaycomponent_esales_gateway_host):
 * GET /v1/units/{unit_id}/sku (the SKU that sells a unit, with its promotions),
 * GET /v1/skus/{sku_id}/available_to_buy, GET /v1/sales/{sales_id} (a promotion activity).
 */
public class GoodsStore extends PayStore {
    private static final GoodsStore INSTANCE = new GoodsStore();

    public static GoodsStore get() {
        return INSTANCE;
    }

    public Observable<GoodsSku> getGoodsSkusByUnitId(final String unitId) {
        return request(new Callable<GoodsSku>() {
            @Override
            public GoodsSku call() throws Exception {
                // ${unit_id} is a placeholder that bindArgument fills; the id is not joined into
                // the path by hand.
                ClientResource resource = resource("elepaycomponent_egoods_gateway_host", "/v1/units/${unit_id}/sku");
                resource.bindArgument("unit_id", unitId);
                return resource.get(GoodsSku.class);
            }
        });
    }

    /**
     * Only reads whether the SKU can be bought; nothing is reserved.
     */
    public Observable<GoodsSkuAvailableToBuyResult> getSkuAvailableToBuyResult(final String skuId) {
        return request(new Callable<GoodsSkuAvailableToBuyResult>() {
            @Override
            public GoodsSkuAvailableToBuyResult call() throws Exception {
                ClientResource resource = resource("elepaycomponent_egoods_gateway_host", "/v1/skus/${sku_id}/available_to_buy");
                resource.bindArgument("sku_id", skuId);
                return resource.get(GoodsSkuAvailableToBuyResult.class);
            }
        });
    }

    public Observable<SalesAct> getSalesAct(final String salesId) {
        return request(new Callable<SalesAct>() {
            @Override
            public SalesAct call() throws Exception {
                // Uses the sales service's host key, not the goods service's.
                ClientResource resource = resource("elepaycomponent_esales_gateway_host", "/v1/sales/${sales_id}");
                resource.bindArgument("sales_id", salesId);
                return resource.get(SalesAct.class);
            }
        });
    }
}
