// Stand-in for Material Components' ShapeAppearanceModel (not resolvable here): a corner size.
package com.google.android.material.shape;

public class ShapeAppearanceModel {
    /**
     * Real models size corners separately.
     */
    public final float cornerSize;

    public ShapeAppearanceModel(float cornerSize) {
        this.cornerSize = cornerSize;
    }
}
