package com.nd.ele.android.exp.ability.vp.prepare;

import java.io.Serializable;

/**
 * Launch settings of an ability exam's prepare page.
 */
public class AbilityPrepareConfig implements Serializable {

    /**
     * Serializable, so the config can be put in an Intent or Bundle.
     */
    private String mAbilityExamId;

    public String getAbilityExamId() {
        return mAbilityExamId;
    }

    public static class Builder {

        private String mAbilityExamId;

        public Builder setAbilityExamId(String abilityExamId) {
            mAbilityExamId = abilityExamId;
            return this;
        }

        /**
         * Each build makes a new config with the current id, so later setter calls leave configs
         * already built unchanged.
         */
        public AbilityPrepareConfig build() {
            AbilityPrepareConfig config = new AbilityPrepareConfig();
            config.mAbilityExamId = mAbilityExamId;
            return config;
        }
    }
}
