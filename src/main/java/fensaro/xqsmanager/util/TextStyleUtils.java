/*
 * Restyles part of a TextView's text. The text is rebuilt from its plain string, so earlier spans
 * are dropped, and one span sets the color and pixel size on the characters from start up to stop.
 */
package fensaro.xqsmanager.util;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

public class TextStyleUtils
{
	public static void setTextStyle(TextView tView, int start, int stop, int color, int size)
	{
		String s = tView.getText().toString();
		SpannableStringBuilder spn = new SpannableStringBuilder(s);
		ColorStateList colorList = ColorStateList.valueOf(color);
		spn.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, size, colorList, null), start,
				stop,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tView.setText(spn);
	}
}
