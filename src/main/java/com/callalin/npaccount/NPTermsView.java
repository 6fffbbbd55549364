/*
 * Builds a scrollable list of terms: a vertical column holding one row per term, each row a bold
 * title followed by its contents. An empty term list gives an empty column.
 */
package com.callalin.npaccount;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import kr.co.callalin.npaccount.resultset.NPTerm;

public class NPTermsView extends ScrollView {

	/**
	 * The view modes are layout orientations applied to each row, so portrait stacks title over
	 * contents and landscape puts them side by side.
	 */
	public static final int VIEW_MODE_PORTRAIT = LinearLayout.VERTICAL;
	public static final int VIEW_MODE_LANDSCAPE = LinearLayout.HORIZONTAL;

	public NPTermsView(Context context, List<NPTerm> terms, int viewMode) {
		super(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (NPTerm npTerm : terms) {
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(viewMode);
			TextView title = new TextView(context);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setText(npTerm.title);
			TextView contents = new TextView(context);
			contents.setText(npTerm.contents);
			item.addView(title);
			item.addView(contents);
			list.addView(item);
		}
		// A ScrollView takes a single child, so the whole column is added as that one child.
		addView(list);
	}
}
