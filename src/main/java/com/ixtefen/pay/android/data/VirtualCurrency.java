package com.ixtefen.pay.android.data;

/** The game's virtual currency: its name, and what one app point costs in a symbol format such as "$%.2f". */
public class VirtualCurrency {
	private final String virtualCurrencyName;
	private final double currencyRate;
	private final String currencySymbolFormat;

	public VirtualCurrency(final String virtualCurrencyName, final double currencyRate,
	        final String currencySymbolFormat) {
		this.virtualCurrencyName = virtualCurrencyName;
		this.currencyRate = currencyRate;
		this.currencySymbolFormat = currencySymbolFormat;
	}

	public String getVirtualCurrencyName() {
		return virtualCurrencyName;
	}

	public Double getCurrencyRate() {
		return currencyRate;
	}

	public String getCurrencySymbolFormat() {
		return currencySymbolFormat;
	}
}
