/*
 * Ignores which text was tapped and always opens the terms of use through SplashActivity.openUrl.
 */
package splash;

import com.daldalia.gamebooster.activity.SplashActivity;
import com.iboost.gamebooster.R;

import textlinks.TextLink;

/** Opens the terms of use when its link in the consent text is tapped. */
public final class TermsClickListener implements TextLink.OnClickListener {
    public final SplashActivity activity;

    public TermsClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String clickedText) {
        // The URL comes from a string resource, so it can change without touching this class.
        SplashActivity.openUrl(activity, activity.getString(R.string.terms_of_use_url));
    }
}
