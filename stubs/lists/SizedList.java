package lists;

/** Stand-in: graphics-shapes' measured polygon as a list of measured features (see shapes.ShapeFeature). */
public interface SizedList {
    int getSize();

    Object get(int index);
}
