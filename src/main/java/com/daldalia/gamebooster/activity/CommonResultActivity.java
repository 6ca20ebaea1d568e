/*
 * Shows the completion screen after one of the app's tools runs, together with an ad and a Lottie
 * animation that plays once. Callers start it through startSimple or startDetailed, which put a
 * type and further strings into the intent. onCreate reads the type, compares it
 * case-insensitively against five resolved strings, and fills the title, status and description
 * views for the first match. In the game-booster branch the extra holds a package name, kept in
 * targetPackage, which the launch button later uses to start that app.
 */
package com.daldalia.gamebooster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.ResultAnimatorListener;
import app.boost.AppInfoUtils;
import app.text.TextTable;
import app.ui.AdActivity;
import app.util.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.iboost.gamebooster.R;

import ads.AdConfig;
import ads.AdManager;

public class CommonResultActivity extends AdActivity implements View.OnClickListener {
    // Resolved when the class loads; the results are not kept.
    static {
        TextTable.resolve(-9214283515277L);
        TextTable.resolve(-9265823122829L);
        TextTable.resolve(-9330247632269L);
        TextTable.resolve(-9377492272525L);
        TextTable.resolve(-9441916781965L);
        TextTable.resolve(-9502046324109L);
        TextTable.resolve(-9544995997069L);
        TextTable.resolve(-9587945670029L);
        TextTable.resolve(-9635190310285L);
        TextTable.resolve(-9682434950541L);
        TextTable.resolve(-9733974558093L);
        TextTable.resolve(-9789809132941L);
    }

    /**
     * Set only by the branch that shows the launch container. onClick passes it to the package
     * manager.
     */
    public String targetPackage;
    public ImageView appIconView;
    public TextView appNameView;
    public Button launchButton;
    public ImageView backButton;
    public TextView titleView;
    public TextView statusView;
    public TextView descView;
    public TextView desc2View;
    public TextView resultTextView;
    public TextView unitView;

    public LottieAnimationView animationView;

    /**
     * Made visible in onCreate before any branch runs, so the result area shows whatever the type
     * is.
     */
    public ViewGroup resultView;
    public LinearLayout launchContainer;

    /**
     * Puts only the type and one extra, under keys resolved from TextTable on each call, then
     * starts the activity from the given context.
     */
    public static void startSimple(Context context, String type, String extra) {
        Intent intent = new Intent(context, CommonResultActivity.class);
        intent.putExtra(TextTable.resolve(-7912908424589L), type);
        intent.putExtra(TextTable.resolve(-7960153064845L), extra);
        context.startActivity(intent);
    }

    /**
     * Puts five strings into the intent, each under its own resolved key, before starting the
     * activity.
     */
    public static void startDetailed(Context context, String type, String result, String extra, String ramBoosted, String desc) {
        Intent intent = new Intent(context, CommonResultActivity.class);
        intent.putExtra(TextTable.resolve(-8007397705101L), type);
        intent.putExtra(TextTable.resolve(-8054642345357L), result);
        intent.putExtra(TextTable.resolve(-8101886985613L), extra);
        intent.putExtra(TextTable.resolve(-8153426593165L), ramBoosted);
        intent.putExtra(TextTable.resolve(-8209261168013L), desc);
        context.startActivity(intent);
    }

    /**
     * Supplies the ad configuration for this screen, built by AdManager from a resolved name.
     */
    @Override
    public final AdConfig createAdHolder() {
        return AdManager.create(TextTable.resolve(-9179923776909L));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_completed);

        appIconView = findViewById(R.id.iv_app_icon);
        launchButton = findViewById(R.id.btn_launch);
        appNameView = findViewById(R.id.tv_app_name);
        launchContainer = findViewById(R.id.launch_container);

        resultView = findViewById(R.id.result_view);

        backButton = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.tv_title);
        statusView = findViewById(R.id.tv_status);
        descView = findViewById(R.id.tv_desc);
        desc2View = findViewById(R.id.tv_desc2);
        resultTextView = findViewById(R.id.tv_result);
        animationView = findViewById(R.id.lottie_animation_view);

        unitView = findViewById(R.id.tv_unit);

        launchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        resultView.setVisibility(View.VISIBLE);

        // Defaults kept only when reading the matching extra throws. Otherwise the value read
        // replaces them.
        String type = TextTable.resolve(-8544268617101L);
        String extra = TextTable.resolve(-8548563584397L);
        try{
            type = getIntent().getStringExtra(TextTable.resolve(-8552858551693L));
        } catch (Exception ignore) {}

        try{
            extra = getIntent().getStringExtra(TextTable.resolve(-8600103191949L));
        } catch (Exception ignore) {}
        // Branches are tested in order and the first case-insensitive match wins. A type that
        // matches none leaves the texts as the layout sets them.
        if (type.equalsIgnoreCase(TextTable.resolve(-8647347832205L))) {
            String name = getString(R.string.boost);
            String status = getString(R.string.congratulation);
            titleView.setText(name);
            statusView.setText(status);

            String desc2 = getIntent().getStringExtra(TextTable.resolve(-8694592472461L));
            String resultText = getIntent().getStringExtra(TextTable.resolve(-8746132080013L));
            String unit = getIntent().getStringExtra(TextTable.resolve(-8801966654861L));
            // TextUtils.isEmpty is true for null and for an empty string, so a missing or blank
            // value hides its view. setText still runs either way.
            descView.setVisibility(TextUtils.isEmpty(extra) ? View.GONE : View.VISIBLE);
            descView.setText(extra);
            desc2View.setVisibility(TextUtils.isEmpty(desc2) ? View.GONE : View.VISIBLE);
            desc2View.setText(desc2);
            resultTextView.setVisibility(TextUtils.isEmpty(resultText) ? View.GONE : View.VISIBLE);
            resultTextView.setText(resultText);
            unitView.setVisibility(TextUtils.isEmpty(unit) ? View.GONE : View.VISIBLE);
            unitView.setText(unit);
        } else if(type.equalsIgnoreCase(TextTable.resolve(-8849211295117L))){
            String name = getString(R.string.cpu_cooler);
            String status = getString(R.string.congratulation);
            titleView.setText(name);
            statusView.setText(status);

            // In this branch the extra fills the second description line, and descView is left as
            // the layout sets it.
            if(!TextUtils.isEmpty(extra)){
                desc2View.setVisibility(View.VISIBLE);
                desc2View.setText(extra);
            }else{
                desc2View.setVisibility(View.GONE);
            }
        } else if(type.equalsIgnoreCase(TextTable.resolve(-8900750902669L))){
            String name = getString(R.string.game_booster);
            String status = getString(R.string.congratulation);
            // The extra is taken as a package name. It drives the label and icon shown here and,
            // through targetPackage, the launch button.
            targetPackage = extra;
            launchContainer.setVisibility(View.VISIBLE);
            String appName = AppInfoUtils.getAppLabel(activity, targetPackage);
            Drawable icon = AppInfoUtils.getAppIcon(activity, targetPackage);
            appNameView.setText(appName);
            appIconView.setImageDrawable(icon);

            titleView.setText(name);
            statusView.setText(status);

            String optimized = getString(R.string.optimized);
            desc2View.setVisibility(View.VISIBLE);
            desc2View.setText(optimized);
        } else if(type.equalsIgnoreCase(TextTable.resolve(-8965175412109L))){
            String name = getString(R.string.gfx_tool);
            String status = getString(R.string.congratulation);
            String optimized = getString(R.string.optimized);
            titleView.setText(name);
            statusView.setText(status);

            // The check tests the optimized resource string, not the extra, so the extra plays no
            // part in this branch.
            if(!TextUtils.isEmpty(optimized)){
                desc2View.setVisibility(View.VISIBLE);
                desc2View.setText(optimized);
            }else{
                desc2View.setVisibility(View.GONE);
            }
        } else if(type.equalsIgnoreCase(TextTable.resolve(-9029599921549L))){
            String name = getString(R.string.item_wifi_security);
            // The extra becomes the status text here instead of the congratulation string. Two
            // further extras are read only in this branch.
            String status = extra;
            titleView.setText(name);
            statusView.setText(status);

            String extraDesc = getIntent().getStringExtra(TextTable.resolve(-9072549594509L));
            String extraResult = getIntent().getStringExtra(TextTable.resolve(-9124089202061L));

            descView.setVisibility(TextUtils.isEmpty(extraDesc) ? View.GONE : View.VISIBLE);
            descView.setText(extraDesc);
            desc2View.setVisibility(TextUtils.isEmpty(extraResult) ? View.GONE : View.VISIBLE);
            desc2View.setText(extraResult);
        }

        // Called after the texts are filled, whichever branch ran.
        showAd();

        // A failed load leaves the view empty instead of throwing on the main thread.
        animationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable error) {
            }
        });
        // Loads the animation named by a resolved string. A repeat count of 0 plays it once.
        animationView.setAnimation(TextTable.resolve(-8256505808269L));
        animationView.setRepeatCount(0);
        animationView.playAnimation();
        animationView.addAnimatorListener(new ResultAnimatorListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_launch) {
            // Both the resolved value and the extra read below are discarded. Only targetPackage
            // decides what is launched.
            TextTable.resolve(-8350995088781L);
            try{
                getIntent().getStringExtra(TextTable.resolve(-8355290056077L));
            } catch (Exception ignore) {}
            PackageManager packageManager = this.getPackageManager();
            // Returns null when the package has no launchable activity or is not installed, which
            // leads to the toast instead.
            Intent intent = packageManager.getLaunchIntentForPackage(targetPackage);
            if (intent != null) {
                intent.addCategory(TextTable.resolve(-8402534696333L));
                startActivity(intent);
                // Finishing removes this screen, so leaving the launched app does not return to
                // it.
                finish();
            } else {
                ToastUtils.show(this,
                        getResources().getText(R.string.app_boost_error));
            }
        }
    }
}
