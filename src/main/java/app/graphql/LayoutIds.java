/*
 * Holds twelve public arrays of fixed int ids, with one to nine values each and values ascending
 * within each array; nothing in this class reads them. final fixes only each array reference, so a
 * write to an element is seen by every reader.
 */
package app.graphql;

public final class LayoutIds {
  public static final int[] styleAttrs = { 2130903096, 2130903097, 2130903119, 2130903420, 2130903421, 2130903422, 2130903646, 2130904037, 2130904136 };
  public static final int[] colorAttrs = { 2130903108, 2130903109 };
  public static final int[] sizeAttrs = { 2130903100, 2130903101 };
  public static final int[] shapeAttrs = { 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494 };
  public static final int[] paddingAttrs = { 2130903562, 2130903563, 2130903564, 2130903565, 2130903566 };
  public static final int[] marginAttrs = { 2130903645 };
  public static final int[] textAttrs = { 2130903869, 2130903870 };
  public static final int[] iconAttrs = { 2130903925 };
  public static final int[] buttonAttrs = { 2130903996, 2130903997, 2130903998, 2130903999, 2130904000, 2130904001, 2130904002, 2130904003 };
  public static final int[] cardAttrs = { 2130904004 };
  public static final int[] listAttrs = { 2130903466, 2130904128, 2130904129 };
  public static final int[] tabAttrs = { 2130904245 };
}
