package com.peltera.item;

/**
 * ShopAdapter calls toString on name, description and image, so all three must be non-null before
 * a shop is shown.
 */
public class ItemShop {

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

	public void setShopDesc(String Shopname) {
		ShopDesc = Shopname;
	}

	public void setShopImage(String Shopname) {
		ShopImage = Shopname;
	}

	public String getShopImage() {
		return ShopImage;
	}
	
	public void setInstaGramName(String Shopname) {
		InstaGramName = Shopname;
	}

	public String getInstaGramName() {
		return InstaGramName;
	}
}
