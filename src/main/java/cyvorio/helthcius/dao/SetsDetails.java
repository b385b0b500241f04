/*
 * Serializable exercise set: index, repetitions, weight and reported flag.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class SetsDetails implements Serializable
{

  public int index;
  public  String repetition;
  public String weight;
  public boolean isReported;
}
