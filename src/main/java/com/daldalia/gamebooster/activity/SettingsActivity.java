/*
 * Loads saved boost options into five switches and preselects the language spinner from the
 * applied app language. Taps on the share, feedback, rate and whitelist rows go to intents, a
 * rating dialog or another activity. Every stored value is applied before its listener is
 * attached, so the listeners only receive changes made after setup. onResume refreshes the
 * whitelist and rate red dots from MMKV and AppPrefs each time the screen returns, and hides the
 * rate row once rating is recorded. createAdHolder returns this screen's ad configuration.
 */
package com.daldalia.gamebooster.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.text.TextTable;
import app.ui.AdActivity;

import listener.AutoBoostCheckListener;
import listener.GpuTurboCheckListener;
import listener.LanguageSelectListener;
import listener.NormalBoostCheckListener;
import listener.RamBoostCheckListener;
import listener.UltraBoostCheckListener;

import com.blankj.utilcode.util.LanguageUtils;
import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.activity.boost.BoostWhitelistActivity;
import com.daldalia.gamebooster.db.MyDB;
import com.suke.widget.SwitchButton;
import com.tencent.mmkv.MMKV;

import prefs.AppPrefs;

import app.util.ToastUtils;

import ads.AdConfig;
import ads.AdManager;

import java.util.Locale;

public class SettingsActivity extends AdActivity implements View.OnClickListener {

    public SwitchButton autoBoostSwitch;
    public SwitchButton gpuTurboSwitch;
    public SwitchButton normalBoostSwitch;
    public SwitchButton ramBoostSwitch;
    public SwitchButton ultraBoostSwitch;
    public ViewGroup feedbackContainer;
    public Spinner languageSpinner;
    public ViewGroup rateUsContainer;
    public View rateUsRedDot;
    public ViewGroup shareContainer;
    public View whitelistRedDot;
    public ViewGroup whitelistContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        ultraBoostSwitch = findViewById(R.id.ultraBoostSwitch);
        gpuTurboSwitch = findViewById(R.id.gpuTurboSwitch);
        autoBoostSwitch = findViewById(R.id.autoBoostSwitch);
        normalBoostSwitch = findViewById(R.id.normalBoostSwitch);
        ramBoostSwitch = findViewById(R.id.ramBoostSwitch);
        LinearLayout lang_container = findViewById(R.id.lang_container);
        languageSpinner = findViewById(R.id.spinnerLang);
        shareContainer = findViewById(R.id.share_container);
        feedbackContainer = findViewById(R.id.feedback_container);
        rateUsContainer = findViewById(R.id.rateus_container);
        whitelistContainer = findViewById(R.id.whitelist_container);

        rateUsRedDot = findViewById(R.id.rateus_red);
        whitelistRedDot = findViewById(R.id.whitelist_red);
        // The ultra and normal switches read through dedicated AppPrefs getters. The next three
        // read raw flags from the preference store.
        ultraBoostSwitch.setChecked(AppPrefs.getInstance(this).isUltraBoostEnabled());
        // With no saved value, the GPU turbo and auto boost switches default to off, while the RAM
        // switch below defaults to on.
        gpuTurboSwitch.setChecked(AppPrefs.getInstance(this).store.decodeBool(TextTable.resolve(-27467894523277L), false));
        autoBoostSwitch.setChecked(AppPrefs.getInstance(this).store.decodeBool(TextTable.resolve(-27081347466637L), false));
        normalBoostSwitch.setChecked(AppPrefs.getInstance(this).isNormalBoostEnabled());
        ramBoostSwitch.setChecked(AppPrefs.getInstance(this).store.decodeBool(TextTable.resolve(-27850146612621L), true));
        // All four rows share onClick, which picks the action by view id.
        shareContainer.setOnClickListener(this);
        feedbackContainer.setOnClickListener(this);
        rateUsContainer.setOnClickListener(this);
        whitelistContainer.setOnClickListener(this);
        // Each switch gets its listener only after its checked state has been loaded, so loading
        // the saved state does not reach these listeners.
        ultraBoostSwitch.setOnCheckedChangeListener(new UltraBoostCheckListener(this));
        gpuTurboSwitch.setOnCheckedChangeListener(new GpuTurboCheckListener(this));
        autoBoostSwitch.setOnCheckedChangeListener(new AutoBoostCheckListener(this));
        normalBoostSwitch.setOnCheckedChangeListener(new NormalBoostCheckListener(this));
        ramBoostSwitch.setOnCheckedChangeListener(new RamBoostCheckListener(this));
        // The spinner listener is cleared here and attached again only after setSelection, so the
        // saved position is applied while no listener is set.
        languageSpinner.setOnItemSelectedListener(null);
        // Spinner position for the applied language. It stays 0 when no language is applied or
        // when none of the checks below matches.
        int i = 0;
        Locale currentLocale = LanguageUtils.getAppliedLanguage();
        // Reference locales built from resolved strings. Only their language codes are compared
        // below, never their countries.
        Locale locale = new Locale(TextTable.resolve(-15609489819021L), TextTable.resolve(-15622374720909L));
        Locale locale2 = new Locale(TextTable.resolve(-15626669688205L), TextTable.resolve(-15639554590093L));
        Locale locale3 = new Locale(TextTable.resolve(-15643849557389L), TextTable.resolve(-15656734459277L));
        Locale locale4 = new Locale(TextTable.resolve(-15661029426573L), TextTable.resolve(-15678209295757L));
        Locale locale5 = new Locale(TextTable.resolve(-15682504263053L), TextTable.resolve(-15695389164941L));
        Locale locale6 = new Locale(TextTable.resolve(-15699684132237L), TextTable.resolve(-15712569034125L));
        Locale locale7 = new Locale(TextTable.resolve(-15716864001421L), TextTable.resolve(-15729748903309L));
        Locale locale8 = new Locale(TextTable.resolve(-15734043870605L), TextTable.resolve(-15746928772493L));
        Locale locale9 = new Locale(TextTable.resolve(-15751223739789L), TextTable.resolve(-15764108641677L));
        Locale locale10 = new Locale(TextTable.resolve(-15768403608973L), TextTable.resolve(-15781288510861L));
        Locale locale11 = new Locale(TextTable.resolve(-15785583478157L), TextTable.resolve(-15798468380045L));

        // Map the applied language to its position in the language spinner
        if (currentLocale != null) {
            // Checks run top to bottom and the first language match wins. For example, an applied
            // locale with language de selects position 1, fr selects 4 and ja selects 12.
            if (currentLocale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
                i = 1;
            } else if (currentLocale.getLanguage().equals(locale.getLanguage())) {
                i = 2;
            } else if (currentLocale.getLanguage().equals(locale4.getLanguage())) {
                i = 3;
            } else if (currentLocale.getLanguage().equals(Locale.FRANCE.getLanguage())) {
                i = 4;
            } else if (currentLocale.getLanguage().equals(locale5.getLanguage())) {
                i = 5;
            } else if (currentLocale.getLanguage().equals(Locale.ITALY.getLanguage())) {
                i = 6;
            } else if (currentLocale.getLanguage().equals(locale11.getLanguage())) {
                i = 7;
            } else if (currentLocale.getLanguage().equals(locale6.getLanguage())) {
                i = 8;
            } else if (currentLocale.getLanguage().equals(locale3.getLanguage())) {
                i = 9;
            } else if (currentLocale.getLanguage().equals(locale7.getLanguage())) {
                i = 10;
            } else if (currentLocale.getLanguage().equals(locale8.getLanguage())) {
                i = 11;
            } else if (currentLocale.getLanguage().equals(Locale.JAPAN.getLanguage())) {
                i = 12;
            } else if (currentLocale.getLanguage().equals(Locale.KOREA.getLanguage())) {
                i = 13;
            } else if (currentLocale.getLanguage().equals(Locale.CHINA.getLanguage())) {
                i = 14;
                // Chinese is split by country: zh with the country of Locale.TRADITIONAL_CHINESE
                // (TW) gives 15, and any other zh locale keeps 14.
                if (currentLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
                    i = 15;
                }
            } else if (currentLocale.getLanguage().equals(locale9.getLanguage())) {
                i = 16;
            } else if (currentLocale.getLanguage().equals(locale2.getLanguage())) {
                i = 17;
            } else if (currentLocale.getLanguage().equals(locale10.getLanguage())) {
                i = 18;
            }
        }
        languageSpinner.setSelection(i);
        languageSpinner.setOnItemSelectedListener(new LanguageSelectListener());
        maybeShowRating();
        showAd();
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four rows fall to default and do nothing.
        switch (view.getId()) {
            case R.id.feedback_container:
                // If no feedback address is configured, the tap does nothing. Otherwise an email
                // draft is built whose body is a version line followed by this resolved template
                // text.
                String feedback_format = TextTable.resolve(-15837123085709L);
                String feedbackEmail = MyDB.getDbConfig().getFeedbackEmail();
                if (!TextUtils.isEmpty(feedbackEmail)) {
                    String[] recipients = {feedbackEmail};
                    // The recipient goes in the EMAIL extra, and the CC extra carries one empty
                    // string.
                    String[] ccRecipients = {""};
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // For example, an app named Booster gets the subject "Feedback on Booster".
                    String subject = "Feedback on " + getResources().getString(R.string.app_name);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Version: ");
                    String versionName = "";
                    try {
                        // If the package lookup fails, versionName stays empty and the body starts
                        // with "Version: " and a line break.
                        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    sb.append(versionName);
                    sb.append("\n");
                    String body = sb.toString() + feedback_format;
                    intent.setData(Uri.parse("mailto:"));
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.EMAIL", recipients);
                    intent.putExtra("android.intent.extra.CC", ccRecipients);
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", body);
                    try {
                        // createChooser always lets the user pick an app. When no activity can
                        // take the intent, a toast asks for an email app instead of crashing.
                        startActivity(Intent.createChooser(intent, "Choose Email App"));
                        return;
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(this, "Please install an email app.");
                        return;
                    }
                } else
                    return;
            case R.id.rateus_container:
                showRatingDialog();
                return;
            case R.id.share_container:
                // Sends a plain-text share with the app name as subject and the share message as
                // text. If no app can handle it, the exception is only printed and the user sees
                // nothing.
                String appName = getString(R.string.app_name);
                String shareMessage = getString(R.string.share_message);
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", appName);
                    shareIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                    startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.whitelist_container:
                // openActivity is not declared in this class, so it comes from the AdActivity
                // hierarchy. It is given the whitelist screen class.
                openActivity(BoostWhitelistActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The whitelist dot shows when the stored flag is true or has never been written, because
        // the default is true. The read happens before the write on the next line, so this visit
        // still uses the value stored before it.
        boolean showWhitelistDot = MMKV.defaultMMKV().decodeBool(TextTable.resolve(-25436374992269L), true);
        MMKV.defaultMMKV().encode(TextTable.resolve(-25509389436301L), false);
        if (showWhitelistDot) {
            whitelistRedDot.setVisibility(View.VISIBLE);
        } else
            whitelistRedDot.setVisibility(View.GONE);
        // The rate dot is hidden once rating is recorded or when the rating state is negative. For
        // example, state 0 with no rating shows the dot, and state -1 hides it.
        if (AppPrefs.isRated() || AppPrefs.getInstance(this).getRatingState() < 0) {
            rateUsRedDot.setVisibility(View.GONE);
        } else
            rateUsRedDot.setVisibility(View.VISIBLE);

        // This method only ever hides the rate row and never makes it visible again, so after
        // rating it stays hidden while the activity lives.
        if (AppPrefs.isRated()) {
            rateUsContainer.setVisibility(View.GONE);
        }
    }



    @Override
    public final AdConfig createAdHolder() {
        // Ad configuration for this screen, looked up the same way as in MoreAppsActivity but with
        // its own resolved key.
        return AdManager.getConfig(TextTable.resolve(-15802763347341L));
    }
}
