package com.ixtefen.pay.android.view;

/** A row of the picker: its icon, its text and the key handed back when it is chosen. */
public class GGPopMenuItem {
	public String imageUrl;
	public String title;
	public int keyCode;
}
