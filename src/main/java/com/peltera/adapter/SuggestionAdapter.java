package com.peltera.adapter;

import android.app.Activity;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.peltera.util.Constant;
import com.peltera.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search box suggestions: for the typed text it asks the search API and offers the names of the
 * shops found.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

	/**
	 * typed is the box's text when the adapter is made; suggestions come from the filter only.
	 */
	public SuggestionAdapter(Activity activity, String typed) {
		super(activity, android.R.layout.simple_dropdown_item_1line);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint == null) {
					return results;
				}
				List<String> names = new ArrayList<String>();
				String result = JsonUtils.getJSONString(Constant.SEARCH_URL
						+ Uri.encode(constraint.toString()));
				if (result != null) {
					try {
						JSONArray jsonArray = new JSONObject(result)
								.getJSONArray(Constant.SHOP_ARRAY_NAME);
						for (int i = 0; i < jsonArray.length(); i++) {
							names.add(jsonArray.getJSONObject(i).getString(Constant.SHOP_NAME));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				results.values = names;
				results.count = names.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				clear();
				if (results.values != null) {
					addAll((List<String>) results.values);
				}
			}
		};
	}
}
