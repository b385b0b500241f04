/*
 * Serializable name and value pair of strings, with no behavior.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class ModelData implements Serializable
{
    public String name;
    public String value;
}
