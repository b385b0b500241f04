package cyvorio.helthcius.fitbit.authentication;

/**
 * Fitbit data scopes a sign-in can ask for; the names are the scope strings of the Fitbit Web API.
 */
public enum Scope {
    activity,
    heartrate,
    profile,
    sleep,
    weight
}
