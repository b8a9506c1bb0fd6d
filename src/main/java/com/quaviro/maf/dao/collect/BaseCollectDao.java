/*
 * Base for DAOs that call the collect endpoint: it builds the URI from the configured server host
 * and signs each request with app id, nonce and SHA-1 signature headers. Subclasses supply the
 * response and request entity types, and RANGE is a shared constant for them.
 */
package com.quaviro.maf.dao.collect;

import com.mars.smartbaseutils.net.MarsBaseDao;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.quaviro.maf.sdp.QcMafComConfig;
import com.quaviro.maf.sdp.QcMafEnvironment;
import com.quaviro.maf.utils.SHA1;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public  abstract class BaseCollectDao <RESP extends MarsNetEntity,REQ>  extends MarsBaseDao<RESP,REQ> {
    protected static final int RANGE = 30;

    public BaseCollectDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected  String getResourceUri(){
        // The host comes from QcMafEnvironment, which loads it lazily from the component's service
        // config on first use.
        return QcMafEnvironment.getQcMafServerHost()+"/api/collect";
    }

    @Override
    public  List<Header> constructHeadList(){
        //init the header
        List<Header> heardlist = new ArrayList<Header>();
        String xqcappid = QcMafComConfig.instance.getsAppKey();
        // The nonce is the current time in milliseconds, so each call of this method yields a new
        // nonce and a new signature.
        String xqcnonce =String.valueOf(System.currentTimeMillis());
         // Example: appid "a1", nonce "1000" and secret "s" hash the string "a11000s". The secret
         // itself is never sent, only this digest, and the concatenation order must stay appid,
         // nonce, secret.
         String xqcsignature  = SHA1.encode(xqcappid + xqcnonce+ QcMafComConfig.instance.getsAppSecret());
        heardlist.add(new BasicHeader("X-QC-SDP-APPID",xqcappid));  // 应用注册时生成的appid
        heardlist.add(new BasicHeader("X-QC-NONCE",xqcnonce));  //当前时间戳
        heardlist.add(new BasicHeader("X-QC-SIGNATURE",xqcsignature)); //appid, nonce, secret 按照顺序拼接成字符串后做 sha1
        return heardlist;
    }
}
