/*
 * Exit screen. When created it may first relaunch Activity_Select once, depending on a stored
 * "onetime" flag and a fixed ad-mode string. Until the user rates the app it shows a full-screen
 * rating dialog, controlled by the RATEME preference. When online it builds a "More Apps" panel at
 * runtime. That panel's colors, sizes, views and RecyclerView live in one MoreAppsBuilder, which
 * is shared with the network callback that fills it and with the item-tap listener. The home
 * buttons return to Activity_Select; the exit buttons finish this activity; the back key does
 * nothing.
 */
package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.revmob.RevMob;

import mobmatrix.justinappwall.mmsdk.rest.ApiInterface;

import unnamed.AdManager;
import unnamed.ApiClient;
import unnamed.ConnectionDetector;
import unnamed.MoreAppsBuilder;
import unnamed.MoreAppsCallback;
import unnamed.MoreAppsItemClickListener;
import unnamed.RecyclerItemClickListener;

public class Exit1 extends Activity {

    AdManager adManager = new AdManager();
    Dialog rateDialog;
    SharedPreferences preferences;
    /**
     * Defaults to true and is overwritten from preferences in onCreate before it is tested.
     */
    boolean rateMe = true;
    LinearLayout moreAppsLayout, recyclerLayout;
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager.initAds(this);
        setContentView(R.layout.exit1);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag is cleared before acting on it, so a later re-creation of this screen does not
        // repeat the redirect.
        if (AdManager.getFlag(this, "onetime") == 1) {
            AdManager.clearFlag(this, "onetime");
            // The switch tests a fixed string literal, so the branch is chosen by editing that
            // literal. With "NoAd" it only opens Activity_Select.
            switch ("NoAd") {
                case "AdMob": {
                    startActivity(new Intent(this, Activity_Select.class));
                    adManager.showAdMobInterstitial(this);
                    break;
                }
                case "Startapp": {
                    startActivity(new Intent(this, Activity_Select.class));
                    adManager.showStartAppAd();
                    break;
                }

                case "RevMob": {
                    startActivity(new Intent(this, Activity_Select.class));
                    // revMob is assigned by RevMob.start here and must be set before
                    // showFullscreen is called on it.
                    adManager.revMob = RevMob.start(this);
                    adManager.revMob.showFullscreen(this);
                    break;
                }
                case "NoAd": {
                    startActivity(new Intent(this, Activity_Select.class));
                    break;
                }
                case "Finish": {
                    startActivity(new Intent(this, Activity_Select.class));
                    // Finish opens Activity_Select and also ends this exit screen, unlike the
                    // other branches.
                    finish();
                    break;
                }
                case "GoBack": {
                    startActivity(new Intent(this, Activity_Select.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    break;
                }
                case "Home": {
                    startActivity(new Intent(this, Activity_Select.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    adManager.showAdMobInterstitial(this);
                    break;
                }
            }
        }
        // Read from the default shared preferences; it stays true until the rate button stores
        // false.
        rateMe = preferences.getBoolean("RATEME", true);

        if (rateMe) {

            // A full-screen, no-title theme with a transparent window background lets the
            // dialogbox layout draw over this screen.
            rateDialog = new Dialog(Exit1.this, android.R.style.Theme_NoTitleBar_Fullscreen);
            // The window feature is requested before setContentView, because Android requires
            // features to be requested before content is added.
            rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            rateDialog.setContentView(R.layout.dialogbox);
            rateDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dismisses without touching RATEME, so the dialog shows again the next
                    // time this activity is created.
                    rateDialog.dismiss();
                }
            });
            rateDialog.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AdManager.rateApp(Exit1.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Storing false stops the dialog from showing again. commit writes it
                    // synchronously.
                    editor.putBoolean("RATEME", false);
                    editor.commit();
                    rateDialog.dismiss();
                }
            });
            // Not cancelable: back and outside touches leave it open, and only close or rate
            // dismiss it.
            rateDialog.setCancelable(false);
            rateDialog.show();
        }

        // One of two prepared containers is shown. INVISIBLE hides the other one but keeps its
        // layout space.
        if (ConnectionDetector.getInstance(this).isConnected()) {

            findViewById(R.id.with_internet).setVisibility(View.VISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.INVISIBLE);
            MoreAppsBuilder moreApps = new MoreAppsBuilder();
            moreApps.activity = this;
            // Fetch the list of promoted apps
            if (ConnectionDetector.getInstance(moreApps.activity).isConnected()) {
                // These colors must be set before enqueue, because the callback shares this
                // object. headerColor is also parsed for the header background further down.
                moreApps.secondaryColor = "#BDBDBD";
                moreApps.headerColor = "#58595b";
                // enqueue returns at once. The reply goes to MoreAppsCallback holding this same
                // moreApps, so the fields set below are shared with it.
                ApiClient.createService(ApiInterface.class).GetMoreApps("YOUR_API_KEY", "YOUR_DEVELOPER_ID", "appname")
                        .enqueue(new MoreAppsCallback(moreApps));
            }
            recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            moreApps.activity = this;

            // Build the "more apps" list, sized by the screen height
            Display defaultDisplay = moreApps.activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            moreApps.screenWidth = point.x;
            moreApps.screenHeight = point.y;
            // Connectivity is checked again here. If it was lost since the earlier check, the else
            // branch gives an empty vertical root that shows nothing.
            if (ConnectionDetector.getInstance(moreApps.activity).isConnected()) {
                moreApps.rootLayout = new LinearLayout(moreApps.activity);
                LinearLayout headerLayout = new LinearLayout(moreApps.activity);
                LinearLayout footerLayout = new LinearLayout(moreApps.activity);
                TextView titleView = new TextView(moreApps.activity);
                moreApps.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                moreApps.footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Pixel heights by screen height: up to 900 gives header 48 and items 48; 901 to
                // 1280 gives 72 and 48; 1281 to 1920 gives 96 and 72; taller gives 114 and 96. For
                // example, a 720x1280 display has height 1280 and gets header 72 and items 48.
                // Text size is 18 in every bucket.
                if (moreApps.screenHeight <= 900) {
                    titleView.setTextSize(18.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48);
                    moreApps.itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (moreApps.screenHeight > 900 && moreApps.screenHeight <= 1280) {
                    titleView.setTextSize(18.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    moreApps.itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (moreApps.screenHeight > 1280 && moreApps.screenHeight <= 1920) {
                    titleView.setTextSize(18.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96);
                    moreApps.itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    titleView.setTextSize(18.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 114);
                    moreApps.itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                moreApps.rootLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
                moreApps.rootLayout.setLayoutParams(moreApps.rootParams);
                moreApps.rootLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setBackgroundColor(Color.parseColor(moreApps.headerColor));
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setLayoutParams(moreApps.headerParams);
                titleView.setText("More Apps By Developer");
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.parseColor("#FDFDFD"));
                titleView.setTypeface(Typeface.SERIF);
                titleView.setSingleLine(true);
                moreApps.titleParams.gravity = Gravity.CENTER_VERTICAL;
                titleView.setLayoutParams(moreApps.titleParams);
                headerLayout.addView(titleView);
                moreApps.recyclerView = new RecyclerView(moreApps.activity);
                moreApps.recyclerView.setClickable(true);
                moreApps.recyclerView.setFocusable(true);
                // Three columns, scrolling vertically and not reversed.
                GridLayoutManager layoutManager = new GridLayoutManager(moreApps.activity, 3, GridLayoutManager.VERTICAL, false);
                moreApps.recyclerView.setLayoutManager(layoutManager);
                moreApps.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Item taps reach a MoreAppsItemClickListener that also holds moreApps.
                moreApps.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(moreApps.activity, moreApps.recyclerView, new MoreAppsItemClickListener(moreApps)));
                moreApps.rootLayout.addView(headerLayout);
                moreApps.rootLayout.addView(moreApps.recyclerView);
                // The footer is added empty and without layout params.
                moreApps.rootLayout.addView(footerLayout);
            } else {
                moreApps.rootLayout = new LinearLayout(moreApps.activity);
                TextView titleView = new TextView(moreApps.activity);
                moreApps.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (moreApps.screenHeight <= 900) {
                    titleView.setTextSize(20.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (moreApps.screenHeight > 900 && moreApps.screenHeight <= 1280) {
                    titleView.setTextSize(20.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (moreApps.screenHeight > 1280 && moreApps.screenHeight <= 1920) {
                    titleView.setTextSize(20.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    titleView.setTextSize(20.0F);
                    moreApps.headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 114);
                    moreApps.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                moreApps.rootLayout.setLayoutParams(moreApps.rootParams);
                moreApps.rootLayout.setOrientation(LinearLayout.VERTICAL);
            }
            // The finished root is kept in moreAppsLayout and attached under recyclerView_layout,
            // which sits in the layout that is made visible when online.
            moreAppsLayout = moreApps.rootLayout;
            recyclerLayout.addView(moreAppsLayout);
        } else {
            findViewById(R.id.with_internet).setVisibility(View.INVISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP plus SINGLE_TOP returns to an existing Activity_Select and removes the
                // activities above it, including this one.
                startActivity(new Intent(getApplicationContext(), Activity_Select.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));


            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this activity; any other activities in the back stack are left as
                // they are.
                finish();

            }
        });
        findViewById(R.id.home1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Activity_Select.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });
        
        findViewById(R.id.exit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * The override does not call super, so the system back key has no effect; the home and exit
     * buttons are the only ways out.
     */
    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }
}
