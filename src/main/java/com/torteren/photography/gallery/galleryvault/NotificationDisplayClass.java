/*
 * Shows a grid of apps fetched from a server and opens the store page of the app tapped. onCreate
 * sets the layout and calls initViews, which sets up the toolbar, binds an empty AppThemeAdapter
 * and starts loadThemes only when a network is available. The async response handler parses the
 * JSON body with Gson into themeList and hands its apps to the adapter, while a progress dialog
 * covers the request.
 */
package com.torteren.photography.gallery.galleryvault;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvedex.adapter.AppThemeAdapter;
import com.selvedex.model.AppListResponse;
import com.selvedex.utils.AlertHelper;
import com.selvedex.utils.AppSettings;

import cz.msebera.android.httpclient.Header;

public class NotificationDisplayClass extends AppCompatActivity {
	GridView themeGrid;
	ProgressDialog progressDialog;
	Toolbar toolbar;
	AppThemeAdapter themeAdapter;
	/**
	 * Stays null until a request succeeds. The grid has no rows before then, so the click handler
	 * reads it only after it is set.
	 */
	AppListResponse themeList;
	AppSettings connectionChecker;
	Boolean connected = false;
	AlertHelper messageHelper;

	private void loadThemes() {
		progressDialog = ProgressDialog.show(NotificationDisplayClass.this, "",
				"Loading...", true, false);
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so 60000 gives one minute.
		client.setTimeout(60000);
		client.get(getString(R.string.app_theme), params,
				new ThemeResponseHandler());
	}

	/**
	 * onFailure leaves the grid empty and says so.
	 */
	class ThemeResponseHandler extends AsyncHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset before parsing.
			themeList = new Gson().fromJson(new String(responseBody),
					AppListResponse.class);
			themeAdapter.setItems(themeList.apps);
		}

		@Override
		public void onStart() {
			progressDialog.show();
			super.onStart();
		}

		@Override
		public void onFinish() {
			// onFinish runs after both success and failure, so the dialog closes once the request
			// ends either way.
			progressDialog.dismiss();
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			messageHelper.showAlert("Could not load the apps. Please try again later.",
					"Network issue");
		}
	}

	public void initViews() {

		messageHelper = new AlertHelper(NotificationDisplayClass.this);
		connectionChecker = new AppSettings(NotificationDisplayClass.this);
		connected = connectionChecker.isNetworkAvailable();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Up navigation finishes with RESULT_OK rather than the default RESULT_CANCELED.
				setResult(RESULT_OK);
				finish();
			}
		});
		themeGrid = (GridView) findViewById(R.id.themegrid);
		themeAdapter = new AppThemeAdapter(this);
		themeGrid.setAdapter(themeAdapter);
		// Connectivity is checked only once, here. When it is missing, the alert is shown, no
		// request is made and the grid stays empty.
		if (connected) {
			loadThemes();
		} else {
			messageHelper.showAlert("Please check your internet connection!",
					"Network issue");
		}

		themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Takes the appId at the tapped position; the adapter rows come from
				// themeList.apps in the same order.
				Uri uri = Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ themeList.apps.get(position).appId);
				Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(appIntent);

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificationdisplay);
		initViews();
	}

}
