/*
 * Holds one bus line as Gson fills it from JSON: its id and its start and end address.
 */
package com.belmedor.custombus.info;

public class NewLine {

	public Integer ids;
	public String startAddress;
	public String endAddress;

	public Integer getIds() {
		return ids;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}

}
