/*
 * Animates a column of seven labelled check rows for a Wi-Fi scan. The constructor shifts the
 * whole view up by seven row heights. Each call to slideInItem moves a view down by one row, and
 * when the slide begins it starts a rotation on the icon of the row chosen by currentIndex.
 * Inflation labels each row, starts the first slide on this view and fixes the height to seven
 * rows. The two animator fields hold only the latest slide and rotation, which are cancelled when
 * the view is detached.
 */
package com.mirilio.wifi.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iboost.gamebooster.R;

import scan.RotationListener;

public class WifiScanItemContainerView extends LinearLayout {

    public int currentIndex = 0;

    /**
     * Pixel height of one row, read from the wifi_scan_item_height dimension; every offset and
     * height here derives from it.
     */
    public float itemHeight;

    public View internetItem;
    public View captivePortalItem;
    public View encryptionItem;
    public View dnsItem;
    public View arpItem;
    public View sslItem;
    public View speedTestItem;

    public View itemContainer;

    public ObjectAnimator slideAnimator;
    public ObjectAnimator rotateAnimator;


    public WifiScanItemContainerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        itemHeight = getResources().getDimension(R.dimen.wifi_scan_item_height);
        // start with all seven items shifted out of view above
        setTranslationY(itemHeight * -7);
    }

    /**
     * Each call targets the view's current translationY plus one row, so repeated calls step down
     * row by row. With itemHeight 40 and a start of -280, the first call ends at -240. Each call
     * replaces slideAnimator, so only the most recent slide is cancelled on detach.
     */
    public final void slideInItem(final View view) {
        slideAnimator = ObjectAnimator.ofFloat(
                view, "translationY", view.getTranslationY() + itemHeight);
        // onAnimationStart fires after this 200ms delay, so the row's icon starts spinning 200ms
        // after the call, while the 500ms slide runs.
        slideAnimator.setStartDelay(200);
        slideAnimator.setDuration(500);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ImageView imageView = null;
                // currentIndex picks the row, in an order that differs from the inflation order: 2
                // is the DNS row and 5 the encryption row. Any value of 6 or more falls to the
                // speed-test row. Nothing here changes currentIndex.
                switch (currentIndex) {
                    case 0:
                        imageView = internetItem.findViewById(R.id.iv_icon);
                        break;
                    case 1:
                        imageView = captivePortalItem.findViewById(R.id.iv_icon);
                        break;
                    case 2:
                        imageView = dnsItem.findViewById(R.id.iv_icon);
                        break;
                    case 3:
                        imageView = arpItem.findViewById(R.id.iv_icon);
                        break;
                    case 4:
                        imageView = sslItem.findViewById(R.id.iv_icon);
                        break;
                    case 5:
                        imageView = encryptionItem.findViewById(R.id.iv_icon);
                        break;
                    default:
                        imageView = speedTestItem.findViewById(R.id.iv_icon);
                        break;
                }
                rotateAnimator = ObjectAnimator.ofFloat(
                        imageView, "rotation", 0, 360);
                rotateAnimator.setDuration(800);
                // Only index 6 spins without end; every other index turns once in 800ms.
                if(currentIndex == 6){
                    rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                }
                rotateAnimator.setInterpolator(new LinearInterpolator());
                // The listener receives this container and the spinning icon.
                rotateAnimator.addListener(new RotationListener(WifiScanItemContainerView.this, imageView));
                rotateAnimator.start();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        slideAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Either animator may still be null if no slide or rotation has started.
        if(null != slideAnimator){
            slideAnimator.cancel();
            slideAnimator.removeAllListeners();
        }
        if(null != rotateAnimator){
            rotateAnimator.cancel();
            rotateAnimator.removeAllListeners();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        internetItem = findViewById(R.id.item_internet_connection);
        TextView textView = internetItem.findViewById(R.id.iv_text);
        // Each row must contain iv_text and iv_icon children; the label is set here from a string
        // resource.
        textView.setText(R.string.wifi_scan_type_locked);
        captivePortalItem = findViewById(R.id.item_no_captive_portal);
        textView = captivePortalItem.findViewById(R.id.iv_text);
        textView.setText(R.string.wifi_scan_type_no_captive_portal);
        dnsItem = findViewById(R.id.item_dns);
        textView = dnsItem.findViewById(R.id.iv_text);
        textView.setText(R.string.wifi_scan_type_dns);
        arpItem = findViewById(R.id.item_arp);
        textView = arpItem.findViewById(R.id.iv_text);
        textView.setText(R.string.wifi_scan_type_arp);
        sslItem = findViewById(R.id.item_ssl);
        textView = sslItem.findViewById(R.id.iv_text);
        textView.setText(R.string.wifi_scan_type_ssl);
        encryptionItem = findViewById(R.id.item_encryption);
        textView = encryptionItem.findViewById(R.id.iv_text);
        textView.setText(R.string.wifi_scan_type_encrypted);
        speedTestItem = findViewById(R.id.item_speed_test);
        textView = speedTestItem.findViewById(R.id.iv_text);
        textView.setText(R.string.wifi_scan_type_speed);

        itemContainer = findViewById(R.id.ll_container);

        // Starts the first slide on the whole container, so its spinning icon is the one picked by
        // currentIndex 0.
        slideInItem(this);

        ViewGroup.LayoutParams params = getLayoutParams();
        // The height is fixed to exactly seven rows. For example, itemHeight 40.5px gives 283.5,
        // which the int cast truncates to 283. A parent that assigns the params only after
        // inflation leaves them null here; the row container below then holds the seven rows.
        if (params != null) {
            params.height = (int) (itemHeight * 7);
            setLayoutParams(params);
        }

        ViewGroup.LayoutParams containerParams = itemContainer.getLayoutParams();
        // Unlike the view's own params, these are not null-checked, so ll_container must exist and
        // already have layout params.
        containerParams.height = (int) (itemHeight * 7);
        itemContainer.setLayoutParams(containerParams);

    }

}
