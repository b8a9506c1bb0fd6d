package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificateList;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificateAppHelper;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseCoinCertificateActivity;

import rx.Observable;

/** The page "my": all the user's coin certificates, each with its status. */
public class MyCoinCertificateActivity extends BaseCoinCertificateActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCoinCertificateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ele_coin_my_title);
    }

    @Override
    protected Observable<CoinCertificateList> getCertificates() {
        // No object filter: this asks for every certificate of the user, whatever its status.
        return CoinCertificateAppHelper.getInstance().getApi().getMyCoinCertificates();
    }

    @Override
    protected int getEmptyTipResId() {
        return R.string.ele_coin_my_empty;
    }

    @Override
    protected void bindAction(TextView btnAction, CoinCertificate certificate) {
        int status;
        switch (certificate.getStatus()) {
            case CoinCertificate.STATUS_USED:
                status = R.string.ele_coin_status_used;
                break;
            case CoinCertificate.STATUS_EXPIRED:
                status = R.string.ele_coin_status_expired;
                break;
            // Any status other than used or expired, unknown values included, shows as usable.
            default:
                status = R.string.ele_coin_status_usable;
                break;
        }
        btnAction.setText(status);
        // The button only shows the status and is never clickable on this page.
        btnAction.setEnabled(false);
    }
}
