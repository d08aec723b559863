package com.ixvarel.demeihui.baseutils.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeEncoderTest {

	private static String decode(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new MultiFormatReader().decode(
				new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}

	@Test
	public void payCodeQrAndBarcodeDecodeBackToTheCode() throws Exception {
		QrCodeEncoder encoder = new QrCodeEncoder();
		String code = "6201880012345678";
		assertEquals(code, decode(encoder.encode(RuntimeEnvironment.getApplication(), code, 300, Color.BLACK, Color.WHITE)));
		assertEquals(code, decode(encoder.encodeBarcode(code, BarcodeFormat.CODE_128, 964, 200)));
	}
}
