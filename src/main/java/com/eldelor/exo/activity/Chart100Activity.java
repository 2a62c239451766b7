/*
 * Shows a grid of chart entries built from the static table ChartData.GRID_SONG_INFO, fills in
 * their thumbnails on a background thread, and opens a web page for the tapped entry. onCreate
 * fills the shared list ChartData.songInfoGrid on the main thread and then starts GridDataThread.
 * That thread downloads thumbnails into the same SongInfo objects and broadcasts
 * GRID_DATA_GET_UPDATE after each row. The registered receiver then asks GridAdapter, which reads
 * that shared list, to redraw. onDestroy sets isFinish to stop the downloader and recycles the
 * bitmaps, while the back key may show a rating dialog tracked in shared preferences.
 */
package com.eldelor.exo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.admixer.AdViewListener;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;
import com.eldelor.exo.R;
import com.eldelor.exo.adapter.CharAdapter;
import com.eldelor.exo.adapter.GridAdapter;
import com.eldelor.exo.data.ChartData;
import com.eldelor.exo.data.SongInfo;
import com.eldelor.exo.util.Util;

import java.util.ArrayList;

public class Chart100Activity extends Activity implements
		AdapterView.OnItemClickListener {
	private static int GRID_STATE = 0;
	private static int LIST_STATE = 1;	
	/**
	 * Written on the main thread in onDestroy and read by the downloader thread; volatile makes
	 * that write visible to the other thread without locking.
	 */
	private volatile boolean isFinish = false;
	private GridView gridView;
	private GridAdapter gridAdapter;
	private FrameLayout gridFrameLayout;
	private FrameLayout listFrameLayout;
	
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	
	private Button selectButton;
	private Button playButton;
	
	private ListView chartListView = null;
	private CharAdapter listAdapter;
	private int mCurrentState;
	
	private AdView adView;
	InterstitialAd interstialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    addInterstitialView();
		// A fresh list replaces the static one before setGridAdapter fills it, so entries left by
		// an earlier instance are dropped rather than duplicated; GridAdapter and the downloader
		// both read this same list.
		ChartData.songInfoGrid = new ArrayList<SongInfo>();
		setContentView(R.layout.song_list_activity);
		gridFrameLayout = findViewById(R.id.chart_grid);
		listFrameLayout = findViewById(R.id.chart_list);
		gridView = findViewById(R.id.grid);		
		chartListView = findViewById(R.id.songListView);
		linearLayout1 = findViewById(R.id.songLinearLayout1);
		linearLayout2 = findViewById(R.id.songLinearLayout2);
		selectButton = findViewById(R.id.select_all);
		playButton = findViewById(R.id.play);
		
		
		setGridAdapter();
		// Started after setGridAdapter so the list is already complete when the downloader walks
		// it; the downloads run off the main thread.
		new GridDataThread().start();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ChartData.GRID_DATA_GET_UPDATE);
		// Each GRID_DATA_GET_UPDATE broadcast, including the ones initGridData sends, triggers a
		// grid redraw; the receiver is unregistered again in onDestroy.
		registerReceiver(chartDataReciever, intentFilter);
		
		listFrameLayout.setVisibility(View.GONE);
		addBannerView(linearLayout1);
	}

	@Override
	protected void onResume() {
		if ( listAdapter != null )
			listAdapter.notifyDataSetChanged();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {		
		// Set before recycling so the downloader stops at its next check instead of going on to
		// fill more rows.
		isFinish = true;		
		// Frees each thumbnail's bitmap memory, since the grid is no longer shown once the
		// activity is destroyed.
		imageRecycle();
		unregisterReceiver(chartDataReciever);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The "information" preference defaults to ChartData.INFORMATION. While it still
			// equals that value, the back key shows the dialog instead of closing. The dialog's
			// star or end button raises it to INFORMATION + 1, so later back presses finish
			// directly.
			SharedPreferences firstPre = getSharedPreferences("information", MODE_PRIVATE);
			int firstStart = firstPre.getInt("information",
					ChartData.INFORMATION);
			if (firstStart == ChartData.INFORMATION) {
				showDialog(1);
			} else {
				this.finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		// Back is always reported as handled, whether the dialog was shown or the activity
		// finished.
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is not checked, so the same dialog is built for any id. Only the neutral button
		// closes the activity, and it leaves the preference unchanged, so the dialog comes back on
		// the next back press.
		return new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher_small)
                .setTitle(R.string.information_title).setMessage(R.string.information_text)
                .setPositiveButton(R.string.dialog_star, new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int whichButton) {
                		Chart100Activity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                				Uri.parse(ChartData.MARKET_URL)));
                		SharedPreferences settings = getSharedPreferences("information", MODE_PRIVATE);
        				SharedPreferences.Editor editor = settings.edit();
        				editor.putInt("information", ChartData.INFORMATION + 1);
        				editor.commit();
                	}
                })
                .setNeutralButton(R.string.dialog_next, new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int which) {
                		Chart100Activity.this.finish();
                	}
                })
                .setNegativeButton(R.string.dialog_end, new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int whichButton) {
                		SharedPreferences settings = getSharedPreferences("information", MODE_PRIVATE);
        				SharedPreferences.Editor editor = settings.edit();
        				editor.putInt("information", ChartData.INFORMATION + 1);
        				editor.commit();
                	}
                })
                .create();
	}

    private void imageRecycle() {
    	// A null thumbnail is skipped, which covers rows that were never downloaded or are not
    	// downloaded yet.
    	for(SongInfo songInfo : ChartData.songInfoGrid) {
    		if(songInfo.thumbnail != null) songInfo.thumbnail.recycle();
    	}
    }
    
	private void setGridAdapter() {
		// Data is filled before the adapter is attached, so the first layout pass already sees
		// every row.
		setGridData();
		gridAdapter = new GridAdapter(Chart100Activity.this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
	}
	
	private void setGridData() {
		for(int i = 0; i < ChartData.GRID_SONG_INFO.length; i++) {
			Bitmap thumbnail = null;
			// Rows whose VIDEO_ID column is "2" get a bundled bitmap up front. The rest start with
			// no thumbnail and show the adapter's placeholder until the downloader fills them.
			if(ChartData.GRID_SONG_INFO[i][ChartData.VIDEO_ID].equals("2")) {
				thumbnail = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher3);
			}
			SongInfo songInfo = new SongInfo(ChartData.GRID_SONG_INFO[i][ChartData.SONG_NAME],ChartData.GRID_SONG_INFO[i][1],ChartData.GRID_SONG_INFO[i][ChartData.VIDEO_ID],thumbnail,false);
			// One entry per table row, in table order, so a grid position also indexes
			// GRID_SONG_INFO.
			ChartData.songInfoGrid.add(songInfo);
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last grid position opens a fixed store page. Any other position opens a playlist
		// page whose id comes from column 1 of that position's table row.
		if(position == ChartData.GRID_SONG_INFO.length -1 ) {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.kpop")));
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.youtube.com/playlist?list=" + ChartData.GRID_SONG_INFO[position][1])));
		}
	}

	class GridDataThread extends Thread {
		public void run() {
			initGridData();
		}
	}
	
	/**
	 * Runs on GridDataThread, off the UI thread. It takes songInfoGrid once, so a recreated
	 * activity's new list is never touched, and walks it by index but reads the type
	 * column from GRID_SONG_INFO, so both must keep the same length and order. Rows of type "2",
	 * "3" or "4" are never downloaded.
	 */
	private void initGridData() {
		/** Grid Data */
		ArrayList<SongInfo> songInfoGrid = ChartData.songInfoGrid;
		for(int i = 0; i < songInfoGrid.size(); i++) {
			if(!ChartData.GRID_SONG_INFO[i][ChartData.VIDEO_ID].equals("2") && !ChartData.GRID_SONG_INFO[i][ChartData.VIDEO_ID].equals("3") && !ChartData.GRID_SONG_INFO[i][ChartData.VIDEO_ID].equals("4")) {
					songInfoGrid.get(i).thumbnail
							= Util.downloadBitmap(songInfoGrid.get(i).videoID);
			}
			// The check comes after the download, so a row already being fetched when the activity
			// closes still gets its bitmap. No broadcast is sent for that row, and no further rows
			// are fetched.
			if(isFinish) break;
			// A broadcast goes out after each row, not once at the end, so thumbnails appear one
			// by one.
			sendBroadcast(new Intent(ChartData.GRID_DATA_GET_UPDATE));
		}
	}
	
	BroadcastReceiver chartDataReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread, so the adapter can be notified directly; the redraw
			// re-reads each SongInfo and picks up thumbnails the downloader has written.
			if (intent.getAction().equals(ChartData.GRID_DATA_GET_UPDATE)) {
				if(gridAdapter != null) gridAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Builds a banner ad view and appends it to the given layout; onCreate passes linearLayout1.
	 * The empty listener ignores ad receive, failure and click events.
	 */
	void addBannerView(LinearLayout linearLayout) {
		AdInfo adInfo = new AdInfo("YOUR_ADMIXER_APP_KEY");
    	adInfo.setDefaultAdTime(0);
    	adInfo.setMaxRetryCountInSlot(-1);
       	
    	AdView adView = new AdView(this);
    	adView.setAdInfo(adInfo, this);
    	adView.setAlwaysShowAdView(true);
    	adView.setAdViewListener(new AdViewListener() {
    		@Override
    		public void onReceivedAd(String slotNo, AdView adView) {}
    		@Override
    		public void onFailedToReceiveAd(int errCode, String errMsg, AdView adView) {}
    		@Override
    		public void onClickedAd(String clickUrl, AdView adView) {}
    	});
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	adView.setLayoutParams(params);
    	linearLayout.addView(adView);
	}
	
	void addInterstitialView() {
		// The null check makes the interstitial load and start at most once per activity instance,
		// even if this is called again.
		if (interstialAd == null) {
			AdInfo adInfo = new AdInfo("YOUR_ADMIXER_APP_KEY");

			interstialAd = new InterstitialAd(this);
			interstialAd.setAdInfo(adInfo, this);
			interstialAd.setInterstitialAdListener(new InterstitialAdListener() {

				@Override
				public void onInterstitialAdReceived(String slotNo, InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialAdShown(String slotNo, InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialAdFailedToReceive(int errorCode, String errorMsg, InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialAdClosed(InterstitialAd interstitialAd) {

				}

				@Override
				public void onLeftClicked(String clickUrl, InterstitialAd interstitialAd) {

				}

				@Override
				public void onRightClicked(String clickUrl, InterstitialAd interstitialAd) {

				}
			});
			interstialAd.startInterstitial();
		}
   	}
}
