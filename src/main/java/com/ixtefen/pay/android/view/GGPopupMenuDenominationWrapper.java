/*
 * Renders one denomination row of the full-screen popup menu and sends a click on it to the menu's
 * callback. The superclass inflates picker_denomination_item_view, and setInfo fills the title,
 * icon, promotion badge, price text and currency icon. Both the row and its price area carry the
 * item's key code as a tag, which the click listener passes on before dismissing the menu. Items
 * that are not denomination items go to the superclass.
 */
package com.ixtefen.pay.android.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.msdk.R;
import com.ixtefen.pay.android.helper.Utils;
import com.squareup.picasso.Picasso;

public class GGPopupMenuDenominationWrapper extends GGPopupMenuItemWrapper {
	public GGPopupMenuDenominationWrapper(final Activity context,
	        final GGFullScreenPopupMenu popupMenu) {
		super(context, popupMenu, R.layout.picker_denomination_item_view);
	}

	private void setInfo(final GGPopMenuDenominationItem item) {
		// Nothing is filled or wired when the root view is missing.
		if (m_rootView != null) {
			TextView tv = (TextView) (m_rootView.findViewById(R.id.picker_item_desc));
			ImageView iv = (ImageView) (m_rootView.findViewById(R.id.picker_item_icon));
			TextView currencyText = (TextView) (m_rootView.findViewById(R.id.currency_amount_button));
			RelativeLayout currencyAmount = (RelativeLayout) (m_rootView.findViewById(R.id.currency_amount));

			ImageView currencyIcon = (ImageView) m_rootView.findViewById(R.id.current_amount_icon);
			ImageView promotionIcon = (ImageView) (m_rootView.findViewById(R.id.promotionTextIcon));

			if (item.isPromotion) {
				promotionIcon.setVisibility(View.VISIBLE);
			} else {
				promotionIcon.setVisibility(View.GONE);
			}
			loadImageWithPicasso(item, iv);
			tv.setText(item.title);

			// With no btnText the layout's own text stays, and that text later decides which view
			// gets the click listener.
			if (!Utils.isNullOrEmpty(item.btnText)) {
				currencyText.setText(item.btnText);
			}

			// Loads the currency icon with default_icon as placeholder; without a URL the icon is
			// hidden.
			if (!TextUtils.isEmpty(item.currencyIconUrl)) {
				Picasso.with(mContext).load(item.currencyIconUrl).placeholder(R.drawable.default_icon).into(currencyIcon);
			} else {
				currencyIcon.setVisibility(View.GONE);
			}

			// Both views carry the key code, so either one reports the same index when it gets the
			// listener.
			m_rootView.setTag(item.keyCode);
			currencyAmount.setTag(item.keyCode);

			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// A view without a tag reports nothing, but dismiss(false) still runs on every
					// click.
					if (view.getTag() != null) {
						if (ggFullScreenPopupMenu.getCallback() != null) {
							ggFullScreenPopupMenu.getCallback().onMenuItemClick(view.getTag());
						}
					}
					ggFullScreenPopupMenu.dismiss(false);
				}
			};

			// with a price shown only the price button reacts, otherwise the whole row does
			if (Utils.isNullOrEmpty(currencyText.getText())) {
				m_rootView.setOnClickListener(onClickListener);
			} else {
				currencyAmount.setOnClickListener(onClickListener);
			}

		}
	}

	@Override
	public void setInfo(final GGPopMenuItem item) {
		// Denomination items use the private overload; all others fall back to the generic
		// rendering.
		if (item instanceof GGPopMenuDenominationItem) {
			setInfo((GGPopMenuDenominationItem) item);
		} else {
			super.setInfo(item);
		}

	}
}
