/*
 * Activity type ids that FitBitServices matches against activity entries to total time.
 */
package cyvorio.helthcius.services;

public class Constants {

	public static final long ActivityIdWalk = 90013;
	public static final long ActivityIdRun = 90009;
	public static final long ActivityIdCycling = 90001;
	public static final long ActivityIdWeights = 2050;
}
