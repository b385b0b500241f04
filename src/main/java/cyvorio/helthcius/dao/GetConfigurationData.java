/*
 * Serializable holder for reported-on time and date strings, a wearable string and success.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class GetConfigurationData implements Serializable{
	public boolean success;
	public String reportedOnTime;
	public String reportedOnDate;
	public String wearable;
}
