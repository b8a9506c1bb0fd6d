/*
 * Stand-in for the QR code library's QRCodeLibHelper (outside code): encodes text as a QR code
 * bitmap and reads QR codes and barcodes from bitmaps, with the served ZXing core.
 */
package com.nd.module_qrcode_lib.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeLibHelper {
    private static final int DEFAULT_SIZE = 400;

    private QRCodeLibHelper() {
    }

    public static Bitmap createQRCode(String content) {
        return createQRCode(content, DEFAULT_SIZE, Color.BLACK, Color.WHITE);
    }

    public static Bitmap createQRCode(String content, int size) {
        return createQRCode(content, size, Color.BLACK, Color.WHITE);
    }

    public static Bitmap createQRCode(String content, int frontColor, int backgroundColor) {
        return createQRCode(content, DEFAULT_SIZE, frontColor, backgroundColor);
    }

    /** A size x size bitmap of the code; null for empty content or a size below 1. */
    public static Bitmap createQRCode(String content, int size, int frontColor, int backgroundColor) {
        if (content == null || content.isEmpty() || size < 1) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? frontColor : backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The text of the code in the bitmap; null when there is no bitmap or no readable code. */
    public static String decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(binary, hints).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        }
    }

    /** True when the bitmap holds a readable code. */
    public static boolean detect(Bitmap bitmap) {
        return decodeBitmap(bitmap) != null;
    }
}
