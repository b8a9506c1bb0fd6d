/*
 * Maps the t_transaction table through ORMLite and adds no fields beyond BaseSyncModel;
 * TaskTemplate refers to it as a foreign key.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "t_transaction")
public class Transaction extends BaseSyncModel {

    private static final long serialVersionUID = -2349466816088699910L;

    public Transaction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
