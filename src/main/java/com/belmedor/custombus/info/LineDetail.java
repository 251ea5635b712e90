/*
 * Plain data holder for one line's details: times, boarding and alighting stops, start and end
 * addresses, a start date, a single price and an image path. Every field is public, so callers may
 * read or write it directly or through the accessors, and nothing is checked on set.
 */
package com.belmedor.custombus.info;

public class LineDetail {
	
	public String goTime;
	public String onTime;
	public String expectTime;
	public String upSite;
	public String downSite;
	/**
	 * Boxed, so it stays null until set; unboxing an unset value into an int throws
	 * NullPointerException.
	 */
	public Integer ids;
	public String startAddress;
	public String endAddress;
	public String startDate;
	/**
	 * Also boxed and null until set, so arithmetic on an unset price fails on unboxing.
	 */
	public Double singlePrice;
	public String imgPath;
	
	
	
	public String getGoTime() {
		return goTime;
	}
	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}
	public String getOnTime() {
		return onTime;
	}
	public void setOnTime(String onTime) {
		this.onTime = onTime;
	}
	public String getExpectTime() {
		return expectTime;
	}
	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}
	public String getUpSite() {
		return upSite;
	}
	public void setUpSite(String upSite) {
		this.upSite = upSite;
	}
	public String getDownSite() {
		return downSite;
	}
	public void setDownSite(String downSite) {
		this.downSite = downSite;
	}
	public Integer getIds() {
		return ids;
	}
	public void setIds(Integer ids) {
		this.ids = ids;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public Double getSinglePrice() {
		return singlePrice;
	}
	public void setSinglePrice(Double singlePrice) {
		this.singlePrice = singlePrice;
	}

}
