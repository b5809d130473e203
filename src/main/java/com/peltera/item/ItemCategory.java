/*
 * Holds a category record: an id, name and image URL string, plus a subcategory id and name and an
 * Instagram name. Each field has a plain getter and setter with no checks.
 */
package com.peltera.item;

public class ItemCategory {

	/**
	 * Unset int fields stay 0 and unset String fields stay null, because only the setters assign
	 * them.
	 */
	private int CategoryId;
	private String CategoryName;
	private String CategoryImageUrl;
	private int SubCategoryId;
	private String SubCategoryName;
	private String InstaGramName;


	//Category class
	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryid) {
		CategoryId = categoryid;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryname) {
		CategoryName = categoryname;
	}

	/**
	 * The accessors use the spelling "Imageurl" while the field is CategoryImageUrl, so callers
	 * must use the accessor names as written.
	 */
	public String getCategoryImageurl() {
		return CategoryImageUrl;
	}

	public void setCategoryImageurl(String catimageurl) {
		CategoryImageUrl = catimageurl;
	}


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
