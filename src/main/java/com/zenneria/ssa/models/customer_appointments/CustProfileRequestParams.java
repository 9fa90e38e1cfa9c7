/*
 * Holds the values for a customer-profile request as plain fields with getters and setters. It has
 * no JSON or parcel annotations of its own. The int fields start at 0 and the String fields at
 * null until they are set.
 */
package com.zenneria.ssa.models.customer_appointments;

import com.zenneria.ssa.models.BaseVO;

public class CustProfileRequestParams extends BaseVO {

	private String salonId;
	private String profileId;
	/**
	 * Held as an int, unlike the String group field below.
	 */
	private int grouped;
	private String group;
	private int sendBasicInfo;
	/**
	 * Together with resultsPerPage, this describes the paging for the request. Both start at 0
	 * until they are set.
	 */
	private int page;
	private int apiVersion;
	private int resultsPerPage;

	public String getSalonId() {
		return salonId;
	}

	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public int getGrouped() {
		return grouped;
	}

	public void setGrouped(int grouped) {
		this.grouped = grouped;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getSendBasicInfo() {
		return sendBasicInfo;
	}

	public void setSendBasicInfo(int sendBasicInfo) {
		this.sendBasicInfo = sendBasicInfo;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(int apiVersion) {
		this.apiVersion = apiVersion;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public void setResultsPerPage(int resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
	}
}
