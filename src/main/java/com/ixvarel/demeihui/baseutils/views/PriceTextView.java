/*
 * A TextView that enlarges the integer part of a price string and can read the price back as a
 * number. setText finds the first digit, ends the run at the first '.' or at the next non-digit,
 * and applies a relative size span to that range. getStringPrice strips leading and trailing
 * non-digit characters from the last non-empty text, and getPrice parses the result, giving 0 on
 * failure.
 */
package com.ixvarel.demeihui.baseutils.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class PriceTextView extends TextView {
    /**
     * A value of 0 falls back to 1.5 when the span is built.
     */
    private float sizeMultiplier = 1.5F;
    /**
     * This holds the last non-empty text. Setting empty text leaves it unchanged, so
     * getStringPrice still returns the earlier price.
     */
    private String priceText;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 修剪末尾非数字字符串，如￥、$、.
     */
    private String trimTrailingNonDigits(String text) {
        // Walks back from the end and drops one character per non-digit, so "12.50元" gives
        // "12.50". Text with no digits ends as "".
        int index = 0;
        String trimText = text;
        while (index < text.length()) {
            char lastLetter = text.charAt(text.length() - (++index)); // 末尾字符
            if (lastLetter >= '0' && lastLetter <= '9') { // 数字
                break;
            }
            trimText = text.substring(0, text.length() - index); // 修剪末尾字符
        }

        return trimText;
    }

    /**
     * 修剪开头非数字字符串，如￥、$、.
     */
    private String trimLeadingNonDigits(String text) {
        // Drops leading characters until a digit, so "¥12.50" gives "12.50". Text with no digits
        // ends as "".
        int index = 0;
        String trimText = text;
        while (index < text.length()) {
            char firstLetter = text.charAt(index); // 首字符
            if (firstLetter >= '0' && firstLetter <= '9') { // 数字
                break;
            }
            trimText = text.substring(++index, text.length()); // 去除第一个字符
        }

        return trimText;
    }

    public double getPrice() {
        try {
            // For example, "¥12.50元" is trimmed to "12.50" and parses to 12.5. Empty text throws
            // in the parse and returns 0.0.
            return Double.parseDouble(getStringPrice());
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public String getStringPrice() {
        return trimTrailingNonDigits(trimLeadingNonDigits(priceText == null ? "" : priceText));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)){
            priceText = text.toString();
            // This finds the first '.' anywhere, even before the digits. For ".5", point is 0 and
            // start is 1, so no span is applied.
            int point = priceText.indexOf(".");

            // 没有数字时start为文本长度
            int start = priceText.length();
            for (int i = 0; ; ) {
                if (i >= priceText.length()) {
                    break;
                }
                char letter = priceText.charAt(i); // 首字符
                if (letter >= '0' && letter <= '9') { // 数字
                    start = i;
                    break;
                }
                ++i;
            }

            if (start < priceText.length()) {
                // With no '.', the integer part ends at the first non-digit after start. For
                // "¥199元", start is 1 and point is 4. If the digits run to the end, point stays -1
                // and is set to the text length.
                if (point == -1) {
                    for (int i = start; i < priceText.length(); i++) {
                        char letter = priceText.charAt(i);
                        if (letter < '0' || letter > '9') {
                            point = i;
                            break;
                        }
                    }
                    if (point <= 0) {
                        point = priceText.length();
                    }
                }
                // For "¥12.50", the range [1,3) enlarges "12", while "¥" and ".50" keep the normal
                // size.
                if (start < point) {
                    SpannableString spanString = new SpannableString(priceText);
                    spanString.setSpan(new RelativeSizeSpan(sizeMultiplier == 0 ? 1.5F : sizeMultiplier), start, point, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text = spanString;
                }
            }
        }
        // Empty text, text without digits, and ranges where point is not after start all pass
        // through unstyled.
        super.setText(text, type);
    }
}
