/*
 * Draws the view's drawable as a circle of diameter min(width, height), centred in the padded area
 * and filled by a bitmap shader that scales the image to cover it. Non-bitmap drawables are first
 * rendered into mDrawnBitmap, which is reused until a different drawable is set.
 */
package com.dorvivia.yueyue.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image center-cropped into a circle filling the view.
 */
public class RoundImageView extends ImageView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix mMatrix = new Matrix();
    /**
     * The drawable that mDrawnBitmap was rendered from; it is compared by identity to know when to
     * render again.
     */
    private Drawable mDrawnDrawable;
    private Bitmap mDrawnBitmap;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float size = Math.min(width, height);
        // center crop the bitmap onto the circle
        float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // super.onDraw is never called, so only this shader's circle is drawn and the ImageView's
        // own image drawing does not happen.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, size / 2f, mPaint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // other drawables are rendered once into a bitmap and kept while they stay set
        if (drawable != mDrawnDrawable) {
            // Drawables without an intrinsic size, which report 0 or less, are rendered at the
            // view's content size.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
            mDrawnBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The drawable's own bounds are saved and restored so rendering into the bitmap leaves
            // them as they were.
            Rect bounds = new Rect(drawable.getBounds());
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(mDrawnBitmap));
            drawable.setBounds(bounds);
            mDrawnDrawable = drawable;
        }
        return mDrawnBitmap;
    }
}
