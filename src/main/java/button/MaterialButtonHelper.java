/*
 * Builds and updates the layered background of a MaterialButton: a RippleDrawable whose content is
 * an InsetDrawable around a two-layer stack (a transparent outline overlay below the tinted,
 * stroked fill) and whose mask is a white shape. The public fields hold the style inputs.
 * createBackground reads them once to build the drawables. setShapeAppearance, updateTintAndStroke
 * and the elevation step then push changes into the built layers through the getters, which return
 * null until backgroundLayer exists. All three shape drawables share shapeAppearance, so the fill,
 * outline and ripple mask keep the same corners.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.bawnag.rainforest.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class MaterialButtonHelper {
	public final MaterialButton button;
	/**
	 * Shape used for every layer; replacing it after the background exists must go through
	 * setShapeAppearance so the built drawables follow.
	 */
	public ShapeAppearanceModel shapeAppearance;
	/**
	 * The insets reach the InsetDrawable only when createBackground runs; updatePadding also
	 * shifts the padding by the change in top and bottom.
	 */
	public int insetLeft;
	public int insetRight;
	public int insetTop;
	public int insetBottom;
	public int cornerRadius;
	public int strokeWidth;
	public ColorStateList backgroundTint;
	public PorterDuff.Mode tintMode;
	public ColorStateList rippleColor;
	public ColorStateList strokeTint;
	public Drawable fillDrawable;
	/**
	 * Stays null until createBackground runs, and while it is null every getter returns null.
	 */
	public LayerDrawable backgroundLayer;
	/**
	 * When true, the outline layer is stroked in the theme's colorSurface; when false its stroke
	 * color is 0, which is fully transparent.
	 */
	public boolean useSurfaceColor = false;
	public boolean checkable;
	/**
	 * When true, updatePadding keeps the current background and only adjusts padding.
	 */
	public boolean backgroundSet = false;
	public int elevation;
	public boolean pending = false;
  
	public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
		this.button = button;
		this.shapeAppearance = shapeAppearanceModel;
	}
	
	/**
	 * Before createBackground runs, the getters return null and the model is only stored for the
	 * next build.
	 */
	public void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
		this.shapeAppearance = shapeAppearanceModel;
		if ( this.getMaterialBackground() != null ) {
			MaterialShapeDrawable shapeDrawable = this.getMaterialBackground();
			shapeDrawable.setShapeAppearanceModel( shapeAppearanceModel );
		}
		if ( this.getStrokeBackground() != null ) {
			MaterialShapeDrawable shapeDrawable = this.getStrokeBackground();
			shapeDrawable.setShapeAppearanceModel( shapeAppearanceModel );
		}
		if ( this.getShapeDrawable() != null ) {
			this.getShapeDrawable().setShapeAppearanceModel( shapeAppearanceModel );
		}
	}
	public Shapeable getShapeDrawable() {
		if ( backgroundLayer == null || backgroundLayer.getNumberOfLayers() <=1 ) {
			return null;
		}else {
			// With the two layers createBackground builds, this returns layer 1, fillDrawable; the
			// cast fails if that layer is not a Shapeable.
			return ( backgroundLayer.getNumberOfLayers() > 2 ? ( Shapeable ) backgroundLayer.getDrawable( 2 )
																						   : ( Shapeable ) backgroundLayer.getDrawable( 1 ) );
		}
	}
  
  
	public MaterialShapeDrawable getMaterialBackground() {
		return this.getLayerMaterialDrawable( false );
	}
  
	/**
	 * The casts rely on the exact nesting createBackground builds: ripple layer 0 is the
	 * InsetDrawable, whose inner LayerDrawable holds the two shape drawables; isStroke false
	 * selects index 1.
	 */
	public final MaterialShapeDrawable getLayerMaterialDrawable(boolean isStroke) {
		if ( backgroundLayer == null || backgroundLayer.getNumberOfLayers() <= 0 ) {
			return null;
		}else {
			// 第0层是描边，第1层是背景
			LayerDrawable insetLayerDrawable = ( LayerDrawable ) ( ( InsetDrawable ) ( this.backgroundLayer.getDrawable( 0 ) ) ).getDrawable();
			return ( MaterialShapeDrawable ) insetLayerDrawable.getDrawable( !isStroke ? 1 : 0 );
		}
	}
	
	public final MaterialShapeDrawable getStrokeBackground() {
		return this.getLayerMaterialDrawable( true );
	}
	
	/**
	 * The fill gets the configured width and tint, and the outline layer gets the same width with
	 * the surface or transparent color, so both outlines match in thickness. Nothing changes if
	 * the background has not been built.
	 */
	public final void updateTintAndStroke() {
		MaterialShapeDrawable backgroundDrawable = this.getMaterialBackground();
		MaterialShapeDrawable strokeDrawable = this.getStrokeBackground();
		if ( backgroundDrawable != null ) {
			backgroundDrawable.setStroke( strokeWidth, strokeTint );
			if ( strokeDrawable != null ) {
				strokeDrawable.setStroke( this.strokeWidth
								 , this.useSurfaceColor ? MaterialColors.getColor( this.button
																				 , R.attr.colorSurface ) : 0 );
			}
		}
	}
	/**
	 * Example: padding top 20 with old insetTop 4 and new top 10 gives 20 + 10 - 4 = 26. The
	 * content moves with the inset, and repeated calls do not add up.
	 */
	public final void updatePadding(int top, int bottom) {
		int paddingStart = ViewCompat.getPaddingStart( this.button );
		int paddingTop = this.button.getPaddingTop();
		int paddingEnd = ViewCompat.getPaddingEnd( this.button );
		int paddingBottom = this.button.getPaddingBottom();
		// The old insets must be saved before the fields are overwritten, since the padding change
		// is computed from them.
		int oldInsetTop = this.insetTop;
		int oldInsetBottom = this.insetBottom;

		// The new insets are stored before createBackground because the InsetDrawable reads these
		// fields.
		this.insetBottom = bottom;
		this.insetTop = top;
		if ( !this.backgroundSet ) {
			this.createBackground();
		}

		ViewCompat.setPaddingRelative( button,
						 paddingStart,
						 paddingTop + top - oldInsetTop,
						 paddingEnd,
						 paddingBottom + bottom - oldInsetBottom);
	  }
	/**
	 * Order matters: the drawables are configured first, then installed on the button. Elevation
	 * is applied last through getMaterialBackground, which needs backgroundLayer to be set.
	 */
	public final void createBackground() {
		MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable( this.shapeAppearance );
		materialShapeDrawable.initializeElevationOverlay( this.button.getContext() );
		materialShapeDrawable.setTintList( this.backgroundTint );
		// A null mode is skipped, so the drawable keeps its default tint mode.
		if ( this.tintMode != null ) {
			materialShapeDrawable.setTintMode( this.tintMode );
		}
  
		materialShapeDrawable.setStroke( this.strokeWidth, this.strokeTint );
		MaterialShapeDrawable strokeDrawable = new MaterialShapeDrawable( this.shapeAppearance );
		// A transparent tint: this layer adds no fill of its own.
		strokeDrawable.setTint( Color.TRANSPARENT );
		strokeDrawable.setStroke( this.strokeWidth
						, this.useSurfaceColor ? MaterialColors.getColor( this.button
																		, R.attr.colorSurface ) : 0 );
		// The white mask limits the ripple to the button's shape; fillDrawable keeps a reference
		// for getShapeDrawable.
		MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable( this.shapeAppearance );
		this.fillDrawable = maskDrawable;
		maskDrawable.setTint( Color.WHITE );
		ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleDrawableColor( this.rippleColor );
		Drawable[] layers = new Drawable[]{ strokeDrawable
											, materialShapeDrawable };
		LayerDrawable insetLayerDrawable = new LayerDrawable( layers );
		InsetDrawable
				insetDrawable = new InsetDrawable( insetLayerDrawable
												 , this.insetLeft
												 , this.insetTop
												 , this.insetRight
												 , this.insetBottom );
		this.backgroundLayer = new RippleDrawable( sanitizedRippleColor, insetDrawable, this.fillDrawable );
  
		this.button.setInternalBackground( this.backgroundLayer );
		MaterialShapeDrawable backgroundDrawable = this.getMaterialBackground();
		if ( backgroundDrawable != null ) {
			backgroundDrawable.setElevation( this.elevation );
		}
	  }
}
