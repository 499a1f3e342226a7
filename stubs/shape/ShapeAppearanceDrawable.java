// Stand-in for Material Components' Shapeable (not resolvable here): a drawable whose shape can change.
package shape;

public interface ShapeAppearanceDrawable {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
