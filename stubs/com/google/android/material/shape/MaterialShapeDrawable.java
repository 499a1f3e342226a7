// Stand-in for Material Components' MaterialShapeDrawable (not resolvable here): a rounded
// rectangle of the model's corner size, filled with its tint and outlined with its stroke.
package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements Shapeable {
    /** What the drawable draws. */
    public static class State {
        public ShapeAppearanceModel shapeAppearanceModel;
        public ColorStateList fill;
        public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        public float strokeWidth;
        public ColorStateList stroke;
        public float elevation;
    }

    public final State state = new State();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        state.shapeAppearanceModel = model;
    }

    /** Prepares the drawable for the context's theme; the stand-in has no elevation overlay. */
    public void initializeElevationOverlay(Context context) {
    }

    public void setStroke(float strokeWidth, ColorStateList strokeColor) {
        state.strokeWidth = strokeWidth;
        state.stroke = strokeColor;
        invalidateSelf();
    }

    public void setStroke(float strokeWidth, int strokeColor) {
        setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    /**
     * Stored only: draw ignores it, whereas the real drawable uses elevation for its shadow and
     * overlay colour.
     */
    public void setElevation(float elevation) {
        state.elevation = elevation;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.fill = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        // Stored only; the real drawable builds its tint filter with this mode.
        state.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        state.shapeAppearanceModel = model;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        float corner = state.shapeAppearanceModel == null ? 0 : state.shapeAppearanceModel.cornerSize;
        if (state.fill != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(state.fill.getColorForState(getState(), state.fill.getDefaultColor()));
            canvas.drawRoundRect(bounds, corner, corner, paint);
        }
        if (state.stroke != null && state.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(state.strokeWidth);
            paint.setColor(state.stroke.getColorForState(getState(), state.stroke.getDefaultColor()));
            bounds.inset(state.strokeWidth / 2, state.strokeWidth / 2);
            canvas.drawRoundRect(bounds, corner, corner, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
