package com.ixtefen.pay.android.view;

/** A denomination row: besides icon and text, its price button, currency icon and promotion mark. */
public class GGPopMenuDenominationItem extends GGPopMenuItem {
	public String btnText;
	public boolean isPromotion;
	public String currencyIconUrl;
}
