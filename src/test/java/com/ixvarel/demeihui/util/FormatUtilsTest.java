/*
 * Checks FormatUtils' yuan amounts under Robolectric with a plain Application: the three text
 * sizes buildYuanAmount applies and where each span starts, half-up rounding, and a decimal point
 * kept under a German default locale.
 */
package com.ixvarel.demeihui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatUtilsTest {

	@Test
	public void yuanAmountSizesSignIntegerAndDecimalsApart() {
		SpannableString s = FormatUtils.buildYuanAmount(8.0, 12, 20, 14);
		assertEquals("¥ 8.00", s.toString());
		AbsoluteSizeSpan[] spans = s.getSpans(0, s.length(), AbsoluteSizeSpan.class);
		int[] sizes = new int[spans.length];
		int[] starts = new int[spans.length];
		for (int i = 0; i < spans.length; i++) {
			sizes[i] = spans[i].getSize();
			starts[i] = s.getSpanStart(spans[i]);
		}
		assertArrayEquals(new int[] {12, 20, 14}, sizes);
		// In "¥ 8.00" the size-12 span starts at 0 (the sign), the size-20 one at 2 (the "8") and
		// the size-14 one at 3 (".00").
		assertArrayEquals(new int[] {0, 2, 3}, starts);
	}

	@Test
	public void amountsRoundHalfUpAndKeepTheirPointOnADeviceWithADecimalComma() {
		// As a double, 1.005 is stored slightly below 1.005, so rounding the binary value half-up
		// would give 1.00; expecting 1.01 demands rounding on the decimal value.
		assertEquals(1.01, FormatUtils.roundMoney(1.005), 0);
		Locale before = Locale.getDefault();
		// The German locale writes a decimal comma; the finally block restores the previous
		// default so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("¥ 12.50", FormatUtils.buildYuanAmount(12.5, 12, 20, 14).toString());
		} finally {
			Locale.setDefault(before);
		}
	}
}
