/*
 * Room query result that pairs one ConfiguredParameter, embedded by its columns, with the
 * ConfiguredSetDetails rows whose id equals the parameter's id.
 */
package cyvorio.helthcius.room.relation;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;

import java.util.List;

public class ParameterDetails {

   @Embedded
   private ConfiguredParameter configuredParameter;
   @Relation(entity = ConfiguredSetDetails.class, parentColumn = "id", entityColumn = "id")
   private List<ConfiguredSetDetails> configuredSetDetails;
}
