package com.evbelor.thiruvempavai.controller;

/* This class gives Tamil text back in drawing order for the bundled font */
public class LangEngine {
	
	/**
	 * Call--engine.GetRenderText("String");
	 * A vowel sign that is written before its consonant is moved in front of it, and a two-part
	 * vowel sign is split around it. Everything else, HTML markup included, stays where it is.
	 * @param text is Tamil String.
	 * @return the text in drawing order.
	 */
	public String GetRenderText(String text) {
		// Each split sign adds one character, so the result only grows; eight spare slots cover a
		// few splits.
		StringBuilder render = new StringBuilder(text.length() + 8);
		for (int i = 0; i < text.length(); i++) {
			char letter = text.charAt(i);
			// At the last character the sign is 0, which lies in no sign range, so a final
			// consonant is copied as is.
			char sign = (i + 1 < text.length()) ? text.charAt(i + 1) : 0;
			boolean consonant = letter >= '\u0B95' && letter <= '\u0BB9';
			if (consonant && sign >= '\u0BC6' && sign <= '\u0BC8') {
				// e, ee, ai: the sign, then the consonant
				render.append(sign).append(letter);
				// Skips the sign, which is already written.
				i++;
			} else if (consonant && sign >= '\u0BCA' && sign <= '\u0BCC') {
				// o = e + aa, oo = ee + aa, au = e + au length mark
				render.append(sign == '\u0BCB' ? '\u0BC7' : '\u0BC6').append(letter);
				render.append(sign == '\u0BCC' ? '\u0BD7' : '\u0BBE');
				i++;
			} else {
				render.append(letter);
			}
		}
		return render.toString();
	}
	
}
