/*
 * Holds a shop's id, name, description, image name and Instagram name, with plain getters and
 * setters. ShopAdapter shows the name and description as text and appends the image name to its
 * upload URL.
 */
package com.peltera.item;

public class ItemShop {

	/**
	 * Stays 0 until setShopId is called; the String fields stay null until set.
	 */
	private int ShopId;
	private String ShopName;
	private String ShopDesc;	
	private String ShopImage;
	private String InstaGramName;

	public int getShopId() {
		return ShopId;
	}

	public void setShopId(int Shopid) {
		ShopId = Shopid;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String Shopname) {
		ShopName = Shopname;
	}

	public String getShopDesc() {
		return ShopDesc;
	}

	public void setShopDesc(String Shopdesc) {
		ShopDesc = Shopdesc;
	}

	public void setShopImage(String Shopimage) {
		ShopImage = Shopimage;
	}

	public String getShopImage() {
		return ShopImage;
	}
	
	public void setInstaGramName(String InstaGramname) {
		InstaGramName = InstaGramname;
	}

	public String getInstaGramName() {
		return InstaGramName;
	}
}
