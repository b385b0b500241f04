/*
 * Serializable entry pairing a percentage and a color code with a type, all as strings.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

  public class OsTypeNotificationDaoRaw implements Serializable {
   public String percentage;
   public String color_code;
   public String type;
  }
