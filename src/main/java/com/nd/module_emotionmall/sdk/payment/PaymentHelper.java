/*
 * Connects purchases to separate wallet and payment components through AppFactory. It fires pay
 * events, reads balances and supported channels from key-value data providers, and relays payment
 * results over EventBus. A lazily created singleton holds sourceComponentId and the wallet
 * currency name. The static pay methods read sourceComponentId through that instance, so
 * getInstance and setSourceComponentId must run first. Each balance or channel lookup is a cold
 * Observable: subscribing adds an observer to a provider and then requests the key, and the
 * observer emits and completes.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelListResult;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public final class PaymentHelper
{
    /**
     * Set by the first getInstance call and reused after that. payCertificate and consumePayOrder
     * dereference it directly.
     */
    private static PaymentHelper instance = null;
    /**
     * Sent as "source_component_id" with pay events and channel queries, and matched against the
     * key of channel replies. It is null until setSourceComponentId is called.
     */
    private String sourceComponentId;
    /**
     * Default display name, kept until loadWalletConfig finds a non-empty "wallet_emoney_name".
     */
    private String walletEmoneyName = "示例币";

    private PaymentHelper()
    {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public static PaymentHelper getInstance()
    {
        if (instance == null)
        {
            instance = new PaymentHelper();
        }

        return instance;
    }

    /**
     * An empty or null payParams returns without firing anything. Otherwise the source id and
     * payParams are packed into a MapScriptable and the certificate event is triggered for
     * whichever component handles it.
     */
    public static void payCertificate(Context context, String payParams)
    {
        if (TextUtils.isEmpty(payParams))
        {
            return;
        }

        MapScriptable arguments = new MapScriptable();
        // Throws a NullPointerException if getInstance has never been called, because instance is
        // still null.
        arguments.put("source_component_id", instance.sourceComponentId);
        arguments.put("pay_params", payParams);
        AppFactory.instance().triggerEvent(context, "payment_event_pay_certificate", arguments);

    }

    /**
     * Same steps as payCertificate, but it fires the consume-order event. It has the same
     * empty-input early return and the same need for an existing instance.
     */
    public static void consumePayOrder(Context context, String payParams)
    {
        if (TextUtils.isEmpty(payParams))
        {
            return;
        }

        MapScriptable arguments = new MapScriptable();
        arguments.put("source_component_id", instance.sourceComponentId);
        arguments.put("pay_params", payParams);
        AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_order",
                arguments);
    }

    /**
     * Logs each id and value pair of args at info level between two banner lines. A null args logs
     * nothing, and a NullPointerException during iteration is logged as an error instead of being
     * thrown.
     */
    public static void debugMapScriptable(MapScriptable args)
    {
        if (null != args)
        {
            try
            {
                Log.i("PaymentHelper", "*******************************");
                for (Object id : args.getIds())
                {
                    Log.i("PaymentHelper", "|   " + id + " : " + args.get(id));
                }
                Log.i("PaymentHelper", "*******************************");
            }
            catch (NullPointerException npe){
                Log.e("PaymentHelper","debugMapScriptable: ",npe);
            }
        }
    }

    /**
     * True only when AppFactory returns a component for the wallet id.
     */
    public static boolean isWalletAvailable()
    {
        return AppFactory.instance().getComponent("com.nd.sdp.component.wallet") != null;
    }


    /**
     * Nothing runs until the Observable is subscribed. On subscribe, a missing wallet coin
     * provider leads to onError. Otherwise an observer for "emoneybalance" is added before getInt
     * is called, so any onChange that the request triggers reaches it. The return value of getInt
     * is ignored.
     */
    public static Observable<Integer> getWalletEmoneyBalance()
    {
        return Observable.create(new Observable.OnSubscribe<Integer>()
        {

            {
                if(Boolean.FALSE)System.out.println(Hack.class);
            }

            @Override
            public void call(final Subscriber<? super Integer> subscriber)
            {
                IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
                if(kvProvider == null)
                {
                    subscriber.onError(new Exception("getWalletEmoneyBalance error, provider is null !!"));
                    subscriber.onCompleted();
                }else{
                    kvProvider.addObserver("emoneybalance", new IKvDataObserver()
                    {
                        {
                            if(Boolean.FALSE)System.out.println(Hack.class);
                        }

                        @Override
                        public void onChange(KvDataProviderBase provider, String key, String value)
                        {
                            Log.i("PaymentHelper", "getWalletEmoneyBalance :: onChange  key : " + key + "  value : " + value);
                            // Every onChange completes the stream, even one for another key. A
                            // value is emitted only for "emoneybalance".
                            if("emoneybalance".equals(key))
                            {
                                // Integer.parseInt throws NumberFormatException for a non-integer
                                // value such as "12.5", and nothing here catches it.
                                subscriber.onNext(Integer.parseInt(value));
                            }
                            subscriber.onCompleted();
                        }
                    });
                    kvProvider.getInt("emoneybalance");
                }
            }
        });
    }

    /**
     * Follows the same subscribe, observe and request pattern on the payment coin provider with
     * the key CHANNEL_GOLD. The value is emitted as the raw string without parsing.
     */
    public static Observable<String> getPaymentGoldBalance()
    {
        return Observable.create(new Observable.OnSubscribe<String>()
        {

            {
                if(Boolean.FALSE)System.out.println(Hack.class);
            }

            @Override
            public void call(final Subscriber<? super String> subscriber)
            {
                IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
                if(kvProvider == null)
                {
                    subscriber.onError(new Exception("getWalletGoldBalance error, provider is null !!"));
                    subscriber.onCompleted();
                }else{
                    kvProvider.addObserver("CHANNEL_GOLD", new IKvDataObserver()
                    {
                        {
                            if(Boolean.FALSE)System.out.println(Hack.class);
                        }

                        @Override
                        public void onChange(KvDataProviderBase provider, String key, String value)
                        {
                            Log.i("PaymentHelper", "getPaymentGoldBalance :: onChange  key : " + key + "  value : " + value);
                            if("CHANNEL_GOLD".equals(key))
                            {
                                subscriber.onNext(value);
                            }
                            subscriber.onCompleted();
                        }
                    });
                    kvProvider.getString("CHANNEL_GOLD");
                }
            }
        });
    }

    /**
     * Same pattern as getPaymentGoldBalance, with the key CHANNEL_GUARDCOIN on the same payment
     * coin provider.
     */
    public static Observable<String> getPaymentGuardcoinBalance()
    {
        return Observable.create(new Observable.OnSubscribe<String>()
        {

            {
                if(Boolean.FALSE)System.out.println(Hack.class);
            }

            @Override
            public void call(final Subscriber<? super String> subscriber)
            {
                IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
                if(kvProvider == null)
                {
                    subscriber.onError(new Exception("getPaymentGuardcoinBalance error, provider is null !!"));
                    subscriber.onCompleted();
                }else{
                    kvProvider.addObserver("CHANNEL_GUARDCOIN", new IKvDataObserver()
                    {
                        {
                            if(Boolean.FALSE)System.out.println(Hack.class);
                        }

                        @Override
                        public void onChange(KvDataProviderBase provider, String key, String value)
                        {
                            Log.i("PaymentHelper", "getPaymentGuardcoinBalance :: onChange  key : " + key + "  value : " + value);
                            if("CHANNEL_GUARDCOIN".equals(key))
                            {
                                subscriber.onNext(value);
                            }
                            subscriber.onCompleted();
                        }
                    });
                    kvProvider.getString("CHANNEL_GUARDCOIN");
                }
            }
        });
    }

    /**
     * A null channel returns null instead of an Observable, so callers must check before
     * subscribing. sourceComponentId is read when call runs on subscribe and again when a reply
     * arrives, not when this method is called.
     */
    public Observable<ChannelInfo[]> getPaymentChannel(final PaymentChannel channel)
    {
        if(channel == null)
        {
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<ChannelInfo[]>()
        {
            {
                if(Boolean.FALSE)System.out.println(Hack.class);
            }

            @Override
            public void call(final Subscriber<? super ChannelInfo[]> subscriber)
            {
                IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
                if(kvProvider == null)
                {
                    subscriber.onError(new Exception("getPaymentChannel error, provider is null !!"));
                    subscriber.onCompleted();
                }else{
                    // The serialized JSON holding source_component_id and payment_channel is used
                    // both as the observer key and as the request key, so the two strings must
                    // match.
                    JSONObject key = new JSONObject();
                    try
                    {
                        key.put("source_component_id", sourceComponentId);
                        key.put("payment_channel", channel.value);
                    }
                    catch (JSONException e)
                    {
                        // A JSONException while building the key ends the stream with that error,
                        // and no observer is added.
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }

                    IKvDataObserver observer = new IKvDataObserver()
                    {
                        {
                            if(Boolean.FALSE)System.out.println(Hack.class);
                        }

                        @Override
                        public void onChange(KvDataProviderBase provider, String k, String v)
                        {
                            Log.i("PaymentHelper", "getPaymentChannel :: onChange  key : " + k + "  value : " + v);
                            try
                            {
                                // The reply key is parsed back as JSON, and only a key whose
                                // source_component_id equals this instance's emits channels. An
                                // empty key, an unparsable key or a different id falls through to
                                // onError. If sourceComponentId is null, no reply matches.
                                if(!TextUtils.isEmpty(k))
                                {
                                    JSONObject jsonObject = new JSONObject(k);
                                    String backSouceComponentId = jsonObject.getString("source_component_id");
                                    if(backSouceComponentId.equals(sourceComponentId))
                                    {
                                        // parseChannelInfos can return null, and that null is then
                                        // emitted as the value.
                                        subscriber.onNext(parseChannelInfos(v));
                                        subscriber.onCompleted();
                                        return;
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                Log.e("PaymentHelper", "onChange: ",e);
                            }
                            subscriber.onError(new Exception("getPaymentChannel error !!"));
                            subscriber.onCompleted();
                        }
                    };

                    kvProvider.addObserver(key.toString(), observer);
                    kvProvider.getString(key.toString());
                }
            }
        });
    }

    /**
     * Returns null when value is empty or when conversion throws ResourceException. Otherwise it
     * returns the data array of the parsed ChannelListResult, which may itself be null.
     */
    private ChannelInfo[] parseChannelInfos(String value)
    {
        ChannelInfo[] channelInfos = null;

        if(!TextUtils.isEmpty(value))
        {
            try
            {
                ChannelListResult channelListResult = ClientResourceUtils.stringToObj(value, ChannelListResult.class);
                if(channelListResult != null)
                {
                    channelInfos = channelListResult.getData();
                }
            }
            catch (ResourceException e)
            {
                Log.e("PaymentHelper", "getChannelInfos: ", e);
            }
        }

        return channelInfos;
    }

    /**
     * True only when AppFactory returns a component for the payment id.
     */
    public static boolean isPaymentAvailable()
    {
        return AppFactory.instance().getComponent("com.nd.sdp.component.payment") != null;
    }

    /**
     * A null receiver is ignored. A registered receiver gets what postPaymentResult posts, because
     * both use the same event name.
     */
    public void registerPaymentResultReceiver(EventReceiver receiver)
    {
        if(receiver != null)
        {
            EventBus.registerReceiver(receiver, "event_nd_payment_result");
        }
    }

    /**
     * A null result is not posted.
     */
    public void postPaymentResult(MapScriptable paymentResult)
    {
        if(paymentResult != null)
        {
            EventBus.postEvent("event_nd_payment_result", paymentResult);
        }
    }

    /**
     * Call this before the pay methods and before subscribing to getPaymentChannel. Those read the
     * field at call time, so a later change affects later calls.
     */
    public void setSourceComponentId(String sourceComponentId)
    {
        this.sourceComponentId = sourceComponentId;
    }

    public void unregisterPaymentResultReceiver(EventReceiver receiver)
    {
        if(receiver != null)
        {
            EventBus.unregisterReceiver(receiver);
        }
    }

    /**
     * Reads the wallet component config. A missing config, or a missing or empty property, leaves
     * walletEmoneyName unchanged, so repeated calls can only replace it with a non-empty value.
     */
    public void loadWalletConfig()
    {
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.wallet" ) ;
        if (config!= null)
        {
            String pkgName =  config.getProperty( "wallet_emoney_name", null ) ;
            if (!TextUtils.isEmpty( pkgName))
            {
                walletEmoneyName = pkgName;
            }
        }
    }

    public String getWalletEmoneyName()
    {
        return walletEmoneyName;
    }
}
