/*
 * Stand-in for the AnimatedExpandableListView widget (not served on Maven Central): an
 * ExpandableListView whose animated expand and collapse expand and collapse the group at once.
 */
package com.animated.explist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}
}
