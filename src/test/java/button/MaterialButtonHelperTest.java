/*
 * Robolectric tests of MaterialButtonHelper on a real MaterialButton with padding 10, 20, 30, 40.
 * Its helper starts with insets 6 and 6, a red stroke of width 2 and a blue fill. They check that
 * updatePadding builds the ripple, inset and shape layers and moves the padding by the change in
 * the insets. They also check that updateTintAndStroke reapplies stroke and surface colour, and
 * that a shape set early waits for the layers.
 */
package button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;

import com.bawnag.rainforest.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    private MaterialButton button;
    private MaterialButtonHelper helper;

    @Before
    public void buttonWithPadding() {
        // A themed context, since a MaterialButton needs the Material theme attributes that the
        // app theme provides.
        button = new MaterialButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        button.setPadding(10, 20, 30, 40);
        helper = new MaterialButtonHelper(button, new ShapeAppearanceModel(8));
        helper.insetTop = 6;
        helper.insetBottom = 6;
        helper.strokeWidth = 2;
        helper.strokeTint = ColorStateList.valueOf(Color.RED);
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
    }

    @Test
    public void updatePaddingBuildsTheLayeredBackground() {
        // 10 and 4 are the new top and bottom insets, as the inset layer's padding shows.
        helper.updatePadding(10, 4);
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(helper.backgroundLayer, ripple);
        Rect insets = new Rect();
        ((InsetDrawable) ripple.getDrawable(0)).getPadding(insets);
        assertEquals(new Rect(0, 10, 0, 4), insets);
        MaterialShapeDrawable fill = helper.getMaterialBackground();
        assertEquals(Color.BLUE, fill.state.fill.getDefaultColor());
        assertEquals(Color.RED, fill.state.stroke.getDefaultColor());
        // The stroke layer's fill is 0, a transparent colour.
        assertEquals(0, helper.getStrokeBackground().state.fill.getDefaultColor());
        // fillDrawable serves both as the shape drawable and as a white-filled
        // MaterialShapeDrawable.
        assertSame(helper.fillDrawable, helper.getShapeDrawable());
        assertEquals(Color.WHITE, ((MaterialShapeDrawable) helper.fillDrawable).state.fill.getDefaultColor());
    }

    @Test
    public void updatePaddingShiftsByTheChangeOfTheInsets() {
        helper.updatePadding(10, 4);
        // Top 20 + (10 − 6) = 24 and bottom 40 + (4 − 6) = 38, while the sides keep 10 and 30.
        assertEquals(new Rect(10, 24, 30, 38), new Rect(button.getPaddingLeft(), button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom()));
        // Measured against the last insets: top 24 + (2 − 10) = 16, bottom 38 + (8 − 4) = 42.
        helper.updatePadding(2, 8);
        assertEquals(new Rect(10, 16, 30, 42), new Rect(button.getPaddingLeft(), button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom()));
        Rect insets = new Rect();
        ((InsetDrawable) helper.backgroundLayer.getDrawable(0)).getPadding(insets);
        assertEquals(new Rect(0, 2, 0, 8), insets);
    }

    @Test
    public void updateTintAndStrokeColoursTheStrokeLayerWithTheSurfaceOnlyWhenAsked() {
        helper.updatePadding(6, 6);
        // These change after the layers exist, so only updateTintAndStroke carries them over.
        helper.strokeWidth = 5;
        helper.strokeTint = ColorStateList.valueOf(Color.GREEN);
        helper.updateTintAndStroke();
        assertEquals(5f, helper.getMaterialBackground().state.strokeWidth, 0f);
        assertEquals(Color.GREEN, helper.getMaterialBackground().state.stroke.getDefaultColor());
        // Until useSurfaceColor is set, the stroke layer's stroke stays 0, which is transparent.
        assertEquals(0, helper.getStrokeBackground().state.stroke.getDefaultColor());
        helper.useSurfaceColor = true;
        helper.updateTintAndStroke();
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.color_surface), helper.getStrokeBackground().state.stroke.getDefaultColor());
        assertEquals(5f, helper.getStrokeBackground().state.strokeWidth, 0f);
    }

    @Test
    public void setShapeAppearanceReachesTheBuiltLayersOnly() {
        ShapeAppearanceModel before = new ShapeAppearanceModel(2);
        // Set before updatePadding, when no layers exist yet, so there is no material background.
        helper.setShapeAppearance(before);
        assertNull(helper.getMaterialBackground());
        helper.updatePadding(6, 6);
        // The stored model is used when updatePadding builds the layers.
        assertSame(before, helper.getMaterialBackground().state.shapeAppearanceModel);

        ShapeAppearanceModel after = new ShapeAppearanceModel(12);
        // Once the layers are built, a new model reaches all three shape layers.
        helper.setShapeAppearance(after);
        assertSame(after, helper.getMaterialBackground().state.shapeAppearanceModel);
        assertSame(after, helper.getStrokeBackground().state.shapeAppearanceModel);
        assertSame(after, ((MaterialShapeDrawable) helper.fillDrawable).state.shapeAppearanceModel);
    }
}
