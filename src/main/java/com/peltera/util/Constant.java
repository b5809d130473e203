/*
 * Holds the server addresses, the JSON key names read from responses, and the mutable static
 * fields that screens use to pass the current selection to the next screen. URL constants that end
 * in "=" are prefixes, and a caller appends an id or term to them; for example, ShopList joins
 * SHOPLIST_URL with SUBCATEGORY_ID 7 to get ...api.php?sub_cat_id=7. The non-final statics are
 * shared by the whole process, so a screen must assign them before it starts the screen that reads
 * them.
 */
package com.peltera.util;

import java.io.Serializable;

/**
 * ******************************************************
 * TO STORE JSON KEY AND DYNAMIC ACTIONBAR VARIABLE
 * ******************************************************
 */

public class Constant implements Serializable{

	private static final long serialVersionUID = 1L;

	/***
	 * CAUTION DO NOT CHANGE ANY VARIABLE
	 ***/
	
	// MAIN CATEGORY API
	public static final String CATEGORY_URL="http://catalog.example/register/admin_panel/api-cat.php";	
	
	/**
	 * Shop appends SHOPVIEW_IMAGE to this base, so an image name "a.jpg" loads from
	 * .../upload/a.jpg.
	 */
	public static final String SERVER_IMAGE_UPFOLDER="http://catalog.example/register/admin_panel/upload/";

	// JSON ARRAY AND PARAMETERS DECLARATION
	public static final String CATEGORY_ARRAY_NAME = "ShopApp";
	/**
	 * Key names must match the server's JSON fields exactly, because org.json's getString and
	 * getInt throw JSONException when a key is missing.
	 */
	public static final String CATEGORY_CID = "cid";
	public static final String CATEGORY_NAME = "category_name";
	public static final String CATEGORY_IMAGE = "category_image";
	
	// SUB CATEGORY FOR SINGLE CATEGORY
	public static final String SUBCATEGORY_URL="http://catalog.example/register/admin_panel/api.php?cat_id=";

	// JSON ARRAY AND PARAMETERS DECLARATION
	public static final String SUBCATEGORY_ARRAY_NAME = "ShopApp";
	public static final String SUBCATEGORY_CID = "sub_cat_id";
	public static final String SUBCATEGORY_NAME = "sub_cat_name";

	/**
	 * ShopList shows this as the text of its custom action bar.
	 */
	public static String SUBCATEGORY_TITLE;

	/**
	 * ShopList.apiUrl appends this id to SHOPLIST_URL, and it stays 0 until some screen assigns
	 * it.
	 */
	public static int SUBCATEGORY_ID;

	
	// SHOP LIST FOR SINGLE SUB CATEGORY
	public static final String SHOPLIST_URL="http://catalog.example/register/admin_panel/api.php?sub_cat_id=";
	
	
	// JSON ARRAY AND PARAMETERS DECLARATION
	public static final String SHOP_ARRAY_NAME = "ShopApp";
	/**
	 * ShopList reads this key with getInt, so the server must send a numeric value, while the
	 * other shop keys are read with getString.
	 */
	public static final String SHOP_CID = "shop_id";
	public static final String SHOP_NAME = "shop_name";
	public static final String SHOP_DESC = "shop_description";
	public static final String SHOP_IMAGE = "shop_image";
	public static final String SHOP_INSTAUSER = "instagram_uname";
	

	public static final String SEARCH_URL="http://catalog.example/register/admin_panel/api.php?search=";
	public static String SHOP_SEARCH;
	
	// NEW ARRIVAL FOR SINGLE CATEGORY
	public static final String NEWARRIVAL_PAGEURL="http://catalog.example/register/admin_panel/api.php?newarrival&num=";
	
	// JSON ARRAY AND PARAMETERS DECLARATION
	public static final String NEWARRIVAL_ARRAY_NAME = "ShopApp";
	public static final String NEWARRIVAL_NUM = "num";
	public static final String NEWARRIVAL_URL = "new_arrival_url";
	public static final String NEWARRIVAL_IMAGE = "new_arrival_image";
	

	
	// HOTDEAL FOR SINGLE CATEGORY
	public static final String HOTDEAL_PAGEURL="http://catalog.example/register/admin_panel/api.php?hotdeals&num=";
	
	// JSON ARRAY AND PARAMETERS DECLARATION
	public static final String HOTDEAL_ARRAY_NAME = "ShopApp";
	public static final String HOTDEAL_NUM = "num";
	public static final String HOTDEAL_URL = "hot_d_url";
	public static final String HOTDEAL_IMAGE = "hot_d_image";
	

	/**
	 * Hot-deal images live in their own subfolder beneath upload/.
	 */
	public static final String SERVER_IMAGE_HOTDEAL_UPFOLDER="http://catalog.example/register/admin_panel/upload/hotdeals/";

	
	//DISCOUNT FOR SINGLE CATEGORY
		public static final String DISCOUNT_PAGEURL="http://catalog.example/register/admin_panel/api.php?discount&num=";
		public static final String DISCOUNT_ARRAY_NAME = "ShopApp";
		public static final String DISCOUNT_URL = "discount_url";
		public static final String DISCOUNT_IMAGE = "discount_image";
		

		public static final String SERVER_IMAGE_CATEGORY_UPFOLDER="http://catalog.example/register/admin_panel/upload/category/";

		/**
		 * Shop.onCreate reads these four SHOPVIEW fields, and SHOPVIEW_INSTA may include a leading
		 * "@" because Shop removes it before building the profile address.
		 */
		public static String SHOPVIEW_TITLE;
		public static String SHOPVIEW_DESC;
		public static String SHOPVIEW_IMAGE;
		public static String SHOPVIEW_INSTA;
		
		public static String CATEGORY_TITLE;
		
		/**
		 * This id stays 0 until a screen assigns it.
		 */
		public static int CATEGORY_ID;
	
}
