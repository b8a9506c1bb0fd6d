// Stand-in for the ele search-tag library's EleSearchTagPlatform (outside code): the platform
// settings of the search tags (the server environment).
package com.nd.hy.android.search.tag.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public final class EleSearchTagPlatform {

    private final ProtocolConstant.ENV_TYPE environment;

    private EleSearchTagPlatform(Builder builder) {
        environment = builder.environment;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return environment;
    }

    public static class Builder {

        private ProtocolConstant.ENV_TYPE environment;

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            this.environment = environment;
            return this;
        }

        public EleSearchTagPlatform build() {
            return new EleSearchTagPlatform(this);
        }
    }
}
