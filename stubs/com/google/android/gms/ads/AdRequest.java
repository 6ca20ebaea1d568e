// STAND-IN for Google Mobile Ads (play-services-ads): one ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a request gets when no ad is available for it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * The builder takes no keywords or extras, unlike the SDK.
     */
    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
