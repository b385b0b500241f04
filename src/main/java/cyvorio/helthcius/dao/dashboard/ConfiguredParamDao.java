/*
 * Pairs a user's details with a list of parameter configurations held as ConfiguredParameter
 * entities.
 */
package cyvorio.helthcius.dao.dashboard;

import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfiguredParamDao implements Serializable {

    public UserData userDetails;
    public ArrayList<ConfiguredParameter> parameterConfigurations;

}
