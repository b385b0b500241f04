package cyvorio.helthcius.utility;

import cyvorio.helthcius.dao.UserData;

import java.io.Serializable;

/**
 * Reply of getUserDetailsAndSettings, parsed by Gson: the signed-in user's details, with the
 * settings nested inside them.
 */
public class UserDetailsSettings implements Serializable {

    public UserData userDetails;
}
