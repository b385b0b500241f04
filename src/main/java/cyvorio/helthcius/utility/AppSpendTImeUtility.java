/*
 * Declares a public class with no fields, methods or behavior.
 */
package cyvorio.helthcius.utility;

public class AppSpendTImeUtility {
}
