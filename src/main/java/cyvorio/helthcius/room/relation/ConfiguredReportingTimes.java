/*
 * Room query result that pairs one ConfiguredParameter, embedded by its columns, with the
 * ConfiguredReportingTime rows whose id column equals the parameter's id; Room fills both fields
 * through the setters.
 */
package cyvorio.helthcius.room.relation;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredReportingTime;

import java.util.List;

public class ConfiguredReportingTimes {

	@Embedded
	private ConfiguredParameter configuredParameter;

	/**
	 * Parent and child are matched on the same column name, so the list holds every reporting-time
	 * row that shares the parameter's id value.
	 */
	@Relation(entity = ConfiguredReportingTime.class, parentColumn = "id", entityColumn = "id")
	private List<ConfiguredReportingTime> configuredReportingTimes;

	public ConfiguredParameter getConfiguredParameter() {
		return configuredParameter;
	}

	public List<ConfiguredReportingTime> getConfiguredReportingTimes() {
		return configuredReportingTimes;
	}

	public void setConfiguredParameter(ConfiguredParameter configuredParameter) {
		this.configuredParameter = configuredParameter;
	}

	public void setConfiguredReportingTimes(List<ConfiguredReportingTime> configuredReportingTimes) {
		this.configuredReportingTimes = configuredReportingTimes;
	}
}
