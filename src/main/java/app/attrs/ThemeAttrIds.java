/*
 * Holds two public arrays of fixed int ids, with four and five values.
 */
package app.attrs;

public final class ThemeAttrIds {
  public static final int[] primaryAttrs = { 2130903561, 2130903576, 2130903578, 2130903787 };
  public static final int[] secondaryAttrs = { 2130903573, 2130903575, 2130903579, 2130903580, 2130903582 };
}
