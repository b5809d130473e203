/*
 * Feeds an ExpandableListView from three collections that the caller passes in and this adapter
 * holds by reference. Group i shows listDataHeader[i] and the image named by listImage[i], and its
 * children are looked up in listDataChild by that header string. Every header therefore needs a
 * map entry, and listImage needs at least as many entries as there are headers. Group and child
 * ids are plain positions, and hasStableIds returns false, so the list view does not expect ids to
 * survive a change of data.
 */
package com.peltera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltera.imageloader.ImageLoader;
import com.peltera.peltera.R;
import com.peltera.util.Constant;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer adapter: one group per category (its name and image) with its subcategory names as
 * children. Headers and images are matched by index, children by category name.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private List<String> listImage;
	private ImageLoader loader;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild, List<String> listImage) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.listImage = listImage;
		// Each adapter gets its own ImageLoader, but that constructor only configures the shared
		// Universal Image Loader on the first call, so later adapters reuse the same
		// configuration.
		this.loader = new ImageLoader(context);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A header mapped to an empty list gives 0 children, as HomeTest checks for group 2; a
		// header missing from the map makes get return null and throws here.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// A recycled view keeps its old text and image until they are set again below, which
			// is why both are set on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_group, null);
		}
		((TextView) convertView.findViewById(R.id.txt_cat)).setText(listDataHeader
				.get(groupPosition));
		loader.DisplayImage(Constant.SERVER_IMAGE_CATEGORY_UPFOLDER
				+ listImage.get(groupPosition),
				(ImageView) convertView.findViewById(R.id.img_cat));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_expandable_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}
}
