/*
 * Static UI helpers: money rounding and two-decimal text, size-styled amount spans, date
 * formatting and parsing, and phone and card-number checks and masking. Each date method builds
 * its own SimpleDateFormat in the default locale and time zone, so no formatter is shared between
 * threads. A null date gives "--" or "" depending on the method, and a few methods have no null
 * guard.
 */
package com.ixvarel.demeihui.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化工具
 * 
 */
public class FormatUtils {

	/** 金额四舍五入 */
	public static double roundMoney(Double money) {
		// BigDecimal.valueOf goes through the double's shortest decimal text, so 2.345 rounds
		// half-up to 2.35; null counts as 0.
		return BigDecimal.valueOf(money == null ? 0 : money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 整形对象转基本类型 */
	public static int intOrZero(Integer i) {
		return i == null ? 0 : i.intValue();
	}

	/** 格式化时间(-) */
	public static String formatDateTimeSeconds(Date date) {
		String r = "--";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(/) */
	public static String formatSlashDate(Date date) {
		String r = "--";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(-) */
	public static String formatDate(Date date) {
		String r = "--";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			r = s.format(date);
		}
		return r;
	}

	/** 解析时间(-) */
	public static Date parseDate(String date) {
		Date r = null;
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A null string is outside this catch, which handles only ParseException.
			r = s.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			r = null;
		}
		return r;
	}

	/** 格式化时间(/) */
	public static String formatSlashDateTime(Date date) {
		String r = "";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(/) */
	public static String formatSlashDateTimeSeconds(Date date) {
		String r = "";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(中文) */
	public static String formatChineseDateTime(Date date) {
		SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		// No null guard, like formatTime, so callers must pass a date.
		return s.format(date);
	}

	/** 格式化时间(-) */
	public static String formatDateTimeMillis(Date date) {
		if (date == null)
			return "--";
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		return s.format(date);
	}

	/** 格式化时间(/) */
	public static String formatMonthDayTime(Date date) {
		String r = "";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("MM/dd HH:mm");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(.) */
	public static String formatDateDot(Date date) {
		String r = "";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(.) */
	public static String formatDateTimeDot(Date date) {
		String r = "";
		if (date != null) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			r = s.format(date);
		}
		return r;
	}

	/** 格式化时间(time) */
	public static String formatTime(Date date) {
		SimpleDateFormat s = new SimpleDateFormat("HH:mm");
		return s.format(date);
	}

	/** 保留两位小数位 (0.00) */
	public static String formatTwoDecimals(Double value) {
		if (value == null)
			return "0.00";
		// Locale.US fixes the separator as a dot, which integerPart, decimalPart and the span
		// builders search for.
		return String.format(Locale.US, "%.2f", value);
	}

	public static String integerPart(Double value) {
		if (value == null)
			return "0";
		String formatDecimals = formatTwoDecimals(value);
		// Works on the rounded text: -3.456 becomes -3.46, so this gives -3 and decimalPart gives
		// 46.
		return formatDecimals.substring(0, formatDecimals.indexOf("."));
	}

	public static String decimalPart(Double value) {
		if (value == null)
			return "00";
		String formatDecimals = formatTwoDecimals(value);
		// 点的位置
		formatDecimals.indexOf(".");
		return formatDecimals.substring(formatDecimals.indexOf(".") + 1);
	}

	/** 保留一位小数位 (0.0) */
	public static String formatOneDecimal(double value) {
		return String.format("%.1f", value);
	}

	/** 设置字体大小 */
	public static SpannableString buildSizedAmount(Double value, int intPortion, int decimalPortion) {
		String format = formatTwoDecimals(value);
		SpannableString ss = new SpannableString(format);
		AbsoluteSizeSpan intSpan = new AbsoluteSizeSpan(intPortion, true);
		AbsoluteSizeSpan decimalSpan = new AbsoluteSizeSpan(decimalPortion,
				true);
		if (format.contains(".")) {
			// Sizes are in dip. For 12.5 the text is 12.50: [0,2) gets intPortion and [2,5), dot
			// included, gets decimalPortion. The contains check only skips NaN or infinite values.
			ss.setSpan(intSpan, 0, format.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(decimalSpan, format.indexOf("."), format.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/** 设置字体大小 */
	public static SpannableString buildYuanAmount(Double value, int yuanSize, int intSize, int decimalSize) {
		String format = "¥ " + formatTwoDecimals(value);
		SpannableString ss = new SpannableString(format);
		AbsoluteSizeSpan yuanSpan = new AbsoluteSizeSpan(yuanSize, true);
		AbsoluteSizeSpan intSpan = new AbsoluteSizeSpan(intSize, true);
		AbsoluteSizeSpan decimalSpan = new AbsoluteSizeSpan(decimalSize, true);
		// The prefix is two characters, the yen sign and a space. For 8.0 the text is ¥ 8.00: yuan
		// [0,2), integer [2,3), decimals [3,6).
		ss.setSpan(yuanSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		if (format.contains(".")) {
			ss.setSpan(intSpan, 2, format.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(decimalSpan, format.indexOf("."), format.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/** 验证手机号 */
	public static boolean isMobileNumber(String mobile) {
		// Accepts an optional 86 or +86 prefix, then one of the listed three-digit starts, then
		// exactly eight digits, eleven digits in all; a null input throws.
		String telRegex = "^((\\+86)|(86)){0,1}(13[0-9]|16[0-9]|17[0-9]|147|15[0-9]|18[0-9]|19[0-9])\\d{8}$";
		return mobile.matches(telRegex);
	}

	/** 验证字符串是否为空或者是否为"null"(String.class) */
	public static boolean isEmpty(String s) {
		return (s == null || s.length() == 0 || s.equals("null"));
	}

	/**
	 * Luhn算法(银行卡)
	 * 
	 */
	public static char luhnCheckDigit(String number) {
		// Returns N for null, blank or non-digit input; otherwise it returns the digit that makes
		// the number Luhn-valid once appended.
		if (number == null || number.trim().length() == 0 || !number.matches("\\d+")) {
			return 'N';
		}
		char[] digits = number.trim().toCharArray();
		int sum = 0;
		for (int i = digits.length - 1, k = 0; i >= 0; i--, k++) {
			int n = digits[i] - '0';
			// k counts from the rightmost digit, and even positions are doubled because the check
			// digit will sit to their right. n/10 + n%10 sums the digits, so 9 doubles to 18 and
			// adds 9.
			if (k % 2 == 0) {
				n *= 2;
				n = n / 10 + n % 10;
			}
			sum += n;
		}
		sum = sum % 10;
		// Adding 48 turns 0..9 into an ASCII digit. For 7992739871 the sum is 67, 67 mod 10 is 7,
		// and the result is '3'.
		return sum == 0 ? '0' : (char) ((10 - sum) + 48);
	}

	/** 验证银行卡 */
	public static boolean isValidCardNumber(String cardNumber) {
		// The last character is taken as the check digit. An empty input or a single character
		// gives false.
		int len = cardNumber.length();
		if (len == 0)
			return false;
		String numberWithoutCheckDigit = cardNumber.substring(0, len - 1);
		// 79927398713 passes, because the first ten digits yield '3', which equals the last
		// character; a null input throws at length().
		char checkDigit = luhnCheckDigit(numberWithoutCheckDigit);
		if (checkDigit == 'N')
			return false;
		if (cardNumber.charAt(cardNumber.length() - 1) != checkDigit)
			return false;
		else
			return true;
	}

	/** 格式化号码(按3-4-4分段 + 括号部分) */
	public static String formatCardNumber(String cardId) {
		String cardName = "";
		String[] split = null;
		// Only the text before the first ( and the piece after it are used; that piece keeps any
		// closing ).
		if (cardId.contains("(")) {
			split = cardId.split("\\(");
			cardId = split[0];
			cardName = split[1];
		}

		// 第一段
		StringBuilder result = new StringBuilder(cardId.substring(0, 3));

		// The part before ( needs at least 11 characters or substring throws, and anything past
		// index 11 is dropped: 12345678901(Card) becomes 123 4567 8901(Card).
		result.append(" ");
		result.append(cardId.substring(3, 7));
		// 第三段
		result.append(" ").append(cardId.substring(7, 11));
		// 括号部分
		if (cardName.length() > 0) {
			result.append("(").append(split[1]);
		}

		return result.toString();
	}

	/**
	 * 替换指定区间隐藏关键字
	 *
	 */
	public static String maskRange(String text, int start, int end) {
		String stars = "";
		int length = text.length();
		// Requires 0 <= start < end < length, or the text comes back unchanged. end is exclusive,
		// so (12345678901, 3, 7) gives 123****8901, and the last character can never be masked.
		if (start < length && start >= 0 && end < length && end >= 0) {
			if (start < end) {
				for (int i = start; i < end; i++) {
					stars = stars + "*";
				}
				text = text.substring(0, start) + stars + text.substring(end, text.length());
				return text;
			} else {
				return text;
			}
		} else {
			return text;
		}
	}
}
