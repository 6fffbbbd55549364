/*
 * Shows an exit banner made of an image and a button, built from a JSON string in the intent or
 * from string and drawable resources when that data is missing or blank. Image fields and button
 * fields fall back to defaults separately, so a banner can mix server values with defaults. Every
 * tap goes to NPAccount.clickEndingBanner with a code: 1 for the button, 2 for the image, 3 for
 * back, and 0 with a null banner for the end-game area. The activity stores itself in a static
 * field on NPAForGideros, and the localized quit label is refreshed on create, on resume and on
 * configuration change.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.gson.Gson;
import com.callalin.npaccount.NPStringResource.NPSTRINGRES;

import kr.co.callalin.npaccount.NPAForGideros;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPGetInitDataResultSet;

public class NPEndingBannerActivity extends Activity {

	private LinearLayout linearLayout;
	private ImageView imgView;
	NPAccount npAccount;
	private Button btn;
	private ProgressDialog progressDialog;
	NPBanner endingBanner;

	@Override
	public void onBackPressed() {
		// Back reports code 3 with the current banner before the activity closes.
		npAccount.clickEndingBanner(this, endingBanner, 3);
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.endingbanner);
		npAccount = NPAccount.getInstance(this);
		// The static field gives code outside this activity a handle to it while the banner is up.
		NPAForGideros.endingBannerActivity = this;
		textViewSetting();

		imgView = (ImageView)findViewById(R.id.npendingbanner_img);
		btn = (Button) findViewById(R.id.npendingbanner_custom_btn);
		linearLayout = (LinearLayout)findViewById(R.id.npendingbanner_endgame_btn);
		progressDialog = new ProgressDialog(NPEndingBannerActivity.this);
		progressDialog.setOwnerActivity(NPEndingBannerActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progress_loading));
		
		String  endBannerString = getIntent().getStringExtra("endingBanner");
		// An empty extra means no server banner, so endingBanner stays null and the full defaults
		// below apply.
		if (!endBannerString.equals("")) {
			Gson gson = new Gson();
			NPGetInitDataResultSet rs = gson.fromJson(endBannerString, NPGetInitDataResultSet.class);
			// The parsed result may have no endBannerInfo, which leaves endingBanner null and is
			// handled by the same default path.
			endingBanner = rs.endBannerInfo;	
		}

		// Type 0 plus resource URLs stand in for every field, and imgURL is set to "" so later
		// empty checks treat it as having no remote image.
		if (endingBanner == null) {
			endingBanner = new NPBanner();
			endingBanner.buttonText = getString(R.string.npendingbanner_btn_text);
			endingBanner.imgLandType = 0;
			endingBanner.imgLandURL = getString(R.string.npendingbanner_img_landurl);
			endingBanner.imgURL = "";
			endingBanner.landType = 0;
			endingBanner.landURL = getString(R.string.npendingbanner_btn_landurl);
			imgView.setImageResource(R.drawable.endingbanner_default_72);
			btn.setText(endingBanner.buttonText);
		} else {
			if (endingBanner.imgURL != null && !endingBanner.imgURL.equals("")) {
				ImageLoader imageLoader  = ImageLoader.getInstance();
				// The shared ImageLoader is destroyed and re-initialized, so the memory-caching
				// options built here replace any configuration set up earlier.
				if (imageLoader.isInited()) {
					imageLoader.destroy();
				}
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
						.defaultDisplayImageOptions(options)
						.build();

				imageLoader.init(config);
				imageLoader.displayImage(endingBanner.imgURL, imgView, options);
			} else {
				// With no image URL, only the image fields are reset to defaults, so
				// server-supplied button values are kept.
				endingBanner.imgLandType = 0;
				endingBanner.imgLandURL = getString(R.string.npendingbanner_img_landurl);
				endingBanner.imgURL = "";
				imgView.setImageResource(R.drawable.endingbanner_default_72);
			}

			if (endingBanner.buttonText != null && !endingBanner.buttonText.equals("")) {
				btn.setText(endingBanner.buttonText);
			} else {
				// With blank button text, the button's type, text and landing URL are all
				// replaced, while the image fields are left as they are.
				endingBanner.landType = 0;
				endingBanner.buttonText = getString(R.string.npendingbanner_btn_text);
				endingBanner.landURL = getString(R.string.npendingbanner_btn_landurl);
				btn.setText(endingBanner.buttonText);
			}
		}

		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				npAccount.clickEndingBanner(NPEndingBannerActivity.this, endingBanner, 2);
			}
		});
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				npAccount.clickEndingBanner(NPEndingBannerActivity.this, endingBanner, 1);
			}
		});
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The end-game area passes no banner and code 0, unlike the banner clicks, which
				// pass the banner.
				npAccount.clickEndingBanner(NPEndingBannerActivity.this, null, 0);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}

	public void textViewSetting() {
		// The label is only set once NPAccount has a language, because NPSTRINGRES resolves the
		// localized quit text.
		if (npAccount.getLanguage() != null) {
			TextView tv;
			tv = (TextView) findViewById(R.id.npendingbanner_go_text_tv);
			tv.setText(NPSTRINGRES.quit_game.getText(this));
		}
	}
}
