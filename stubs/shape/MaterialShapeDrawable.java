// Stand-in for Material Components' MaterialShapeDrawable (not resolvable here): a rounded
// rectangle of the model's corner size, filled with its tint and outlined with its stroke.
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements ShapeAppearanceDrawable {
    /** What the drawable draws. */
    public static class State {
        public ShapeAppearanceModel a;
        public ColorStateList fill;
        public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        public float strokeWidth;
        public ColorStateList stroke;
        public float elevation;
    }

    public final State e = new State();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        e.a = model;
    }

    /** Prepares the drawable for the context's theme; the stand-in has no elevation overlay. */
    public void o(Context context) {
    }

    public void t(float strokeWidth, ColorStateList strokeColor) {
        e.strokeWidth = strokeWidth;
        e.stroke = strokeColor;
        invalidateSelf();
    }

    public void s(float strokeWidth, int strokeColor) {
        t(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    public void p(float elevation) {
        e.elevation = elevation;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        e.fill = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        e.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        e.a = model;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        float corner = e.a == null ? 0 : e.a.cornerSize;
        if (e.fill != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(e.fill.getColorForState(getState(), e.fill.getDefaultColor()));
            canvas.drawRoundRect(bounds, corner, corner, paint);
        }
        if (e.stroke != null && e.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(e.strokeWidth);
            paint.setColor(e.stroke.getColorForState(getState(), e.stroke.getDefaultColor()));
            bounds.inset(e.strokeWidth / 2, e.strokeWidth / 2);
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
