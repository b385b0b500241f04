/*
 * Room relation holder that pairs one configured parameter with the VAS detail rows whose
 * configure_id equals that parameter's id.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;

import java.util.List;

public class ParameterVasDao {

    @Embedded
    public ConfiguredParameter configuredParameter;

    @Relation(parentColumn = "id", entityColumn = "configure_id", entity = ParametersVasDetails.class)
    private List<ParametersVasDetails> configuredVasDetails;
}
