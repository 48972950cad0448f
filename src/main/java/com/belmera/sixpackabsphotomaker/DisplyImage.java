/*
 * Displays one image from the Six_Pack_Photos folder in external storage, chosen by the "POS"
 * index in the launching intent, and offers sharing and deletion. Sharing re-encodes the loaded
 * bitmap into a temporary JPEG and hands it to a chooser. Deleting removes the shown file. Both
 * delete and back return to Page3_MyCreation after setting "secondTime" to 1 in the private
 * "MyPref" preferences.
 */
package com.belmera.sixpackabsphotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdManager;

public class DisplyImage extends Activity {

    Bitmap image;
    int position;
    ImageView imageView;
    File mediaDir, files[];
    String[] filePaths;
    int currentIndex;
    FileOutputStream outputStream;
    AdManager adManager = new AdManager();
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager.initAds(this);
        setContentView(R.layout.display_image_vertical);
        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // Folder at the root of external storage; each listing below is taken fresh from it.
        mediaDir = new File(Environment.getExternalStorageDirectory(), "Six_Pack_Photos");

        Intent i = getIntent();
        // The launcher icon is decoded first as a default, so if the folder does not exist, image
        // stays this icon and Share sends the icon.
        image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        position = i.getIntExtra("POS", 0);

        imageView = (ImageView) findViewById(R.id.image1);

        // position indexes listFiles() directly, so it must fall in 0..length-1 of this listing.
        // Only that one slot of filePaths is filled; delete later reads the same slot through
        // currentIndex.
        if (mediaDir.isDirectory()) {
            files = mediaDir.listFiles();
            filePaths = new String[files.length];
            currentIndex = position;
            filePaths[position] = files[position].getAbsolutePath();
            image = BitmapFactory.decodeFile(filePaths[position]);
            // decodeFile returns null for an unreadable or non-image file; image is then null and
            // Share stops at its toast.
            if (image != null) {
                imageView.setImageBitmap(image);
            } else imageView.setBackgroundResource(R.mipmap.ic_launcher);
        }
        findViewById(R.id.text_share1).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {

                if (image == null) {
                    Toast.makeText(getApplicationContext(), "Image Not Shared", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/*");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 is the JPEG maximum. The bytes are written to temp.jpg at the
                // storage root, overwriting the file from any earlier share.
                image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
                try {
                    f.createNewFile();
                    outputStream = new FileOutputStream(f);
                    outputStream.write(bytes.toByteArray());
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image Not Shared", Toast.LENGTH_LONG).show();
                    return;
                }

                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temp.jpg"));
                share.putExtra(Intent.EXTRA_TEXT, "This image is editing using .." + "\n" + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                try {
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }


            }
        });

        findViewById(R.id.text_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the file on display and reopens the creations screen, then records
                // secondTime=1. commit writes synchronously before onClick returns.
                String fileToDelete = filePaths[currentIndex];
                File file = new File(fileToDelete);
                file.delete();
                Toast.makeText(getApplicationContext(), "File Deleted", Toast.LENGTH_LONG).show();

                startActivity(new Intent(getApplicationContext(), Page3_MyCreation.class));

                prefsEditor.putInt("secondTime", 1);
                prefsEditor.commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The flag is written with commit before the creations screen is restarted.
        prefsEditor.putInt("secondTime", 1);
        prefsEditor.commit();
        startActivity(new Intent(getApplicationContext(), Page3_MyCreation.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
