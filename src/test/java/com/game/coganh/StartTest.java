/*
 * Launches the activity, draws its whole window into target/coganh.png and prints which screen
 * shows. It then checks the menu: the button labels, sound unticked, the hard level chosen and
 * matching the activity's level, and an ad view in the ads container.
 */
package com.game.coganh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.google.ads.AdView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: CoGanh launched by its host, its window drawn to target/coganh.png (job 1).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void startShowsTheMenu() throws Exception {
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/coganh.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints the menu's name, or the view itself if another screen shows.
		System.out.println("CoGanh shows: " + (screen().getId() == R.id.LinearLayoutMain ? "the menu screen" : screen()));

		assertEquals(R.id.LinearLayoutMain, screen().getId());
		assertEquals("1 player", ((Button) activity.findViewById(R.id.btn1Player)).getText().toString());
		assertEquals("2 players", ((Button) activity.findViewById(R.id.btn2Player)).getText().toString());
		assertFalse(((CheckBox) activity.findViewById(R.id.chkSoundOpen)).isChecked());
		// Hard is the preset choice and gives level 3.
		assertEquals(R.id.radioHard, ((RadioGroup) activity.findViewById(R.id.radioLevel)).getCheckedRadioButtonId());
		assertEquals(3, activity.mLevel);
		assertTrue(((ViewGroup) activity.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
	}
}
