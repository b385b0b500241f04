/*
 * A callback interface whose single method, step, receives a long value named timeNs.
 */
package cyvorio.helthcius.custom;

public interface StepListener {

  void step(long timeNs);
}
