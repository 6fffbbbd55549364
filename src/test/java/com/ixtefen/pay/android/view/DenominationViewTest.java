/*
 * Tests the denomination picker popup with three items: two with prices and one without, where
 * only the second has its last flag set. show initializes the picker for currency "Gems", centers
 * it on the Activity's decor view, runs the looper, and returns the popup Robolectric recorded.
 * The callback from setUp keeps the chosen item and counts dismissals. The tests check the header,
 * rows and promotion icon, which part of a row takes a click, that choosing closes the popup
 * without a dismiss, and that Back dismisses with one callback.
 */
package com.ixtefen.pay.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtefen.msdk.R;
import com.ixtefen.pay.android.data.GGPayment.Denomination;
import com.ixtefen.pay.android.data.VirtualCurrency;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DenominationViewTest {
	/**
	 * Only the second item has its last flag set, and only its row shows the promotion icon. The
	 * third has no price string, so its whole row takes the click.
	 */
	private final List<Denomination> denominations = Arrays.asList(
	    new Denomination("100 Gems", 100, "$0.99", null, null, false),
	    new Denomination("550 Gems", 550, "$4.99", null, null, true),
	    new Denomination("Monthly card", 300, null, null, null, false));
	private Activity activity;
	private Denomination chosen;
	/**
	 * Counts onDismissed calls, so a test can tell a dismissal apart from a choice.
	 */
	private int dismissed;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		DenominationView.setCallback(new DenominationView.DenominationCallback() {
			@Override
			public void onDenominationChosen(Denomination d) { chosen = d; }

			@Override
			public void onDismissed() { dismissed++; }
		});
	}

	private PopupWindow show() {
		DenominationView.initialize(activity, denominations, new VirtualCurrency("Gems", 0.01, "$%.2f"));
		DenominationView.showAtCenter(activity.getWindow().getDecorView());
		// Runs the posted UI work so the popup is showing before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View row(PopupWindow window, int i) {
		return ((ViewGroup) window.getContentView().findViewById(R.id.picker_item_list)).getChildAt(i);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void showsDenominationsAndHandsOnTheChosenOne() {
		PopupWindow window = show();
		View content = window.getContentView();
		assertEquals("Choose how much Gems to buy", text(content, R.id.picker_header_text));
		assertEquals(View.GONE, content.findViewById(R.id.btn_footer).getVisibility());
		assertEquals(3, ((ViewGroup) content.findViewById(R.id.picker_item_list)).getChildCount());
		assertEquals("100 Gems", text(row(window, 0), R.id.picker_item_desc));
		assertEquals("$0.99", text(row(window, 0), R.id.currency_amount_button));
		assertEquals(View.GONE, row(window, 0).findViewById(R.id.promotionTextIcon).getVisibility());
		assertEquals(View.VISIBLE, row(window, 1).findViewById(R.id.promotionTextIcon).getVisibility());

		// Clicking the price area chooses the item and closes the popup, and this does not count
		// as a dismissal.
		row(window, 1).findViewById(R.id.currency_amount).performClick();
		assertSame(denominations.get(1), chosen);
		assertFalse(window.isShowing());
		assertEquals(0, dismissed);
	}

	@Test
	public void onlyThePriceReactsWhenShownElseTheWholeRow() {
		PopupWindow window = show();
		// Row 0 shows a price, so a click on the row itself chooses nothing.
		row(window, 0).performClick();
		assertNull(chosen);
		row(window, 2).performClick();
		assertSame(denominations.get(2), chosen);
	}

	@Test
	public void backKeyDismissesAndTellsTheCallback() {
		PopupWindow window = show();
		View root = window.getContentView().getRootView();
		// Sends both down and up, as a real key press would; the dismissal is checked only after
		// the pair.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(window.isShowing());
		assertEquals(1, dismissed);
		assertNull(chosen);
	}
}
