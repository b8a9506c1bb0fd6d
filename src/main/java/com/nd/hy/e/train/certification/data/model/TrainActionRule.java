package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Whether the platform lets the user into a train (result); when not, the action to take instead:
 * "redirect" to params.cmpLink or "prompt" with the message.
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainActionRule")
public class TrainActionRule extends BaseModel implements Serializable {

    /**
     * One rule per train: saving a rule for the same trainId replaces the stored one.
     */
    @PrimaryKey
    @Column
    String trainId;

    /**
     * The action matters only when this is false.
     */
    @Column
    boolean result;

    /**
     * Stored as one JSON text column (see TrainActionRule_Adapter); a null action stays null.
     */
    @Column
    TrainAction action;

    /**
     * The only setter; the rest is read-only.
     */
    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public boolean getResult() {
        return result;
    }

    public TrainAction getAction() {
        return action;
    }

    public static class TrainAction implements Serializable {

        /**
         * "redirect" or "prompt", as the type comment says. Other codes get no meaning here.
         */
        private String code;
        private String message;
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        public static class Params implements Serializable {

            /**
             * Used with the code "redirect".
             */
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }
        }
    }
}
