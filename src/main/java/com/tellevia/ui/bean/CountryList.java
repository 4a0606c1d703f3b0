/*
 * Holds a list of Country entries in codeList, with plain accessors.
 */
package com.tellevia.ui.bean;

import java.util.List;

public class CountryList {
	private List<Country> codeList;

	public List<Country> getCodeList() {
		return codeList;
	}

	public void setCodeList(List<Country> codeList) {
		this.codeList = codeList;
	}
	
}
