/*
 * Declares an empty model class with no fields or methods.
 */
package cyvorio.helthcius.aimeoV2.model;

public class SearchFregmentModel {
}
