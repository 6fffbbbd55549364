/*
 * Shows a full-screen picker of denominations for one virtual currency and reports the choice
 * through a static callback. initialize builds the popup with one item per denomination, gives
 * each item its list position as key code and maps the clicked key back to the denomination.
 * showAtCenter needs initialize to have run first. The popup and callback are static, so one
 * picker serves the whole process.
 */
package com.ixtefen.pay.android.view;

import android.app.Activity;
import android.view.View;

import com.ixtefen.msdk.R;
import com.ixtefen.pay.android.data.GGPayment;
import com.ixtefen.pay.android.data.VirtualCurrency;
import com.ixtefen.pay.android.helper.Utils;

import java.util.List;

public class DenominationView {
	/**
	 * Shared receiver for choice and dismissal events, set through setCallback.
	 */
	public static DenominationCallback callback;
	static GGFullScreenPopupMenu popupMenu = null;

	private static String calculateCurrencyRate(final GGPayment.Denomination denomination,
	        final VirtualCurrency currency) {
		// Rate times points, formatted with the currency's symbol format: a rate of 0.01 and 500
		// points passes 5.0 to the format string.
		Integer points = denomination.getAppPoints();
		Double amount = currency.getCurrencyRate() * points.intValue();
		return String.format(currency.getCurrencySymbolFormat(), amount);
	}

	public static void destroy() {
	}

	public static void initialize(final Activity activityContext,
	        final List<GGPayment.Denomination> denominations, final VirtualCurrency currency) {

		popupMenu = new GGFullScreenPopupMenu(activityContext);

		popupMenu.setHeaderText(String.format(
		    Utils.getString(activityContext, R.string.s_picker_header_text),
		    currency.getVirtualCurrencyName()));
		// The list position is the key code that the row views carry as their tag and return on
		// click, so it must match the index in denominations.
		int i = 0;
		for (GGPayment.Denomination den : denominations) {
			GGPopMenuDenominationItem item = new GGPopMenuDenominationItem();
			item.imageUrl = den.getIconUrl();
			item.title = den.getName();
			item.keyCode = i;

			item.btnText = den.getPrice();

			item.isPromotion = den.isInPromotion();
			item.currencyIconUrl = den.getCurrencyIconUrl();
			popupMenu.addMenuItem(item);
			i++;
		}

		popupMenu.setCallback(new GGFullScreenPopupMenu.GGPopupFullscreenMenuCallback() {

			@Override
			public void onDismissed() {
				DenominationView.callback.onDismissed();
			}

			@Override
			public void onMenuItemClick(final Object selectedItem) {
				// The selected item is the key code tag that the row put on the clicked view.
				Integer index = (Integer) selectedItem;
				if (index <= denominations.size() && DenominationView.callback != null) {
					DenominationView.callback.onDenominationChosen(denominations.get(index));
				}
			}
		});
	}

	public static void setCallback(final DenominationCallback dcallback) {
		callback = dcallback;
	}

	public static void showAtCenter(final View anchor) {
		// Hides the footer before beforeShow and the display call.
		popupMenu.setFooterVisibility(View.GONE);
		popupMenu.beforeShow();
		popupMenu.showAtCenter(anchor);
	}

	public interface DenominationCallback {
		public void onDenominationChosen(GGPayment.Denomination chosenDenomination);

		public void onDismissed();
	}
}
