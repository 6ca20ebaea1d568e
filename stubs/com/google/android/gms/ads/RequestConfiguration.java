// STAND-IN for Google Mobile Ads (play-services-ads): the global ad request settings.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder() {
        }

        /**
         * The ids are dropped here, unlike the SDK, which serves them test ads.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
