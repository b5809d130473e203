/*
 * Holds a deal's image name and link; DealAdapter appends the image name to its folder path to
 * build the picture URL.
 */
package com.peltera.item;

public class ItemDeal {

	private String Dealimage;
	private String Dealurl;


	public String getDealurl() {
		return Dealurl;
	}

	public void setDealurl(String dealurl) {
		Dealurl = dealurl;
	}

	public String getDealImage() {
		return Dealimage;
	}

	public void setDealImage(String dealimage) {
		Dealimage = dealimage;
	}
}
