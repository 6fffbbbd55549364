/*
 * Shows a list of banners one at a time in a WebView, decoded by Gson from a JSON intent extra.
 * The close icon and the back key both advance currentBannerIdx, and once the list runs out
 * NPAccount dismisses the activity. Each image is placed in an HTML template whose tap script
 * navigates to a custom URL that NPBannerWebViewClient intercepts. That client also reads and
 * replaces progressDialog, so the dialog and the index are state shared by both classes. onCreate
 * has to bind every view before its final loadBanner call, because loadBanner touches llGo,
 * tvGoText and the toggle views.
 */
package com.callalin.npaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import kr.co.callalin.util.AppUtils;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResultSet;

public class NPFullBannerActivity extends Activity {

	private ImageView ivClose;
	NPAccount npAccount;
	LinearLayout llToggleStatus;
	private LinearLayout llToggle;
	private LinearLayout llGo;
	ProgressDialog progressDialog;
	private String formattedHtml = "<html>" +
			"<head>" +
			"<meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\">" +			 
			"</head><body style='margin:0;padding:0; background-color:darkgray;'>" +
			"<script>" +
			"function c(){document.location.href='npbanner://clickimg';}" +
			"</script>" +
			"<style type='text/css'>img { width: 100%% ; height: auto; }</style>" +
			"<img onclick='c()' src=\"%s\"/>" +
			"</body>" +
			"</html>";
	private WebView wv;
	private TextView tvGoText;
	private ImageView ivGoIcon;
	private ImageView ivImg;
	List<NPBanner> bannerList;
	int currentBannerIdx;
	
	final void loadBanner() {
		String imgURL = bannerList.get(currentBannerIdx).imgURL;
		// HTML-escaping keeps quotes or angle brackets in the URL from ending the src attribute
		// early.
		String imgSrc = (imgURL == null) ? null : TextUtils.htmlEncode(imgURL);
		// The page is loaded from the formatted string itself, with no base or history URL set.
		wv.loadDataWithBaseURL(null, String.format(formattedHtml, imgSrc), "text/html", "UTF8", null);
		// Each banner starts with the don't-show-today toggle cleared, whatever was chosen for the
		// previous one.
		toggleOff(); 
		// A null or empty button text hides the go button with INVISIBLE, so it still takes up its
		// space and the layout does not shift.
		if (bannerList.get(currentBannerIdx).buttonText != null && !bannerList.get(currentBannerIdx).buttonText.equals("")) {
			llGo.setVisibility(View.VISIBLE);
			tvGoText.setText(bannerList.get(currentBannerIdx).buttonText);
		} else {
			llGo.setVisibility(View.INVISIBLE);
		}
	}
	
	final void toggleOff() {
		llToggleStatus.setVisibility(View.GONE);
		llToggle.setBackgroundResource(R.drawable.toggle_bg_n);
	}

	final void toggleOn() {
		llToggleStatus.setVisibility(View.VISIBLE);
		llToggle.setBackgroundResource(R.drawable.toggle_bg_t);
	}
	
	@Override
	public void onBackPressed() {
		// Back moves to the next banner instead of leaving. With 3 banners, the third press sets
		// the index to 3, which fails 3 < 3, so the activity is dismissed.
		currentBannerIdx++;
		if (currentBannerIdx < bannerList.size()) {
			loadBanner();
		} else {
			npAccount.dismissBannerActivity(this);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner);
		currentBannerIdx = 0;
		npAccount = NPAccount.getInstance(this);
		wv = (WebView) findViewById(R.id.npbanner_webview);

		wv.setWebViewClient(new NPBannerWebViewClient(NPFullBannerActivity.this));
		wv.setVerticalScrollbarOverlay(true);
		wv.setBackgroundColor(0xFF444444);
		WebSettings ws = wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
		// Built here so the first page load reuses it. The web view client creates a new one only
		// after a finished page has nulled this field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progress_loading));
		
		Gson gson = new Gson();
		String bannerListRS = getIntent().getStringExtra("NPGetBannerListResultSet");

		// The extra holds the whole result set as JSON, and only its bannerList is kept.
		NPGetBannerListResultSet resultSet = gson.fromJson(bannerListRS, NPGetBannerListResultSet.class);
		
		bannerList = resultSet.bannerList;
		
		ivClose = (ImageView) findViewById(R.id.npbanner_close_iv);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBannerIdx++;
				if (currentBannerIdx == bannerList.size()) {
					npAccount.dismissBannerActivity(NPFullBannerActivity.this); 
				} else {
					loadBanner();
				}
			}
		});

		llToggleStatus = (LinearLayout) findViewById(R.id.npbanner_toggle_status_ll);
		llToggle = (LinearLayout) findViewById(R.id.npbanner_toggle_ll);
		llToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (llToggleStatus.getVisibility() == View.GONE) {
					toggleOn();
					Toast.makeText(NPFullBannerActivity.this, R.string.dont_show_today, Toast.LENGTH_SHORT).show();
					// Stores today's date as yyyyMMdd against the banner's sn. Turning the toggle
					// off stores an empty string in its place.
					npAccount.setNotShowDateForBanner(bannerList.get(currentBannerIdx).sn, AppUtils.formatDate("yyyyMMdd"));
				} else {
					toggleOff();
					npAccount.setNotShowDateForBanner(bannerList.get(currentBannerIdx).sn, "");
				}
			}
		});
		
		llGo = (LinearLayout) findViewById(R.id.npbanner_go_ll);
		llGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bound check means a tap after the index has passed the list end does
				// nothing.
				if (currentBannerIdx < bannerList.size()) {
					npAccount.clickBanner(NPFullBannerActivity.this, bannerList.get(currentBannerIdx), 1);
				}
			}
		});
		
		tvGoText = (TextView) findViewById(R.id.npbanner_go_text_tv);
		ivGoIcon = (ImageView) findViewById(R.id.npbanner_go_icon_img);
		
		// Caps the label at half the screen width in pixels, for example 540 on a 1080-pixel-wide
		// display.
		tvGoText.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.5));
		
		// Shows the first banner, at index 0.
		loadBanner();
	}
}
