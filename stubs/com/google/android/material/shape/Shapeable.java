// Stand-in for Material Components' Shapeable (not resolvable here): a drawable whose shape can change.
package com.google.android.material.shape;

/**
 * Real Shapeable also has getShapeAppearanceModel.
 */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
