/*
 * Turns text into a Bitmap with zxing. encode asks for a square QR code with a UTF-8 hint, and
 * encodeBarcode asks for any format, black on white, with no hints. Both go through draw, which
 * gets a BitMatrix from MultiFormatWriter and paints each set module in the foreground colour and
 * every other module in the background colour. createQrCode and encodeAsBitmap pass their
 * arguments straight on.
 */
package com.ixvarel.demeihui.baseutils.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes and barcodes with zxing. Text that cannot be encoded gives null.
 */
public class QrCodeEncoder {

    /**
     * A size x size QR code of the text (UTF-8), foreground on background.
     */
    public Bitmap encode(Context context, String text, int size, int foreground, int background) {
        // Without this hint the writer falls back to its own default character set.
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        return draw(text, BarcodeFormat.QR_CODE, size, size, hints, foreground, background);
    }

    public Bitmap createQrCode(Context context, String text, int size, int foreground, int background) {
        return encode(context, text, size, foreground, background);
    }

    /**
     * A width x height barcode of the text in the given format, black on white.
     */
    public Bitmap encodeBarcode(String text, BarcodeFormat format, int width, int height) {
        // Null hints leave every encoding option at zxing's defaults.
        return draw(text, format, width, height, null, Color.BLACK, Color.WHITE);
    }

    public Bitmap encodeAsBitmap(String text, BarcodeFormat format, int width, int height) {
        return encodeBarcode(text, format, width, height);
    }

    private Bitmap draw(String text, BarcodeFormat format, int width, int height,
                        Map<EncodeHintType, Object> hints, int foreground, int background) {
        BitMatrix matrix;
        try {
            // WriterException means the text could not be encoded. IllegalArgumentException comes
            // from bad contents, sizes or formats. Both cases return null, so callers must check
            // for it.
            matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        } catch (WriterException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The matrix can be larger than the requested size when the code needs more modules, so
        // the bitmap takes its size from the matrix.
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                // Pixels are stored row by row. For example, with a width of 200, point (3, 1)
                // goes to index 203.
                pixels[y * matrixWidth + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
