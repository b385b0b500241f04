/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package cyvorio.helthcius.adapter;

public class HabitMindCatAdaptor {
}
