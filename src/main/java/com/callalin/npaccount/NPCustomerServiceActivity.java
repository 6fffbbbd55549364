/*
 * Shows a customer-service screen built from a JSON description passed in the launching Intent or
 * the saved state. onCreate picks the portrait or landscape layout, parses the JSON with Gson and
 * calls DataViewSetting, which fills a list of service buttons and a rating panel. CustomAdapter
 * binds each button to one of four handlers, FAQ, Notice, Question and Term, chosen by the item's
 * code. Each handler opens a built-in screen when the item type is "sdk" and otherwise opens the
 * item's meta as a URL. The raw JSON strings, not the parsed objects, are what survive recreation
 * through onSaveInstanceState.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceInfoResultSet;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceItemInfo;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.util.DebugLog;

public class NPCustomerServiceActivity extends Activity {

	/**
	 * Parsed form of customerServiceJson; stays null when that string is empty, and
	 * onConfigurationChanged checks for this before rebuilding the views.
	 */
	private NPGetCustomerServiceInfoResultSet customerServiceInfo;

	/**
	 * Index-aligned with csItems once DataViewSetting has run, so position n in the list means
	 * entry n here.
	 */
	private ArrayList<NPGetCustomerServiceItemInfo> csItemInfo;
	private ArrayList<String> csItems;

	/**
	 * Raw JSON kept so onSaveInstanceState can store it and a recreated activity can parse it
	 * again.
	 */
	private String customerServiceJson;
	private String paramsJson;

	private ListView listView;
	private LinearLayout layout;
	private ProgressDialog progressDialog;
	private NPAccount npAccount;

	private CustomAdapter adapter;
	/**
	 * Gson parses paramsJson into this untyped map; Question reads its "questionInfos" entry as a
	 * list of strings.
	 */
	private Map params;
	/**
	 * Left package-private so CustomAdapter can read the screen width; onCreate fills it before
	 * DataViewSetting first runs.
	 */
	DisplayMetrics metrics;

	public void FAQ(String type, String meta) {

		if (type.equals("sdk")) {
			npAccount.showFAQ(NPCustomerServiceActivity.this);
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(meta)));
		}

	}

	public void Notice(String type, String meta) {

		if (type.equals("sdk")) {
			npAccount.showNotice(NPCustomerServiceActivity.this);
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(meta)));
		}

	}

	/**
	 * For the "sdk" type nothing happens; for any other type meta is opened in
	 * NPHelpCenterActivity, sometimes with device and question data appended.
	 */
	public void Question(String type, String meta) {

		if (type.equals("sdk")) {

		} else {

			Intent intent = new Intent(NPCustomerServiceActivity.this, NPHelpCenterActivity.class);
			// The extra query is added only when params holds "questionInfos" and meta contains
			// the matched host substring; otherwise meta is passed on unchanged.
			if (params != null && params.size() > 0) {
				if (params.containsKey("questionInfos")) {
					if (meta.contains("support.example")) {
						List questionInfos = (List) params.get("questionInfos");
						StringBuffer query = new StringBuffer();
						// Build.MODEL is appended without URL-encoding, unlike the question values
						// below.
						query.append("&P1=" + Build.MODEL);
						query.append("&P2=" + "Android+OS" + Build.VERSION.RELEASE);
						// Question values take keys from P3 upward in list order. With ["a b","c"]
						// the query becomes "&P1=<model>&P2=Android+OS<release>&P3=a+b&P4=c",
						// because URLEncoder turns spaces into "+".
						for (int i = 0; i < questionInfos.size(); i++) {
							query.append("&");
							query.append("P" + (i + 3));
							query.append("=");
							try {
								query.append(URLEncoder.encode((String) questionInfos.get(i), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						// The query always starts with "&", so meta is expected to already carry a
						// "?" with parameters.
						meta += query.toString();
						DebugLog.logDebug(meta);
					}
				}
			}

			intent.putExtra("url", meta);
			startActivity(intent);
		}

	}

	/**
	 * For the "sdk" type meta must be a numeric term ID, because Integer.parseInt throws
	 * NumberFormatException on anything else; other types open meta as a URL.
	 */
	public void Term(String type, String meta) {

		if (type.equals("sdk")) {

			NPListener listener = new NPListener() {

				@Override
				public void onResult(final NPResult result) {
					NPGetTermResult termResult = (NPGetTermResult) result;
					DebugLog.logDebug(termResult.toString());
					// A failed request shows nothing and leaves the screen as it is.
					if (result.errorCode != 0) {
						return;
					}
					final List<NPTerm> terms = termResult.result.terms;
					// Views and dialogs must be built on the UI thread, so the dialog work is
					// posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							NPTermsView termsView;
							// The orientation is read when the result arrives, not when the item
							// was clicked, so the terms view matches the current screen.
							int orientation = getResources().getConfiguration().orientation;
							
							if (orientation == Configuration.ORIENTATION_PORTRAIT) {
								termsView = new NPTermsView(NPCustomerServiceActivity.this, terms, NPTermsView.VIEW_MODE_PORTRAIT);
							} else {
								termsView = new NPTermsView(NPCustomerServiceActivity.this, terms, NPTermsView.VIEW_MODE_LANDSCAPE);
							}
							
							AlertDialog.Builder builder = new AlertDialog.Builder(NPCustomerServiceActivity.this);
							builder.setView(termsView);
							builder.show();

						}
					});
				}
			};
			NPGetTermsRequest termsRequest = new NPGetTermsRequest(listener);
			termsRequest.setTermID(Integer.parseInt(meta));

			npAccount.sendRequest(termsRequest);

		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(meta)));
		}
	}

	/**
	 * Rebuilds every data-driven view from customerServiceInfo; it must run after setContentView,
	 * because every view is looked up again in the current layout.
	 */
	private void DataViewSetting() {
		// This is the parsed list itself, so the removals below change customerServiceInfo.items
		// too. On a second run, such as after rotation, nothing is left to remove.
		csItemInfo = (ArrayList<NPGetCustomerServiceItemInfo>) customerServiceInfo.items;

		// CustomerServiceItem List
		csItems = new ArrayList<String>();
		listView = (ListView) findViewById(R.id.customServiceItemList);

		// Drops entries whose title is null or empty and steps i back after each removal so the
		// next entry is not skipped. With titles [A, "", B], i=1 removes "", goes back to 0, then
		// rises to 1 and picks up B, giving csItems [A, B].
		for (int i = 0; i < csItemInfo.size(); i++) {
			if (csItemInfo.get(i).title != null && !(csItemInfo.get(i).title.equals(""))) {
				csItems.add(csItemInfo.get(i).title);
			} else {
				csItemInfo.remove(i);
				i--;
			}
		}

		// The layout resource passed here matters only to ArrayAdapter's own view creation;
		// getView overrides it and inflates its own layout by screen width.
		adapter = new CustomAdapter(NPCustomerServiceActivity.this, NPCustomerServiceActivity.this, R.layout.customerservice_item_landscape, csItems, csItemInfo);
		listView.setAdapter(adapter);

		LinearLayout gameGrbInfoLayout = (LinearLayout) findViewById(R.id.gameGrbInfo);
		ImageView ageRatingImage = (ImageView) findViewById(R.id.imgAgeRating);
		// grbRating Setting
		if (customerServiceInfo.grbRating == 0) { // 전체 이용가
			// Each recognised grbRating value sets the panel colours, label and large icon; any
			// other value leaves the layout's defaults in place.
			setGrbRating("#005500", "#003c00", "전체이용가", "#ffffff", "#80aa80");
			setGrbRatingItemImage(R.drawable.icon_all_72, R.drawable.icon_all_48, ageRatingImage);
		} else if (customerServiceInfo.grbRating == 12) {
			setGrbRating("#000077", "#000056", "12세이용가", "#ffffff", "#8080bb");
			setGrbRatingItemImage(R.drawable.icon_12_72, R.drawable.icon_12_48, ageRatingImage);
		} else if (customerServiceInfo.grbRating == 15) {
			setGrbRating("#ffcc00", "#cca300", "15세이용가", "#000000", "#7f6600");
			setGrbRatingItemImage(R.drawable.icon_15_72, R.drawable.icon_15_48, ageRatingImage);
		} else if (customerServiceInfo.grbRating == 18) {
			setGrbRating("#440000", "#360000", "청소년이용불가", "#ffffff", "#a28080");
			setGrbRatingItemImage(R.drawable.icon_18_72, R.drawable.icon_18_48, ageRatingImage);
		} else if (customerServiceInfo.grbRating == 99) {
			setGrbRating("#005500", "#003c00", "평가", "#ffffff", "#80aa80");
			setGrbRatingItemImage(R.drawable.icon_test_72, R.drawable.icon_test_48, ageRatingImage);
		}

		// Adds one icon per grbField entry to gameGrbInfo. The view is created and added even when
		// the text matches none of the branches, so it then holds only empty space.
		for (int i = 0; i < customerServiceInfo.grbField.size(); i++) {
			ImageView grbFieldImage = new ImageView(NPCustomerServiceActivity.this);
			
			int horizontalSize = metrics.widthPixels;
			int verticalSize = metrics.heightPixels;
			
			LinearLayout.LayoutParams layoutParams;
			// Large icon sizes are used only when both screen dimensions exceed 480 px, the same
			// test setGrbRatingItemImage uses.
			if (horizontalSize > 480 && verticalSize > 480) {
				layoutParams = new LinearLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.px_100),
						(int) getResources().getDimension(R.dimen.px_116));
				layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.px_10), 0);
			} else {
				layoutParams = new LinearLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.px_63),
						(int) getResources().getDimension(R.dimen.px_73));
				layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.px_6), 0);
			}
			
			grbFieldImage.setLayoutParams(layoutParams);
			
			if (customerServiceInfo.grbField.get(i).equals("선정성")) {
				setGrbRatingItemImage(R.drawable.icon_sexuality_72, R.drawable.icon_sexuality_48, grbFieldImage);
			} else if (customerServiceInfo.grbField.get(i).equals("폭력성")) {
				setGrbRatingItemImage(R.drawable.icon_violence_72, R.drawable.icon_violence_48, grbFieldImage);
			} else if (customerServiceInfo.grbField.get(i).equals("약물")) {
				setGrbRatingItemImage(R.drawable.icon_drug_72, R.drawable.icon_drug_48, grbFieldImage);
			} else if (customerServiceInfo.grbField.get(i).equals("공포")) {
				setGrbRatingItemImage(R.drawable.icon_horror_72, R.drawable.icon_horror_48, grbFieldImage);
			} else if (customerServiceInfo.grbField.get(i).equals("범죄")) {
				setGrbRatingItemImage(R.drawable.icon_crime_72, R.drawable.icon_crime_48, grbFieldImage);
			} else if (customerServiceInfo.grbField.get(i).equals("언어의 부적절성")) {
				setGrbRatingItemImage(R.drawable.icon_language_72, R.drawable.icon_language_48, grbFieldImage);
			} else if (customerServiceInfo.grbField.get(i).equals("사행성")) {
				setGrbRatingItemImage(R.drawable.icon_gambling_72, R.drawable.icon_gambling_48, grbFieldImage);
			}
			gameGrbInfoLayout.addView(grbFieldImage);
		}
	}

	public void customerServiceClose(View v) {
		finish();
	}

	/**
	 * When the activity handles the change itself, it swaps in the layout for the new orientation
	 * and refills it from the already parsed data, without parsing the JSON again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DebugLog.logDebug("Log: onConfigurationChanged() Call");

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.customerservice_portrait);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.customerservice_landscape);
		}

		DebugLog.logDebug("Log: DataView() call");
		if (customerServiceInfo != null) {
			DataViewSetting();
		}
	}
	
	/**
	 * The saved bundle wins over the Intent, so a recreated activity shows the same data even if
	 * the Intent extras are gone.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.customerservice_portrait);
		} else {
			setContentView(R.layout.customerservice_landscape);
		}
		
		// Must be filled before DataViewSetting and the adapter read the pixel sizes.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		npAccount = NPAccount.getInstance();

		csItemInfo = new ArrayList<NPGetCustomerServiceItemInfo>();
		layout = (LinearLayout) findViewById(R.id.customerservice_layout);
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progress_loading));

		if (savedInstanceState != null) {
			customerServiceJson = savedInstanceState.getString("customerServiceJson");
			paramsJson = savedInstanceState.getString("paramsJson");
		} else {
			customerServiceJson = getIntent().getStringExtra("customerService");
			paramsJson = getIntent().getStringExtra("params");
		}

		// An empty JSON string leaves the layout unfilled and customerServiceInfo null.
		if (!customerServiceJson.equals("")) {
			customerServiceInfo = new Gson().fromJson(customerServiceJson, NPGetCustomerServiceInfoResultSet.class);
			if (paramsJson != null) {
				try {
					// A params string Gson cannot parse leaves params null, and Question then adds
					// no query.
					params = new Gson().fromJson(paramsJson, Map.class);
				} catch (Exception e) {
					// params stay unset when parsing fails
				}
			}
			
			DataViewSetting();
		}

	}

	/**
	 * onPause hides the whole layout and onResume shows it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		layout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs after onCreate, which has already read these keys from the same bundle, so it reassigns
	 * the same values.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		DebugLog.logDebug("Log: onRestoreInstanceState() Call");
		customerServiceJson = savedInstanceState.getString("customerServiceJson");
		paramsJson = savedInstanceState.getString("paramsJson");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		DebugLog.logDebug("Log: onSaveInstanceState() Call");
		outState.putString("customerServiceJson", customerServiceJson);
		outState.putString("paramsJson", paramsJson);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Colour arguments go through Color.parseColor and must be "#rrggbb"-style strings, or it
	 * throws IllegalArgumentException. It also writes the title, company and company number from
	 * customerServiceInfo, so that must be non-null.
	 */
	public void setGrbRating(String backgroundColor, String lineColor, String ratingText, String ratingTextColor, String detailTextColor) {

		TextView ageRating = (TextView) findViewById(R.id.ageRating);
		LinearLayout customServiceTable = (LinearLayout) findViewById(R.id.customerservice_table);

		// All nine divider ids must exist in the current layout, or findViewById returns null and
		// setBackgroundColor fails.
		int[] grbLineId = { R.id.grbLine1, R.id.grbLine2, R.id.grbLine3, R.id.grbLine4, R.id.grbLine5, R.id.grbLine6, R.id.grbLine7, R.id.grbLine8,
				R.id.grbLine9 };

		for (int i = 0; i < grbLineId.length; i++) {
			findViewById(grbLineId[i]).setBackgroundColor(Color.parseColor(lineColor));
		}

		customServiceTable.setBackgroundColor(Color.parseColor(backgroundColor));
		ageRating.setText(ratingText);
		ageRating.setTextColor(Color.parseColor(ratingTextColor));

		TextView serviceTitleText = (TextView) findViewById(R.id.serviceTitle);
		serviceTitleText.setText(customerServiceInfo.title);
		serviceTitleText.setTextColor(Color.parseColor(ratingTextColor));

		TextView companyNameText = (TextView) findViewById(R.id.companyName);
		companyNameText.setText(customerServiceInfo.company);
		companyNameText.setTextColor(Color.parseColor(ratingTextColor));

		TextView companyNoText = (TextView) findViewById(R.id.companyNo);
		companyNoText.setText(customerServiceInfo.companyNo);
		companyNoText.setTextColor(Color.parseColor(ratingTextColor));

		TextView tel = (TextView) findViewById(R.id.tel);
		// A null or empty phone number clears the field instead of showing the label alone.
		if (!(customerServiceInfo.tel == null || customerServiceInfo.tel.equals(""))) {
			tel.setText("전화문의  " + customerServiceInfo.tel);
		} else {
			tel.setText("");
		}
		
		((TextView) findViewById(R.id.serviceTitleMenu)).setTextColor(Color.parseColor(detailTextColor));
		((TextView) findViewById(R.id.companyNameMenu)).setTextColor(Color.parseColor(detailTextColor));
		((TextView) findViewById(R.id.ageRatingMenu)).setTextColor(Color.parseColor(detailTextColor));
		((TextView) findViewById(R.id.companyNoMenu)).setTextColor(Color.parseColor(detailTextColor));
		
	}

	// Customer Service Active에서 item ListView 설정 class
	static class CustomAdapter extends ArrayAdapter<String> {
		private final NPCustomerServiceActivity activity;
		private ArrayList<NPGetCustomerServiceItemInfo> csItemInfo;

		/**
		 * Keeps its own reference to csItemInfo so getView can reach the code, type and meta
		 * behind each title.
		 */
		public CustomAdapter(NPCustomerServiceActivity activity, Context context, int resource, ArrayList<String> items, ArrayList<NPGetCustomerServiceItemInfo> csItemInfo) {
			super(context, resource, items);
			this.activity = activity;
			this.csItemInfo = csItemInfo;
		}

		/**
		 * Converted views are reused, so the button text, tag and listener are set again on every
		 * bind instead of only on inflation.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			int horizontalSize = activity.metrics.widthPixels;

			// The row layout depends only on width. Width over 480 px uses the landscape row and
			// anything else uses the portrait row, which has a different button id.
			if (view == null) {
				if (horizontalSize > 480) {
					LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.customerservice_item_landscape, null);
				} else {
					LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.customerservice_item_portrait, null);
				}

			}

			// position indexes csItemInfo directly; this relies on DataViewSetting keeping that
			// list aligned with the adapter's titles.
			String name = csItemInfo.get(position).title;
			String code = csItemInfo.get(position).code;

			if (!name.equals(null) || !name.equals("")) {
				DebugLog.logDebug("Log: CustomerCenter Button Click");
				Button itemClickButton;

				if (horizontalSize > 480) {
					itemClickButton = (Button) view.findViewById(R.id.customerServiceItems);
				} else {
					itemClickButton = (Button) view.findViewById(R.id.customerServiceItemsPortrait);
				}

				if (itemClickButton != null) {
					itemClickButton.setText(name);
					// The tag carries the item so the click handler reads the data of the row's
					// current binding, not the one captured when the view was first inflated.
					itemClickButton.setTag(csItemInfo.get(position));

					if (code.equals("question")) {
						itemClickButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								NPGetCustomerServiceItemInfo itemInfo = (NPGetCustomerServiceItemInfo) view.getTag();

								activity.Question(itemInfo.type, itemInfo.meta);
							}
						});
					} else if (code.equals("faq")) {
						itemClickButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								NPGetCustomerServiceItemInfo itemInfo = (NPGetCustomerServiceItemInfo) view.getTag();
								activity.FAQ(itemInfo.type, itemInfo.meta);
							}
						});
					} else if (code.equals("notice")) {
						itemClickButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								NPGetCustomerServiceItemInfo itemInfo = (NPGetCustomerServiceItemInfo) view.getTag();
								activity.Notice(itemInfo.type, itemInfo.meta);
							}
						});
					} else if (code.equals("term")) {
						itemClickButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								NPGetCustomerServiceItemInfo itemInfo = (NPGetCustomerServiceItemInfo) view.getTag();
								activity.Term(itemInfo.type, itemInfo.meta);
							}
						});
					}
				}
			}
			return view;
		}

	}

	/**
	 * Picks the first resource only when both dimensions exceed 480 px. A 1080x1920 screen gets
	 * it, while 480x800 falls back to the second because 480 is not greater than 480.
	 */
	public void setGrbRatingItemImage(int horizontalRes, int verticalRes, ImageView image) {
		int horizontalSize = metrics.widthPixels;
		int verticalSize = metrics.heightPixels;
		
		if (horizontalSize > 480 && verticalSize > 480) {
			image.setImageResource(horizontalRes);
		} else {
			image.setImageResource(verticalRes);
		}
	}

}
