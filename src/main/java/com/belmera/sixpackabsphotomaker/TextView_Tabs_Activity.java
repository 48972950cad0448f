/*
 * Turns the typed text into a transparent bitmap of yellow 48-pixel text and passes it on through
 * the static textBitmaps list rather than through the result intent, so whoever reads the result
 * must look at the list's last item. The list lives as long as the process, so callers that need a
 * fresh start must clear it.
 */
package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Text entry. Done draws the typed text into a bitmap just large enough for it, appends it to
 * textBitmaps and finishes with result code 1, which FrameWorkingActivity reads.
 */
public class TextView_Tabs_Activity extends Activity {

	/**
	 * Every text added on the framing screen, oldest first.
	 */
	public static List<Bitmap> textBitmaps = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_entry);

		final EditText input = (EditText) findViewById(R.id.text_input);
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				// Blank or whitespace-only text is refused with a toast, and the screen stays
				// open.
				if (text.trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter some text",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.YELLOW);
				paint.setTextSize(48);
				Paint.FontMetrics metrics = paint.getFontMetrics();
				// The width is the measured text width rounded up, and the height spans ascent to
				// descent: an ascent of -44.5 and a descent of 11.7 give ceil(56.2) = 57.
				Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
						(int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
				// Ascent is negative, so putting the baseline at -ascent places the tops of the
				// tallest glyphs at row 0.
				new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
				textBitmaps.add(bitmap);
				setResult(1);
				finish();
			}
		});
	}
}
