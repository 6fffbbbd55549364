package com.ixtefen.pay.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtefen.msdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup over the whole screen: a header, the list of items and a footer. Choosing an item hands its key to the
 * callback; closing it otherwise (the back key) tells the callback it was dismissed.
 */
public class GGFullScreenPopupMenu {
	private final Activity mContext;
	private final View mView;
	private final PopupWindow mWindow;
	private final List<GGPopMenuItem> mItems = new ArrayList<GGPopMenuItem>();
	private GGPopupFullscreenMenuCallback mCallback;
	private boolean mNotifyDismiss;

	public GGFullScreenPopupMenu(final Activity context) {
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.picker_view, null);
		mWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mNotifyDismiss && mCallback != null) {
					mCallback.onDismissed();
				}
			}
		});
	}

	public void setHeaderText(final String text) {
		((TextView) mView.findViewById(R.id.picker_header_text)).setText(text);
	}

	public void addMenuItem(final GGPopMenuItem item) {
		mItems.add(item);
	}

	public void setFooterVisibility(final int visibility) {
		mView.findViewById(R.id.btn_footer).setVisibility(visibility);
	}

	/** Builds a row for each item. */
	public void beforeShow() {
		LinearLayout list = (LinearLayout) mView.findViewById(R.id.picker_item_list);
		list.removeAllViews();
		for (GGPopMenuItem item : mItems) {
			GGPopupMenuItemWrapper wrapper = new GGPopupMenuDenominationWrapper(mContext, this);
			wrapper.setInfo(item);
			list.addView(wrapper.m_rootView);
		}
	}

	public void showAtCenter(final View anchor) {
		mNotifyDismiss = true;
		mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/** Closes the popup; {@code notify} says whether the callback hears of it as a dismissal. */
	public void dismiss(final boolean notify) {
		mNotifyDismiss = notify;
		mWindow.dismiss();
	}

	public GGPopupFullscreenMenuCallback getCallback() {
		return mCallback;
	}

	public void setCallback(final GGPopupFullscreenMenuCallback callback) {
		mCallback = callback;
	}

	public interface GGPopupFullscreenMenuCallback {
		void onDismissed();

		void onMenuItemClick(Object selectedItem);
	}
}
