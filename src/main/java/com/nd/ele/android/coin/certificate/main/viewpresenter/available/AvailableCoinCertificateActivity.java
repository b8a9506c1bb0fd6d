package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificateList;
import com.nd.ele.android.coin.certificate.main.CoinCertificateComponent;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificateAppHelper;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseCoinCertificateActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The page "available": the user's certificates that can unlock the configured object (a train,
 * course or chapter). Using one tells the server, then the other parts (the success or error
 * event with the object's type); on success the page closes.
 */
public class AvailableCoinCertificateActivity extends BaseCoinCertificateActivity {

    private static final String EXTRA_CONFIG = "coin_certificate_config";

    private CoinCertificateConfig mConfig;

    public static void launch(Context context, CoinCertificateConfig config) {
        Intent intent = new Intent(context, AvailableCoinCertificateActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the base class sets up the delegate that calls load
        // there, and getCertificates reads mConfig.
        mConfig = (CoinCertificateConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        super.onCreate(savedInstanceState);
        // A config must be in the intent; launching without one throws here.
        setTitle(getString(R.string.ele_coin_available_title, mConfig.getObjectName()));
    }

    @Override
    protected Observable<CoinCertificateList> getCertificates() {
        return CoinCertificateAppHelper.getInstance().getApi()
                .getAvailableCoinCertificates(mConfig.getObjectId(), mConfig.getObjectType());
    }

    @Override
    protected int getEmptyTipResId() {
        return R.string.ele_coin_available_empty;
    }

    @Override
    protected void bindAction(TextView btnAction, final CoinCertificate certificate) {
        btnAction.setText(R.string.ele_coin_use);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                use(certificate);
            }
        });
    }

    private void use(CoinCertificate certificate) {
        // The body names the object to unlock with the same three values the page was opened with.
        Map<String, String> object = new HashMap<>();
        object.put("object_id", mConfig.getObjectId());
        object.put("object_type", mConfig.getObjectType());
        object.put("object_name", mConfig.getObjectName());
        // Bound to the page like the list load, and run on the io scheduler through request().
        bind(request(CoinCertificateAppHelper.getInstance().getApi().useCoinCertificate(certificate.getId(), object))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CoinCertificate>() {
                    @Override
                    public void call(CoinCertificate used) {
                        onUsed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        onUseError(e);
                    }
                }));
    }

    private void onUsed() {
        // The event carries only the object's type, under KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE.
        AppFactory.instance().triggerEvent(this, CoinCertificateComponent.EVENT_USE_COIN_CERTIFICATE_SUCCESS, objectParam());
        Toast.makeText(this, R.string.ele_coin_use_success, Toast.LENGTH_SHORT).show();
        // The page closes only on success.
        finish();
    }

    private void onUseError(Throwable e) {
        // After an error the page stays open, so another certificate can be tried.
        AppFactory.instance().triggerEvent(this, CoinCertificateComponent.EVENT_USE_COIN_CERTIFICATE_ERROR, objectParam());
        // For an InternalServerException this is the server's own message.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private MapScriptable<String, Object> objectParam() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(CoinCertificateComponent.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE, mConfig.getObjectType());
        return param;
    }
}
