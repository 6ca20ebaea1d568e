/*
 * Ignores which text was tapped and always opens the privacy policy through
 * SplashActivity.openUrl.
 */
package splash;

import com.daldalia.gamebooster.activity.SplashActivity;
import com.iboost.gamebooster.R;

import textlinks.TextLink;

/** Opens the privacy policy when its link in the consent text is tapped. */
public final class PrivacyClickListener implements TextLink.OnClickListener {
    public final SplashActivity activity;

    public PrivacyClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String clickedText) {
        // The URL comes from a string resource, so it can change without touching this class.
        SplashActivity.openUrl(activity, activity.getString(R.string.privacy_policy_url));
    }
}
