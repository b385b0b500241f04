package cyvorio.helthcius.utility.enums;

/**
 * Data types of a configured parameter, as the server spells them. Compare with
 * toString().equalsIgnoreCase, since stored types may differ in case.
 */
public enum DataType {
    BOOLEAN,
    TIME
}
