package com.peltera.peltera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltera.item.ItemShop;
import com.peltera.util.Constant;

/**
 * ******************************************************
 * SHOPS FOUND FOR Constant.SHOP_SEARCH
 * ******************************************************
 * Lists the shops like ShopList, titled with the term; tapping one opens its Shop page.
 */
public class Search extends ShopList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txt_home.setText(Constant.SHOP_SEARCH);

		lsv_shops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shop reads the shop from these static fields in its onCreate.
				ItemShop objItem = arrayOfShops.get(position);
				Constant.SHOPVIEW_TITLE = objItem.getShopName();
				Constant.SHOPVIEW_DESC = objItem.getShopDesc();
				Constant.SHOPVIEW_IMAGE = objItem.getShopImage();
				Constant.SHOPVIEW_INSTA = objItem.getInstaGramName();
				startActivity(new Intent(Search.this, Shop.class));
			}
		});
	}

	@Override
	String apiUrl() {
		return Constant.SEARCH_URL + Uri.encode(Constant.SHOP_SEARCH);
	}
}
