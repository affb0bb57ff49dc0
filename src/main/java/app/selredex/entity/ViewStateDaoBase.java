/*
 * Declares an empty public class with no fields, methods or declared constructor.
 */
package app.selredex.entity;

public class ViewStateDaoBase {
}
