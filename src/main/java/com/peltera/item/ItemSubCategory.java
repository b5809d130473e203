/*
 * Holds a subcategory's id, name and Instagram name with plain getters and setters. ItemCategory
 * carries the same three fields alongside its category data.
 */
package com.peltera.item;

public class ItemSubCategory {

	private int SubCategoryId;
	private String SubCategoryName;
	private String InstaGramName;
	
	
	public int getSubCategoryId() {
		return SubCategoryId;
	}

	public void setSubCategoryId(int SubCategoryid) {
		SubCategoryId = SubCategoryid;
	}

	public String getSubCategoryName() {
		return SubCategoryName;
	}

	public void setSubCategoryName(String SubCategoryname) {
		SubCategoryName = SubCategoryname;
	}
		
	public void setInstaGramName(String InstaGramname) {
		InstaGramName = InstaGramname;
	}

	public String getInstaGramName() {
		return InstaGramName;
	}
}
