/*
 * A drop-down popup that lists string items in a ListView and reports the tapped one to a
 * listener. The constructor inflates the layout and wires item clicks straight away. setAdapter
 * must then supply the items before any click can be resolved. onItemClick casts the adapter's
 * item at the tapped position to String, so the adapter has to hold strings.
 */
package com.bridenix.yimaotui.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridenix.yimaotui.R;

public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;

    private ListView listView;
    private BaseAdapter adapter;
    private SpinnerItemListener listener;

    public SpinnerPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The adapter is kept in a field as well, because onItemClick reads the tapped item from
        // it.
        listView.setAdapter(this.adapter);
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is a fixed 150 pixels, while the width follows the content.
        setHeight(150);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white));

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click made before a listener is set is ignored.
        if (listener != null) {
            listener.onItemSelected((String) adapter.getItem(position));
        }
    }

    public void setItemSelectedListener(SpinnerItemListener listener) {
        this.listener = listener;
    }

    public interface SpinnerItemListener {
        void onItemSelected(String item);
    }
}
