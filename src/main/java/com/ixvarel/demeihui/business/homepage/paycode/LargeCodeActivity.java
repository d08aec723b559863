/*
 * Shows one code full size for CodeActivity: a QR code when the tag_r extra is absent (-1),
 * otherwise a CODE_128 barcode on a landscape screen. onCreate raises brightness to 185 and keeps
 * the screen on, and initViews reads bar_code and time_count and draws through showLargeCode.
 * onDestroy recycles the bitmaps and restores the saved brightness. Each onNewIntent raises
 * timeCount and redraws, and once it is above 3 the loseContainer overlay covers the code. Tapping
 * either code container sends timeCount back as time_count to CodeActivity.onActivityResult and
 * closes.
 */
package com.ixvarel.demeihui.business.homepage.paycode;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ScreenUtils;
import com.ixvarel.demeihui.baseutils.qrcode.QrCodeEncoder;

public class LargeCodeActivity extends BaseActivity implements View.OnClickListener {
    private int tagType;
    /**
     * Starts at the time_count extra, or -1 when none is passed, and onNewIntent adds one for each
     * new code. A start of 2 therefore reaches the overlay (above 3) on the second new intent.
     */
    private int timeCount = 0;
    private int savedBrightness;
    private QrCodeEncoder qrEncoder;
    private ImageView qrImage, barcodeImage;
    private LinearLayout barcodeContainer, loseContainer, codeAllContainer;
    private RelativeLayout qrContainer;
    private TextView codeText;
    private Bitmap qrBitmap, barcodeBitmap;
    private int[] screenSize;

    private void showLargeCode(final String code) {
        // The overlay dims codeAllContainer with black at alpha 127 of 255, and no new image is
        // encoded.
        if (timeCount != -1 && timeCount > 3) {
            loseContainer.setVisibility(View.VISIBLE);
            codeAllContainer.setVisibility(View.VISIBLE);
            codeAllContainer.setBackgroundColor(getResources().getColor(R.color.black));
            codeAllContainer.getBackground().setAlpha(127);
        } else {
            loseContainer.setVisibility(View.GONE);
            codeAllContainer.setVisibility(View.GONE);
            codeAllContainer.setBackgroundColor(getResources().getColor(R.color.white));
            codeAllContainer.getBackground().setAlpha(0);
            // Encoding runs off the main thread. onPreExecute runs first on the main thread and
            // sets the sizes from screenSize[0]: a width of 1080 gives a 360 px QR code or a 680
            // by 380 barcode.
            new AsyncTask<Void, Void, Bitmap>() {
                int qrSize;
                int barcodeWidth;

                @Override
                protected Bitmap doInBackground(Void... params) {
                    return (tagType == -1) ? qrEncoder.encode(LargeCodeActivity.this, code, qrSize, Color.BLACK,
                            Color.WHITE) : qrEncoder.encodeBarcode(code, BarcodeFormat.CODE_128, barcodeWidth, 380);
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    if (tagType == -1) {
                        qrBitmap = result;
                        qrImage.setImageBitmap(qrBitmap);
                    } else {
                        barcodeBitmap = result;
                        barcodeImage.setImageBitmap(barcodeBitmap);
                        codeText.setText(code.replaceAll("(.{4})", "$1   "));
                    }
                }

                @Override
                protected void onPreExecute() {
                    qrSize = screenSize[0] / 3;
                    barcodeWidth = screenSize[0] - 400;
                    // Clears the views before recycling, so they never draw a recycled bitmap.
                    // This is skipped while timeCount is 0 or -1, which covers a first draw
                    // without a time_count extra.
                    if (timeCount > 0) {
                        qrImage.setImageDrawable(null);
                        barcodeImage.setImageDrawable(null);
                        recycleBitmaps();
                    }
                }
            }.execute();
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        tagType = intent.getIntExtra("tag_r", -1);
        barcodeContainer = (LinearLayout) findViewById(R.id.container_barcode);
        codeAllContainer = (LinearLayout) findViewById(R.id.container_code_all);
        loseContainer = (LinearLayout) findViewById(R.id.container_lose);
        qrContainer = (RelativeLayout) findViewById(R.id.container_qr);
        barcodeImage = (ImageView) findViewById(R.id.iv_barcode);
        qrImage = (ImageView) findViewById(R.id.iv_welcome);
        codeText = (TextView) findViewById(R.id.tv_bar_code);
        barcodeContainer.setOnClickListener(this);
        qrContainer.setOnClickListener(this);
        String code = intent.getStringExtra("bar_code");
        timeCount = intent.getIntExtra("time_count", -1);
        if (tagType == -1) {
            barcodeContainer.setVisibility(View.GONE);
            qrContainer.setVisibility(View.VISIBLE);
        } else {
            // A barcode is drawn wide, so a portrait screen is switched to landscape. This request
            // may recreate the activity, which runs initViews again.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            barcodeContainer.setVisibility(View.VISIBLE);
            qrContainer.setVisibility(View.GONE);
        }
        showLargeCode(code);
    }

    private void recycleBitmaps() {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
            barcodeBitmap = null;
        }
        System.gc();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_large_code;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.container_barcode:
                // Both containers return the same result. CodeActivity ignores a time_count of -1
                // and otherwise copies it into its refreshCount.
                intent = new Intent(LargeCodeActivity.this, CodeActivity.class);
                intent.putExtra("time_count", timeCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.container_qr:
                intent = new Intent(LargeCodeActivity.this, CodeActivity.class);
                intent.putExtra("time_count", timeCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The brightness saved here is written back in onDestroy.
        savedBrightness = ScreenUtils.getScreenBrightness(this);
        ScreenUtils.setScreenBrightness(this, 185);
        screenSize = ScreenUtils.getScreenSize(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        qrEncoder = new QrCodeEncoder();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmaps();
        ScreenUtils.setScreenBrightness(this, savedBrightness);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the first intent. timeCount rises by
        // one per call, going from -1 to 0 on the first call when no count was passed.
        if (intent != null) {
            String code = intent.getStringExtra("bar_code");
            timeCount++;
            showLargeCode(code);
        }
    }
}
