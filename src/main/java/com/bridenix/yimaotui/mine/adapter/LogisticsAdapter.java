/*
 * Renders logistics tracking entries as a vertical timeline in a ListView-style BaseAdapter.
 * getView reuses rows through a ViewHolder kept in the view's tag, then styles each row by its
 * place. The first entry gets red text, the alternate dot and no top connector; later entries are
 * grey with a top connector; the last entry drops its bottom connectors. Each count and item
 * lookup reads the caller's list directly.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.view.AutoSplitTextView;
import com.bridenix.yimaotui.networkservice.model.LogisticsData;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

	private final static int TYPE_FIRST = 0;
	private final static int TYPE_NORMAL = 1;

	/**
	 * The constructor replaces this initial ArrayList with the caller's list, so the adapter
	 * shares that list rather than copying it; changes to it appear after notifyDataSetChanged.
	 */
	private List<LogisticsData> logisticsList = new ArrayList<LogisticsData>();
	private Context context;

	public LogisticsAdapter(Context context, List<LogisticsData> logisticsList) {
		super();
		this.context = context;
		this.logisticsList = logisticsList;
	}

	@Override
	public int getCount() {
		return logisticsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getLogisticsData(position);
	}

	public LogisticsData getLogisticsData(int position) {
		return logisticsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 is TYPE_FIRST and every other position is TYPE_NORMAL. BaseAdapter's default view
	 * type count of 1 lets a recycled row come back for any position, which is why getView sets
	 * visibility, colours and dot in both branches.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_FIRST;
		} else {
			return TYPE_NORMAL;
		}
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LogisticsData data = getLogisticsData(position);
		LogUtil.info("LogisticsListAdapter", "position==>" + position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout_ attributes on the root of item_logistics are
			// not resolved against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_logistics, null);
			holder.acceptTimeView = (TextView) convertView
					.findViewById(R.id.tvAcceptTime);
			holder.acceptStationView = (AutoSplitTextView) convertView
					.findViewById(R.id.tvAcceptStation);
			holder.topLineView = (TextView) convertView
					.findViewById(R.id.tvTopLine);
			holder.dotView = (TextView) convertView.findViewById(R.id.tvDot);
			holder.bottomLineView = (TextView) convertView
					.findViewById(R.id.tvBottomLine);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (getItemViewType(position) == TYPE_FIRST) {
			holder.topLineView.setVisibility(View.INVISIBLE);
			holder.acceptTimeView.setTextColor(this.context.getResources()
					.getColor(R.color.text_red));
			holder.acceptStationView.setTextColor(this.context.getResources()
					.getColor(R.color.text_red));
			holder.dotView.setBackgroundResource(R.drawable.timelline_dot_secord);
		} else if (getItemViewType(position) == TYPE_NORMAL) {
			holder.topLineView.setVisibility(View.VISIBLE);
			holder.acceptTimeView.setTextColor(0xFF999999);
			holder.acceptStationView.setTextColor(0xFF999999);
			holder.dotView.setBackgroundResource(R.drawable.timelline_dot_first);
		}

		// Checked apart from the view type, so a one-entry list hides both the top and bottom
		// connectors on its only row.
		if (position == getCount() - 1) {
			LogUtil.info("LogisticsListAdapter",
					"LogisticsListAdapter==>" + (getCount() - 1) + ",position==>"+ position);
			holder.bottomLineView.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			holder.bottomLineView.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		holder.acceptTimeView.setText(data.getAcceptTime());
		holder.acceptStationView.setText(data.getAcceptStation());
		return convertView;
	}

	static class ViewHolder {
		public TextView acceptTimeView;
		public AutoSplitTextView acceptStationView;
		public TextView topLineView;
		public TextView dotView;
		public TextView bottomLineView;
		public View bottomLine;
	}

}
