/*
 * Builds a help screen at runtime. It reads the "theme" preference, applies the matching style and
 * picks a "theme_dark_" or "theme_light_" prefix, then fills the ll_help layout with seven rows.
 * Each row pairs an icon with text whose title part is bold, and all of them are found by resource
 * names built from the package name and that prefix. A touch closes the screen.
 */
package com.mirario.application.lyricswithchords;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InfoActivity extends Activity {
	/**
	 * Assigned in onCreate before any getIdentifier call, because every resource name built here
	 * starts with it.
	 */
	public static String PACKAGE_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PACKAGE_NAME = getApplicationContext().getPackageName();

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A non-numeric stored value throws NumberFormatException, and trim tolerates surrounding
		// spaces.
		int theme_id = Integer.parseInt(sharedPrefs.getString("theme", "0").trim());
		// Light is the default prefix; cases 1 and 4 keep it, every other id switches to dark,
		// e.g. "4" gives Theme_Rose with "theme_light_".
		String theme = "theme_light_";
		switch (theme_id) {
			case 0:
				setTheme(R.style.MyAppTheme);
				theme = "theme_dark_";
				break;
			case 1:
				setTheme(R.style.Theme_White);
				break;
			case 2:
				setTheme(R.style.Theme_Grunge_Paper);
				theme = "theme_dark_";
				break;
			case 3:
				setTheme(R.style.Theme_Music);
				theme = "theme_dark_";
				break;
			case 4:
				setTheme(R.style.Theme_Rose);
				break;
			default:
				setTheme(R.style.MyAppTheme);
				theme = "theme_dark_";
		}
		// setTheme must run before the layout is inflated, so the inflated views use the chosen
		// style.
		setContentView(R.layout.info);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout ll = findViewById(R.id.ll_help);
		ll.setOrientation(LinearLayout.VERTICAL);

		ll.setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme + "help_background", null, null));

		// Rows 1 to 7 need help_main_N_icon, _title and _desc strings; a missing one resolves to
		// id 0 and getString throws.
		for (int j = 1; j <= 7; j++) {
			LinearLayout line = new LinearLayout(getBaseContext());
			line.setBackgroundResource(R.drawable.bottom_transparent);
			line.setOrientation(LinearLayout.HORIZONTAL);

			ImageView image = new ImageView(getBaseContext());
			int idImage = getResources().getIdentifier(PACKAGE_NAME + ":string/help_main_" + j + "_icon", null, null);
			image.setImageResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme + getResources().getString(idImage), null, null));

			line.addView(image, lp);

			int idTITLE = getResources().getIdentifier(PACKAGE_NAME + ":string/help_main_" + j + "_title", null, null);
			int idDESC = getResources().getIdentifier(PACKAGE_NAME + ":string/help_main_" + j + "_desc", null, null);

			SpannableString text = new SpannableString(getResources().getString(idTITLE) + getResources().getString(idDESC));
			StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
			// Bold covers only the title characters, e.g. a 5-character title bolds 0 to 5 and the
			// description stays normal.
			text.setSpan(boldStyle, 0, getResources().getString(idTITLE).length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView textView = new TextView(getBaseContext());
			textView.setText(text);

			if (theme.equals("theme_dark_"))
				textView.setTextColor(Color.parseColor("#ffffff"));
			else textView.setTextColor(Color.parseColor("#000000"));

			line.addView(textView, lp);

			ll.addView(line);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch event this activity receives closes it.
		this.finish();
		return false;
	}
}
