/*
 * Holds a payment request's fields, which are set only through GGPaymentBuilder, and Denomination,
 * an immutable amount on sale. The builder writes straight into a single GGPayment created up
 * front, and build returns that same object. So setters called after build still change the
 * payment, and a second build returns the same instance.
 */
package com.ixtefen.pay.android.data;

import java.util.Locale;

/** A payment request: who buys which virtual currency in which app; platform, role and server are optional. */
public class GGPayment {
	private String appId;
	private String buyerId;
	private String token;
	private String virtualCurrencyName;
	/**
	 * Boxed Integers so that an optional field left unset stays null rather than 0.
	 */
	private Integer platform;
	private Integer roleId;
	private Integer serverId;
	private Locale locale;

	public String getAppId() {
		return appId;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public String getToken() {
		return token;
	}

	public String getVirtualCurrencyName() {
		return virtualCurrencyName;
	}

	public Integer getPlatform() {
		return platform;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public Integer getServerId() {
		return serverId;
	}

	public Locale getLocale() {
		return locale;
	}

	public static class GGPaymentBuilder {
		/**
		 * Created with the builder; each setter mutates this one object.
		 */
		private final GGPayment payment = new GGPayment();

		public GGPaymentBuilder setAppId(final String appId) {
			payment.appId = appId;
			return this;
		}

		public GGPaymentBuilder setBuyerId(final String buyerId) {
			payment.buyerId = buyerId;
			return this;
		}

		public GGPaymentBuilder setToken(final String token) {
			payment.token = token;
			return this;
		}

		public GGPaymentBuilder setVirtualCurrencyName(final String name) {
			payment.virtualCurrencyName = name;
			return this;
		}

		public GGPaymentBuilder setPlatform(final Integer platform) {
			payment.platform = platform;
			return this;
		}

		public GGPaymentBuilder setRoleId(final Integer roleId) {
			payment.roleId = roleId;
			return this;
		}

		public GGPaymentBuilder setServerId(final Integer serverId) {
			payment.serverId = serverId;
			return this;
		}

		public GGPaymentBuilder setLocale(final Locale locale) {
			payment.locale = locale;
			return this;
		}

		/**
		 * No checks are made: fields never set stay null, including the required ones.
		 */
		public GGPayment build() {
			return payment;
		}
	}

	/** One amount of app points on sale, as the picker shows it. */
	public static class Denomination {
		private final String name;
		/**
		 * Boxed from the constructor's int, so getAppPoints never returns null.
		 */
		private final Integer appPoints;
		private final String price;
		private final String iconUrl;
		private final String currencyIconUrl;
		private final boolean inPromotion;

		/**
		 * The price is kept as the display text given here; nothing in this class computes it from
		 * the points.
		 */
		public Denomination(final String name, final int appPoints, final String price, final String iconUrl,
		        final String currencyIconUrl, final boolean inPromotion) {
			this.name = name;
			this.appPoints = appPoints;
			this.price = price;
			this.iconUrl = iconUrl;
			this.currencyIconUrl = currencyIconUrl;
			this.inPromotion = inPromotion;
		}

		public String getName() {
			return name;
		}

		public Integer getAppPoints() {
			return appPoints;
		}

		public String getPrice() {
			return price;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getCurrencyIconUrl() {
			return currencyIconUrl;
		}

		public boolean isInPromotion() {
			return inPromotion;
		}
	}
}
