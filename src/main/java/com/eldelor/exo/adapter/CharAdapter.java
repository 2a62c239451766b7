/*
 * Binds each SongInfo of a list to a song_list_view row showing its 1-based rank, title, optional
 * name, thumbnail, bookmark state and selection shading. The thumbnail, bookmark and row
 * background each carry the row's SongInfo as their tag and send clicks to this adapter. The
 * adapter passes them to the single ChartClickListener given through setSongChartClickListener,
 * which can find the entry from the clicked view's tag.
 */
package com.eldelor.exo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldelor.exo.R;
import com.eldelor.exo.data.SongInfo;
import com.eldelor.exo.listener.ChartClickListener;

import java.util.List;

public class CharAdapter extends ArrayAdapter<SongInfo>
implements View.OnClickListener{
	private final LayoutInflater appsInflater;
	private ChartClickListener mSongChartClickListener;
	
	public CharAdapter(Context context, List<SongInfo> objects) {
		super(context, 0, objects);
		
		appsInflater = LayoutInflater.from(context);
	}
	
	public void setSongChartClickListener(ChartClickListener songChartClickListener){
		mSongChartClickListener = songChartClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = appsInflater.inflate(
					R.layout.song_list_view, parent, false);
		}
		
		SongInfo info = this.getItem(position);
		LinearLayout background = convertView.findViewById(R.id.background);
		TextView number = convertView.findViewById(R.id.number);
		ImageView thumbnail = convertView.findViewById(R.id.thumbnail);
		TextView song = convertView.findViewById(R.id.song);
		TextView name = convertView.findViewById(R.id.name);
		ImageView bookmark = convertView.findViewById(R.id.bookmark);
		
		// Rank is position plus one, so position 0 shows "1".
		number.setText(""+(position+1));
		song.setText(info.song);
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// entry's state; an empty name hides the view.
		if(info.name.equals("")) {
			name.setVisibility(View.GONE);
		} else {
			name.setVisibility(View.VISIBLE);
			name.setText(info.name);
		}
		
		if(info.thumbnail == null) {
			thumbnail.setImageResource(R.drawable.ic_launcher_small);
		} else {
			thumbnail.setImageBitmap(info.thumbnail);
		}
		
		if(info.bookmark) {
			bookmark.setBackgroundResource(R.drawable.ic_appwidget_music_duration_y);
		} else {
			bookmark.setBackgroundResource(R.drawable.ic_appwidget_music_duration);
		}
		
		// Selected rows get a translucent gray background and the others white, again set both
		// ways because rows are recycled.
		if(info.select) {
			background.setBackgroundColor(0x77777777);
		} else {
			background.setBackgroundColor(Color.WHITE);
		}
		
		thumbnail.setTag(info);
		bookmark.setTag(info);
		background.setTag(info);
		
		thumbnail.setOnClickListener(this);
		bookmark.setOnClickListener(this);
		background.setOnClickListener(this);
		return convertView;
	}
	
	public void onClick(View v) {
		// The listener must be set before any row is clicked, since it is called without a check.
		mSongChartClickListener.onClick(v);
	}
}
