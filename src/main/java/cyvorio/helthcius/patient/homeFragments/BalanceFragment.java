/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package cyvorio.helthcius.patient.homeFragments;

public class BalanceFragment {
}
