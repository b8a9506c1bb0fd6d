package com.nd.photomeet.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen that UCrop starts: shows the picture and, on "OK", cuts the largest centred
 * part of it that has the asked aspect ratio, saves it to the output address in the asked format
 * and quality, and finishes with RESULT_OK (the output address under UCrop.EXTRA_OUTPUT_URI).
 */
public class UCropActivity extends Activity {
    private static final String TAG = "UCropActivity";
    /**
     * Upper bound for each side of the decoded picture. Larger pictures are sampled down by powers
     * of two.
     */
    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);

        mBitmap = load((Uri) getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
    }

    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // The first pass reads only the size, not the pixels. The stream is then reopened for
            // the real decode.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            // Example: 5000x3000 tries sample 1 (5000), then 2 (2500), then 4 (1250x750), so it
            // decodes at about 1250x750.
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "cannot load " + uri, e);
            return null;
        }
    }

    private void cropAndFinish() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // With nothing loaded or no output address, the result is a cancel.
        if (mBitmap == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A ratio side of 0 (not given) keeps the whole picture.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int cropW = w;
        int cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            // Compares w/h with ratioX/ratioY by cross-multiplying. A picture wider than asked
            // loses width, otherwise it loses height. Example: 1250x750 at 1:1 gives a 750x750
            // crop at x 250.
            if (w * ratioY > h * ratioX) {
                // At least one pixel, so createBitmap gets a positive size.
                cropW = Math.max(1, Math.round(h * ratioX / ratioY));
            } else {
                cropH = Math.max(1, Math.round(w * ratioY / ratioX));
            }
        }
        // Centred: equal margins on both sides, with the odd pixel on the right or bottom.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        String formatName = intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        // JPEG when no format is given. A given name must match a CompressFormat constant.
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG
                : Bitmap.CompressFormat.valueOf(formatName);
        int quality = intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
        try {
            OutputStream out = getContentResolver().openOutputStream(output);
            cropped.compress(format, quality, out);
            out.close();
            Intent result = new Intent();
            // The output address goes back so UCrop.getOutput can read it.
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            Log.e(TAG, "cannot save " + output, e);
            setResult(RESULT_CANCELED);
        }
        // Finishes after both success and failure.
        finish();
    }
}
