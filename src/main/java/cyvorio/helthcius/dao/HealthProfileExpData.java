/*
 * Plain name and value pair with no methods; it is not Serializable.
 */
package cyvorio.helthcius.dao;

public class HealthProfileExpData {

	public String name;
	public String value;
	
}
