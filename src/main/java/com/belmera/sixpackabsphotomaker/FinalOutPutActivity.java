/*
 * Shows the saved result, read from Six_Pack_Photos.jpg at the root of external storage. It adds a
 * banner ad and preloads an interstitial, and offers Share and Home. Share sends that same file
 * path to a chooser. Back goes on to the Exit1 screen.
 */
package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import unnamed.AdManager;

public class FinalOutPutActivity extends Activity {
    ImageView imageView;
    LinearLayout adContainer;
    LinearLayout adView;
    AdManager adManager = new AdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_layout);
        adContainer = (LinearLayout) findViewById(R.id.Ad);
        // AdManager supplies the banner as a ready layout, which is placed in the Ad container.
        // The interstitial is only loaded here, not shown.
        adView = adManager.getBannerLayout(this);
        adContainer.addView(adView);
        adManager.loadInterstitial(this);
        imageView = (ImageView) findViewById(R.id.image);
        try {
            // If the file is missing, decodeFile returns null and the view stays empty. Anything
            // thrown is swallowed, so the screen still opens.
            imageView.setImageBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + File.separator + "Six_Pack_Photos.jpg").getAbsolutePath()));
        } catch (Exception e) {
        }

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/*");

                // The stream is a fixed file URI for the same saved JPEG. Nothing checks that the
                // file exists before the chooser opens.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Six_Pack_Photos.jpg"));
                share.putExtra(Intent.EXTRA_TEXT, "This image is editing using .." + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                try {
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (ActivityNotFoundException e) {
                    // Reached only when no app can handle the chooser intent.
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();

                }

            }
        });
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Activity_Select.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen. Exit1 is then brought forward, or created, with the
        // activities above it cleared.
        startActivity(new Intent(getApplicationContext(), Exit1.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
