package com.evbelor.thiruvempavai.controller;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

/* This class provides font support for Android application */
public class AppController extends Application {
	
	/** Log or request TAG */
	public static final String TAG = "AppController";
	/**
	 * This is static and filled in onCreate; setCustomText depends on onCreate having run first.
	 */
	private static Typeface customFont;
	AssetManager assetManager;
	private static LangEngine engine;
	
	/* call when the application is starting before any other application objects have been created. */
	@Override
	public void onCreate() {
		super.onCreate();
		assetManager = getBaseContext().getAssets();
        // The font is loaded once from assets for the whole process and shared by every call.
        customFont = Typeface.createFromAsset(assetManager, "DroidBhashita.ttf");
        engine = new LangEngine();
	}
	
	/**
	 * Call--AppController.setCustomText(TEXTVIEW, "String");
	 * This method set tamil custom text in android appliction.
	 * @param textView is android TextView.
	 * @param textContent is Tamil String.
	 */
	public static void setCustomText(TextView textView, String textContent) {
	    // The typeface is applied before the text so that the engine's rendered output is drawn
	    // with the bundled font.
	    textView.setTypeface(customFont);
	    textView.setText(engine.GetRenderText(textContent));
	}
	
	/**
	 * Call--AppController.setCustomHTMLText(TEXTVIEW, "String");
	 * This method set HTML tamil custom text in android appliction.
	 * Make sure the String contains HTML format. Else, please use AppController.setCustomText method.
	 * @param textView is android TextView.
	 * @param textContent is HTML Tamil String.
	 */
	public static void setCustomHTMLText(TextView textView, String textContent) {
	    textView.setTypeface(customFont);
	    // The engine conversion runs before the HTML parsing, so the markup must still be valid
	    // after GetRenderText.
	    textView.setText(Html.fromHtml(engine.GetRenderText(textContent)));
	}
	
}
