package com.evbelor.thiruvempavai.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* Tamil text for old Android: AppController as the manifest names it, and LangEngine's rules. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

	static String font(TextView view) {
		// The family name is the asset file the typeface was made from.
		return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void customTextUsesBundledFontAndRenderedText() {
		TextView plain = new TextView(RuntimeEnvironment.getApplication());
		AppController.setCustomText(plain, "கொடை");
		// For example, கொ splits into ெ, க, ா, and டை becomes ை, ட.
		assertEquals("ெகாைட", plain.getText().toString());
		assertEquals("DroidBhashita.ttf", font(plain));

		TextView html = new TextView(RuntimeEnvironment.getApplication());
		// The HTML parse drops the tags and keeps only the reordered text.
		AppController.setCustomHTMLText(html, "<b>தே</b>");
		assertEquals("ேத", html.getText().toString());
		assertEquals("DroidBhashita.ttf", font(html));
	}

	@Test
	public void engineMovesPrefixedSignsAndSplitsTwoPartSigns() {
		LangEngine engine = new LangEngine();
		assertEquals("ெகைம", engine.GetRenderText("கெமை"));
		assertEquals("ேத ேதா ெதௗ ெதா", engine.GetRenderText("தே தோ தௌ தொ"));
		// untouched: other signs and letters, a sign with no consonant before it, Latin, digits, markup
		assertEquals("பா க் அஏ ெ a1 <i>ெ</i>க", engine.GetRenderText("பா க் அஏ ெ a1 <i>ெ</i>க"));
	}
}
