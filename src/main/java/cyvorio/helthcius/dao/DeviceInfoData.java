/*
 * Serializable holder for a device's push token, operating system, user id and MAC id, plus the
 * success and error fields.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class DeviceInfoData implements Serializable  {

	public boolean success;
	public String error;
	public String gcmTokenId;
	public String os;
	public String userId;
	public String deviceMacId;

}
