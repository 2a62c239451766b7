/*
 * Feeds the chart grid straight from the shared static list ChartData.songInfoGrid rather than a
 * copy, so its count and cells follow whatever the activity and its downloader put there. A
 * notifyDataSetChanged call after a thumbnail arrives redraws the cells from that list.
 */
package com.eldelor.exo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldelor.exo.R;
import com.eldelor.exo.data.ChartData;
import com.eldelor.exo.data.SongInfo;

public class GridAdapter extends BaseAdapter{
	private final LayoutInflater appsInflater;
	private Context mContext;

	public GridAdapter(Context c) {
		mContext = c;
		appsInflater = LayoutInflater.from(mContext);
	}
	
	public int getCount() {
		return ChartData.songInfoGrid.size();
	}
	 
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = appsInflater.inflate(
					R.layout.song_grid_view, parent, false);
		}
		ImageView imageView 
			= convertView.findViewById(R.id.first_thumbnail);
		TextView textView = convertView.findViewById(R.id.list_title);
		SongInfo songInfo = ChartData.songInfoGrid.get(position);
		
		// An entry whose thumbnail has not been downloaded, or never will be, shows the small
		// launcher icon instead.
		if(songInfo.thumbnail == null) {
			imageView.setImageResource(R.drawable.ic_launcher_small);
		} else {
			imageView.setImageBitmap(songInfo.thumbnail);
		}
		
		textView.setText(songInfo.song);
		
		return convertView;
	}
}
