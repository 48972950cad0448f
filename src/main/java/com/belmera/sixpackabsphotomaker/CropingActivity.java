/*
 * Shows the bitmap left in Page2.selectedBitmap inside a CropImageView and lets the buttons switch
 * crop modes or rotate it. Done stores the crop in the static croppedImage field and opens
 * FrameWorkingActivity. Image data moves between screens only through static fields, so
 * Page2.selectedBitmap has to hold the picked image before this activity is created.
 */
package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

/**
 * Lets the user crop the picked image before framing it.
 */
public class CropingActivity extends Activity {

    private CropImageView cropView;

    /**
     * Static, so the result outlives this activity and can be read from the next screen. It is
     * written only when Done is pressed, and each press replaces the previous crop.
     */
    public static Bitmap croppedImage;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.croping_functionality);

        // Initialize components of the app
        cropView = (CropImageView) findViewById(R.id.cropImageView);


        // Bind button click events
        findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
        findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
        findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
        findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
        findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateImage).setOnClickListener(buttonClickListener);

        findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);

        // Show the image picked on the previous screen
        cropView.setImageBitmap(Page2.selectedBitmap);
    }

    /**
     * One listener serves every button and dispatches on the view id. As a field initializer it is
     * built when the activity object is constructed, before onCreate runs, so it is already
     * non-null when onCreate binds it to the buttons.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {


        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // Keep the cropped bitmap for the framing screen
                    croppedImage = cropView.getCroppedBitmap();
                    startActivity(new Intent(CropingActivity.this, FrameWorkingActivity.class));
                    break;
                case R.id.buttonFitImage:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
                    break;

                case R.id.buttonFree:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
                    break;
                case R.id.buttonCircle:
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    break;
                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.buttonCustom:
                    // Custom does not pick a CropMode; it passes a fixed 7:5 width-to-height ratio
                    // to the view.
                    cropView.setCustomRatio(7, 5);
                    break;
                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.buttonRotateImage: {
                    // Rotate the current image by 90 degrees
                    CropImageView.RotateDegrees rotation = CropImageView.RotateDegrees.ROTATE_90D;
                    // Rotation starts from whatever bitmap the view holds now, so repeated presses
                    // add 90 degrees each time; if the view returns no bitmap, the press does
                    // nothing.
                    Bitmap bitmap = cropView.getBitmap();
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation.value);
                        // createBitmap applies the matrix to a new bitmap (filter true smooths
                        // it), and that copy replaces the image in the view. A 90 degree turn
                        // swaps the sides, for example 800x600 becomes 600x800.
                        cropView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                    }
                    break;
                }
            }


        }
    };
      @Override
        public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen. CLEAR_TOP plus SINGLE_TOP then brings an existing Page2
        // forward and delivers the intent to it, rather than stacking a new copy.
        startActivity(new Intent(getApplicationContext(),Page2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
