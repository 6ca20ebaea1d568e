/*
 * Runs the launch screen. It either asks the user to accept the terms and privacy policy, or plays
 * a timed intro, and then hands off to MainActivity. onCreate reads a stored flag that defaults to
 * true. While it is set, the screen picks a UI language from the system locale, turns parts of the
 * agreement text into clickable links, and waits for the start button with the checkbox ticked.
 * Otherwise it fades in the icon, description and container and posts a delayed runnable. Both
 * paths start a background load, then either fetch Remote Config or register ads and navigate.
 * navigateToMain is gated by canNavigate, which the shown code sets only when the config fetch is
 * skipped.
 */
package com.daldalia.gamebooster.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import splash.LoadErrorConsumer;
import splash.LoadSuccessConsumer;
import splash.PrivacyClickListener;
import splash.SplashCallback;
import splash.SplashDelayRunnable;
import splash.TermsClickListener;

import ads.AdManager;
import ads.AdConfig;
import ads.InterstitialAdHolder;
import ads.NativeAdHolder;
import ads.OpenAdHolder;
import admodes.AdMode;
import app.animation.AlphaAnimationBuilder;
import app.animation.FadeAnimation;
import app.host.HostScreen;
import io.reactivex.rxjava3.core.Observable;
import callbacks.ConfigCompleteListener;
import callbacks.ConfigDoneCallback;
import androidx.core.content.ContextCompat;
import config.ConfigFetchListener;
import config.ConfigFetchTask;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import prefs.AppPrefs;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.text.TextTable;
import textlinks.TextLink;
import textlinks.TextLinkMovementMethod;
import textlinks.TextLinkSpan;
import com.blankj.utilcode.util.CollectionUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LanguageUtils;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.db.AppDatabase;
import com.daldalia.gamebooster.db.AppInfoDao;
import com.daldalia.gamebooster.db.MyDB;
import com.daldalia.gamebooster.model.ModelAd;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends AppCompatActivity {
    public ImageView appIconView;
    public LinearLayout container;
    public TextView shortDescView;
    public Button startButton;
    public AppCompatCheckBox privacyCheckBox;
    public TextView agreePrivacyText;
    public static final int INITIAL_STATE = 0;

    public ViewGroup normalSplashLayout;
    public LinearLayout privacyPolicyLayout;
    public LottieAnimationView lottieAnimationView;
    public AppInfoDao appInfoDao;
    /**
     * Holds the background load subscribed in onCreate, so it can be cancelled as a unit in
     * onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * True until the user accepts. onCreate replaces it with the stored value, and the start
     * button sets it to false once accepted.
     */
    public boolean needsPrivacyConsent = true;

    /**
     * Gate for navigateToMain. Until it is true, navigation requests are ignored.
     */
    public boolean canNavigate = false;

    @Override
    public final void onDestroy()
    {
        // Disposing ends the load subscription so its pipeline, which holds this activity, stops
        // when the activity is destroyed.
        if (disposables != null) disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Initialize UI Components
        appIconView = findViewById(R.id.iv_app_icon);
        container = findViewById(R.id.container);
        shortDescView = findViewById(R.id.shortDesText);
        privacyCheckBox = findViewById(R.id.checkBoxPrivacy);
        agreePrivacyText = findViewById(R.id.textViewAgreePrivacy);
        startButton = findViewById(R.id.startAppBtn);
        normalSplashLayout = findViewById(R.id.normalSplash);
        privacyPolicyLayout = findViewById(R.id.acceptPrivacyPolicySplash);
        lottieAnimationView = findViewById(R.id.lottie_animation_view);


        // The default of true means a device with no stored value yet sees the consent screen.
        needsPrivacyConsent = AppPrefs.get(this).storage.decodeBool(TextTable.resolve(-28528751445389L), true);

        if (needsPrivacyConsent)
        {
            // The preset locales are built from resolved language and country strings. The chain
            // below compares only their language part, except for the Chinese case.
            Locale currentLocale = LanguageUtils.getAppliedLanguage();
            Locale systemLocale = LanguageUtils.getSystemLanguage();
            Locale firstPresetLocale = new Locale(TextTable.resolve(-16378288965005L), TextTable.resolve(-16391173866893L));
            Locale secondPresetLocale = new Locale(TextTable.resolve(-16395468834189L), TextTable.resolve(-16408353736077L));
            Locale thirdPresetLocale = new Locale(TextTable.resolve(-16412648703373L), TextTable.resolve(-16425533605261L));
            Locale fourthPresetLocale = new Locale(TextTable.resolve(-16429828572557L), TextTable.resolve(-16447008441741L));
            Locale fifthPresetLocale = new Locale(TextTable.resolve(-16451303409037L), TextTable.resolve(-16464188310925L));
            Locale sixthPresetLocale = new Locale(TextTable.resolve(-16468483278221L), TextTable.resolve(-16481368180109L));
            Locale seventhPresetLocale = new Locale(TextTable.resolve(-16485663147405L), TextTable.resolve(-16498548049293L));
            Locale eighthPresetLocale = new Locale(TextTable.resolve(-16502843016589L), TextTable.resolve(-16515727918477L));
            Locale ninthPresetLocale = new Locale(TextTable.resolve(-16520022885773L), TextTable.resolve(-16532907787661L));
            Locale tenthPresetLocale = new Locale(TextTable.resolve(-16537202754957L), TextTable.resolve(-16550087656845L));
            Locale eleventhPresetLocale = new Locale(TextTable.resolve(-16554382624141L), TextTable.resolve(-16567267526029L));
            Locale twelfthPresetLocale = new Locale(TextTable.resolve(-16571562493325L), TextTable.resolve(-16584447395213L));
            Locale DefaultLocale = Locale.US;



            // The first branch whose language matches wins, and the country is ignored. For
            // example, German in any country yields Locale.GERMAN, and a language no branch names
            // falls through to Locale.US.
            if (systemLocale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
                DefaultLocale = Locale.GERMAN;
            }else if (systemLocale.getLanguage().equals(firstPresetLocale.getLanguage())) {
                DefaultLocale = firstPresetLocale;
            }else if (systemLocale.getLanguage().equals(Locale.FRANCE.getLanguage())) {
                DefaultLocale = Locale.FRANCE;
            }else if (systemLocale.getLanguage().equals(Locale.ITALY.getLanguage())) {
                DefaultLocale = Locale.ITALY;
            }else if (systemLocale.getLanguage().equals(thirdPresetLocale.getLanguage())) {
                DefaultLocale = thirdPresetLocale;
            }else if (systemLocale.getLanguage().equals(Locale.JAPAN.getLanguage())) {
                DefaultLocale = Locale.JAPAN;
            }else if (systemLocale.getLanguage().equals(Locale.KOREA.getLanguage())) {
                DefaultLocale = Locale.KOREA;
            }else if (systemLocale.getLanguage().equals(Locale.CHINA.getLanguage())) {
                // Chinese is split by country. zh-TW, or the twelfth preset's country, gives
                // TRADITIONAL_CHINESE, and any other country such as zh-CN gives
                // SIMPLIFIED_CHINESE.
                if (systemLocale.getCountry().equals(Locale.TAIWAN.getCountry()) ||
                        systemLocale.getCountry().equals(twelfthPresetLocale.getCountry())) {
                    DefaultLocale = Locale.TRADITIONAL_CHINESE;
                } else {
                    DefaultLocale = Locale.SIMPLIFIED_CHINESE;
                }
            }else if (systemLocale.getLanguage().equals(secondPresetLocale.getLanguage())) {
                DefaultLocale = secondPresetLocale;
            }else if (systemLocale.getLanguage().equals(fourthPresetLocale.getLanguage())) {
                DefaultLocale = fourthPresetLocale;
            }else if (systemLocale.getLanguage().equals(fifthPresetLocale.getLanguage())) {
                DefaultLocale = fifthPresetLocale;
            }else if (systemLocale.getLanguage().equals(sixthPresetLocale.getLanguage())) {
                DefaultLocale = sixthPresetLocale;
            }else if (systemLocale.getLanguage().equals(seventhPresetLocale.getLanguage())) {
                DefaultLocale = seventhPresetLocale;
            }else if (systemLocale.getLanguage().equals(eighthPresetLocale.getLanguage())) {
                DefaultLocale = eighthPresetLocale;
            }else if (systemLocale.getLanguage().equals(ninthPresetLocale.getLanguage())) {
                DefaultLocale = ninthPresetLocale;
            }else if (systemLocale.getLanguage().equals(tenthPresetLocale.getLanguage())) {
                DefaultLocale = tenthPresetLocale;
            }else if (systemLocale.getLanguage().equals(eleventhPresetLocale.getLanguage())) {
                DefaultLocale = eleventhPresetLocale;
            }else {
                DefaultLocale = Locale.US;
            }

            // Only the language is compared, so an applied zh-CN is not replaced by a chosen
            // TRADITIONAL_CHINESE, since both are "zh". A language is applied when none is applied
            // yet or when the languages differ.
            if (currentLocale == null || !currentLocale.getLanguage().equals(DefaultLocale.getLanguage())) {
                LanguageUtils.applyLanguage(DefaultLocale);
            }

            // Show PrivacyPolicyLayout
            normalSplashLayout.setVisibility(View.GONE);
            privacyPolicyLayout.setVisibility(View.VISIBLE);

            // Two links are built, one for terms and one for privacy. Each is drawn in the accent
            // colour and has a listener that receives this activity.
            ArrayList<TextLink> links = new ArrayList<>();

            TextLink termsLink = new TextLink(getString(R.string.agree_to_term_of_use));
            termsLink.textColor = ContextCompat.getColor(this, R.color.colorAccent);
            termsLink.clickListener = new TermsClickListener(this);
            links.add(termsLink);

            TextLink privacyLink = new TextLink(getString(R.string.agree_to_privacy_policy));
            privacyLink.textColor = ContextCompat.getColor(this, R.color.colorAccent);
            privacyLink.clickListener = new PrivacyClickListener(this);
            links.add(privacyLink);

            TextView tv=agreePrivacyText;
            if (links.isEmpty()) {
                throw new IllegalArgumentException("link list is empty");
            }
            Context context = tv.getContext();
            CharSequence text = tv.getText();
            // The loop below adds and removes entries, so it works on a copy rather than on the
            // list built above.
            ArrayList<TextLink> linksInner = new ArrayList<>();
            linksInner.addAll(links);

            // Replace each pattern link by one link per match in the text
            int index = 0;
            int count = linksInner.size();
            while (index < count) {
                if (linksInner.get(index).pattern != null) {
                    TextLink link = linksInner.get(index);
                    Pattern pattern = link.pattern;
                    if (pattern != null) {
                        Matcher matcher = pattern.matcher(text);
                        if (matcher != null) {
                            while (matcher.find()) {
                                TextLink matchLink = new TextLink(link);
                                matchLink.setText(text.subSequence(matcher.start(), matcher.end()).toString());
                                linksInner.add(matchLink);
                            }
                        }
                    }

                    linksInner.remove(index);
                    count--;
                    continue;
                }
                index++;
            }

            if (linksInner.size() != 0) {
                count = linksInner.size();

                // Prepended and appended words are merged into the text and into the link itself,
                // so the span created later covers the added words too. When both are set, the
                // appended step runs second, on the text the prepend step produced.
                for (int i = 0; i < count; i++) {
                    TextLink link = linksInner.get(i);
                    if (link.prependedText != null) {
                        // One space separates the extra words from the link text. For example,
                        // prependedText "read" before "policy" rewrites occurrences of "policy" to
                        // "read policy".
                        String prepended = link.prependedText + " " + link.text;
                        text = TextUtils.replace(text, new String[]{link.text}, new String[]{prepended});
                        linksInner.get(i).setText(prepended);
                    }

                    if (link.appendedText != null) {
                        String appended = link.text + " " + link.appendedText;
                        text = TextUtils.replace(text, new String[]{link.text}, new String[]{appended});
                        linksInner.get(i).setText(appended);
                    }
                }

                // The spannable is created once from the fully rewritten text, so every link is
                // matched against the same final string.
                SpannableString spannable = null;
                for (TextLink link : linksInner) {
                    if (spannable == null) {
                        spannable = SpannableString.valueOf(text);
                    }

                    // Quoting makes the link text match literally, even if it contains regex
                    // symbols, and every occurrence gets its own span.
                    Pattern pattern = Pattern.compile(Pattern.quote(link.text));
                    Matcher matcher = pattern.matcher(text);

                    while (matcher.find()) {
                        int start = matcher.start();
                        if (start >= 0) {
                            String linkText = link.text;
                            if (linkText != null) {
                                int end = linkText.length() + start;
                                // Any span already overlapping the new range is returned here.
                                // When none is found, the match is linked directly.
                                TextLinkSpan[] existingSpans = spannable.getSpans(start, end, TextLinkSpan.class);
                                if (existingSpans.length == 0) {
                                    // Exclusive at both ends, so text typed at
                                    // either edge is not pulled into the link.
                                    spannable.setSpan(new TextLinkSpan(context, link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    continue;
                                }

                                // Spans inside the new range are replaced; any other overlap keeps the old span
                                boolean allCovered = true;
                                // Example: an old span [5,10) under a new match [3,12) is removed
                                // and replaced. An old span [5,15) only overlaps, so it stays and
                                // the match gets no span. Spans removed earlier in this loop
                                // remain removed even if a later one stops the replacement.
                                for (TextLinkSpan span : existingSpans) {
                                    int spanStart = spannable.getSpanStart(span);
                                    int spanEnd = spannable.getSpanEnd(span);
                                    if (start <= spanStart && end >= spanEnd) {
                                        spannable.removeSpan(span);
                                    } else {
                                        allCovered = false;
                                        break;
                                    }
                                }

                                if (allCovered) {
                                    spannable.setSpan(new TextLinkSpan(context, link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }

                tv.setText(spannable);

                MovementMethod movementMethod = tv.getMovementMethod();
                // The movement method is installed only when the view allows clickable links and
                // does not already use this kind. The lazily created instance is shared by every
                // view that gets it.
                if ((movementMethod == null || !(movementMethod instanceof TextLinkMovementMethod)) && tv.getLinksClickable()) {
                    if (TextLinkMovementMethod.instance == null) {
                        TextLinkMovementMethod.instance = new TextLinkMovementMethod();
                    }

                    tv.setMovementMethod(TextLinkMovementMethod.instance);
                }
            }

            startButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Check if the checkbox is checked
                    if (privacyCheckBox.isChecked()) {

                        // Storing false here makes later launches take the intro path.
                        // navigateToMain still checks canNavigate, so a tap before it is set only
                        // records the consent.
                        AppPrefs.get(SplashActivity.this).storage.encode(TextTable.resolve(-29447874446733L), false);
                        needsPrivacyConsent = false; // Update consent state
                        navigateToMain();

                    } else {
                        // If not checked, show a message to the user
                        Toast.makeText(SplashActivity.this, getString(R.string.please_agree_to_the_privacy_policy), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else
        {
            // Hide PrivacyPolicyLayout
            normalSplashLayout.setVisibility(View.VISIBLE);
            privacyPolicyLayout.setVisibility(View.GONE);

            // This runnable fires 5000 ms after posting, on the description view's message queue,
            // so it runs after the 3000 ms fades.
            shortDescView.postDelayed(new SplashDelayRunnable(this), 5000);
            lottieAnimationView.playAnimation();

            // The icon and description start hidden, so they do not show at full opacity before
            // their fades begin.
            appIconView.setVisibility(View.INVISIBLE);
            shortDescView.setAlpha(0);

            AlphaAnimationBuilder animShowIcon = FadeAnimation.create(appIconView);
            animShowIcon.animateAlpha(0f, 1f);
            // Each of the three fades lasts 3000 ms. Only the icon fade gets a stop listener,
            // which receives this activity.
            animShowIcon.holder.duration=3*1000L;
            animShowIcon.holder.onStopListener=new SplashCallback(this);
            // The icon, hidden above, is shown when its fade begins.
            animShowIcon.holder.host=new HostScreen(appIconView);
            animShowIcon.startAnimation();

            AlphaAnimationBuilder animShowDesc = FadeAnimation.create(shortDescView);
            animShowDesc.animateAlpha(0f, 1f);
            animShowDesc.holder.duration=3*1000L;
            animShowDesc.startAnimation();

            AlphaAnimationBuilder animShowButtons = FadeAnimation.create(container);
            animShowButtons.animateAlpha(0f, 1f);
            animShowButtons.holder.duration=3*1000L;
            animShowButtons.startAnimation();

        }


        // The DAO is fetched only if it is not already set.
        if (appInfoDao == null) appInfoDao = AppDatabase.getInstance(this).getAppInfoDao();
        // A single TRUE value is mapped with this activity's callback on an io thread, and the
        // result is delivered to the consumers on the main thread. The subscription is kept in
        // disposables so onDestroy can cancel it.
        disposables.add(Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new SplashCallback(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadSuccessConsumer(), new LoadErrorConsumer()));

        // When an update is due, Remote Config is fetched and activated with a minimum fetch
        // interval of 3600 s. The result is handed to a listener chain that ends in a callback
        // holding this activity. canNavigate is left false in this branch.
        if (MyDB.shouldUpdateConfig()) {
            ConfigFetchTask task = new ConfigFetchTask(new ConfigDoneCallback(this));
            ConfigFetchListener listener = new ConfigFetchListener(task);
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L).build());
            remoteConfig.fetchAndActivate().addOnCompleteListener(new ConfigCompleteListener(remoteConfig, listener, 2));
        }
        else
        {
            // Without a config update, navigation is unlocked and ads are registered straight
            // away.
            canNavigate=true;
            loadAds();
            // With consent already given, the screen leaves immediately. Otherwise it waits for
            // the start button.
            if (!needsPrivacyConsent) navigateToMain();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View root=findViewById(R.id.root);
        // The parity of the current millisecond picks one of two backgrounds on each resume. For
        // example, 1001 is odd and gives bg_main2. The null check keeps layouts without the root
        // id from failing.
        if (root!=null) root.setBackgroundResource(System.currentTimeMillis()%2==0? R.drawable.bg_main :R.drawable.bg_main2);
    }

    /**
     * Each stored ad model is registered in AdManager's static collections under its key. A null
     * or empty list returns before anything is registered or preloaded. The first matching type
     * check decides where a model goes, and a model that matches no check is skipped.
     */
    public final void loadAds() {
        ArrayList<ModelAd> list = MyDB.getDbAd().getDataList();
        if (CollectionUtils.isEmpty(list)) return;
        for (ModelAd model : list) {
            if (model.isBanner()) {
                AdConfig bannerAd = new AdConfig(this, model.getId(), model.getValue());
                AdMode adMode = model.getAdMode();
                // Only the three banner modes set a size here. Any other mode keeps whatever size
                // AdConfig starts with.
                if (adMode == AdMode.BANNER_LARGE) {
                    bannerAd.adSize = AdSize.LARGE_BANNER;
                }
                if (adMode == AdMode.BANNER_SMART) {
                    bannerAd.adSize = AdSize.SMART_BANNER;
                }
                if (adMode == AdMode.BANNER_NORMAL) {
                    bannerAd.adSize = AdSize.BANNER;
                }
                AdManager.banners.put(model.getKey(), bannerAd);
            } else if (model.isInter()) {
                InterstitialAdHolder interAd = new InterstitialAdHolder(this, model.getId(), model.getValue());
                AdManager.interstitials.put(model.getKey(), interAd);
            } else if (model.isNative()) {
                NativeAdHolder nativeAd = new NativeAdHolder(this, model.getId(), model.getValue());
                AdManager.natives.put(model.getKey(), nativeAd);
            } else if (model.isOpen()) {
                OpenAdHolder openAd = new OpenAdHolder(this, model.getId(), model.getValue());
                AdManager.openAds.put(model.getKey(), openAd);
            } else if (model.isApp()) {
                // The app model fills the shared app id and value instead of a map. If several app
                // models are stored, the last one wins.
                AdManager.appId = model.getId();
                AdManager.appValue = model.getValue();
            }
        }
        // Only the interstitial stored under this key is prepared and loaded up front. If no such
        // key was registered, nothing is preloaded.
        String key = TextTable.resolve(-57413240205L);
        InterstitialAdHolder inter=AdManager.interstitials.get(key);
        if (inter != null) {
            inter.prepare();
            inter.load();
        }
    }

    public final void navigateToMain() {
        // This guard makes early calls, such as the start button before canNavigate is set,
        // no-ops. finish removes the splash from the back stack, so Back does not return to it.
        if (!canNavigate) return;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Opens the URL with an intent whose action is resolved from the text table. When no app can
     * handle it, a long toast tells the user and the stack trace is printed instead of the
     * exception propagating.
     */
    public static void openUrl(SplashActivity act, String url) {
        try {
            act.startActivity(
                    new Intent(
                            TextTable.resolve(
                                    -16262324848013L
                            ), Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(act,
                    act.getString(R.string.no_app_handle_this_request),
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
}
