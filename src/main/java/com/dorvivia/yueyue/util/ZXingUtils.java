/*
 * Renders text as a QR code bitmap with the zxing core encoder and can stamp a logo in its centre.
 * createQRImage encodes to a bit matrix, copies it pixel by pixel into an ARGB bitmap, then draws
 * the logo on top.
 */
package com.dorvivia.yueyue.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成 (zxing core).
 */
public class ZXingUtils {

    /**
     * QR code of content as a width x height bitmap (black on white); logo, when given, is drawn
     * in the centre at a fifth of the width. Returns null if the content cannot be encoded.
     */
    public Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H lets about 30% of the code be lost and still read, which leaves room for the
        // centred logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module instead of the default four, so the code fills more of the
        // bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major: pixel (x, y) goes to y * width + x, as setPixels below expects with a
                // stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // E.g. 500 x 500: side 100, left and top 200, so the logo covers the middle 100 x 100
            // square and is scaled whole into it.
            int side = width / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }
}
