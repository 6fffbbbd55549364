/*
 * Inflates one picker row from a given layout and binds an item to it: the title text, an icon
 * loaded with Picasso and the item's key stored as the view tag. A click passes that tag to the
 * owning popup's callback and then closes the popup.
 */
package com.ixtefen.pay.android.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.msdk.R;
import com.squareup.picasso.Picasso;

/** Holds the view of one picker row and binds an item to it. */
public class GGPopupMenuItemWrapper {
	protected Activity mContext;
	protected GGFullScreenPopupMenu ggFullScreenPopupMenu;
	protected View m_rootView;

	public GGPopupMenuItemWrapper(final Activity context, final GGFullScreenPopupMenu popupMenu, final int layoutId) {
		mContext = context;
		ggFullScreenPopupMenu = popupMenu;
		m_rootView = LayoutInflater.from(context).inflate(layoutId, null);
	}

	protected void loadImageWithPicasso(final GGPopMenuItem item, final ImageView iv) {
		// A null or empty URL shows the default icon without any network load; otherwise the
		// default icon is a placeholder until the download finishes.
		if (TextUtils.isEmpty(item.imageUrl)) {
			iv.setImageResource(R.drawable.default_icon);
		} else {
			Picasso.with(mContext).load(item.imageUrl).placeholder(R.drawable.default_icon).into(iv);
		}
	}

	public void setInfo(final GGPopMenuItem item) {
		((TextView) m_rootView.findViewById(R.id.picker_item_desc)).setText(item.title);
		loadImageWithPicasso(item, (ImageView) m_rootView.findViewById(R.id.picker_item_icon));
		// keyCode is boxed to an Integer tag, and that object is what the click hands to
		// onMenuItemClick.
		m_rootView.setTag(item.keyCode);
		m_rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (ggFullScreenPopupMenu.getCallback() != null) {
					ggFullScreenPopupMenu.getCallback().onMenuItemClick(view.getTag());
				}
				// dismiss(false) keeps the callback from also hearing onDismissed after a
				// selection; the popup closes even when no callback is set.
				ggFullScreenPopupMenu.dismiss(false);
			}
		});
	}
}
