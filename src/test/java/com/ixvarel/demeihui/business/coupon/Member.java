package com.ixvarel.demeihui.business.coupon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.x.mymall.account.contract.dto.CustomerDTO;

import org.robolectric.RuntimeEnvironment;

/** The state the coupon and points tests start from, and what they read off the screen. */
public final class Member {

	private Member() {
	}


	/** No one logged in, as logging out leaves it (the app's stores outlive a test). */
	public static void loggedOut() {
		SerializationUtil.getInstance().deleteObject(CustomerDTO.class, new LoginCallback(RuntimeEnvironment.getApplication()));
	}


	/** Whether a shown TextView under root reads the text. */
	public static boolean shows(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return false;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return true;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** What a scanner reads off the QR code the image view shows. */
	public static String scan(ImageView view) throws Exception {
		Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
	}

	/** The laid-out row of the list at the position. */
	public static View row(RecyclerView list, int position) {
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		if (holder != null)
			return holder.itemView;
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}
