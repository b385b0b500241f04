/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package cyvorio.helthcius;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "cyvorio.helthcius.permission.C2D_MESSAGE";
  }
}
