/*
 * Serializable prescription entry: id, generation date and file name.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class SmartPrescriptionRawDao implements Serializable
{
   public  String id;
   public String dateOfGeneration;
   public String filename;
}
