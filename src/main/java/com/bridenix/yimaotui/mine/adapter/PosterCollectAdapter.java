/*
 * Binds each collected-poster row with its title and a collection date and time split from one
 * timestamp. The cancel view sends a delete request keyed by the collection id mcId, with no
 * confirmation step. On status 1 it removes the bean from items and refreshes. The divider is
 * chosen by comparing the position captured at bind with the list size.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLAdvertiseResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectSubData;

import java.util.HashMap;
import java.util.List;

public class PosterCollectAdapter extends CommonAdapter<ZSLAllCollectSubData> {

    Context context;
    ApiService api;
    /**
     * The same list given to the base adapter, so removing from it changes what the list shows.
     */
    List<ZSLAllCollectSubData> items;
    public PosterCollectAdapter(Context context, List<ZSLAllCollectSubData> datas, int itemLayoutId, ApiService api) {
        super(context, datas, itemLayoutId);
        this.context = context;
        this.api=api;
        this.items=datas;
    }

    @Override
    public void convert(ViewHolder holder, final ZSLAllCollectSubData bean) {
        // The position is captured at bind time. The delete callback removes the row by its
        // bean.
        final int position = holder.getPosition();

        holder.setText(R.id.poster_name, bean.getTitle());
        View viewById = holder.getView(R.id.poster_tv_cancellsave);

        String collectDate = bean.getCreatDate();
        if (collectDate != null && !collectDate.equals("")) {
            // Whitespace separates the date from the time, and a fraction after a dot in the time
            // is dropped, so 10:30:00.0 becomes 10:30:00. A value with no whitespace sets only the
            // date view.
            String[] split = collectDate.split("\\s+");
            if (split != null && split.length > 0) {
                /*      日期       */
                holder.setText(R.id.poster_collect_date, split[0]);

                if (split.length > 1) {
                    /*      时间      */
                    String collectTime = split[1];
                    String[] collectSplit = collectTime.split("\\.");
                    /*      如果出现小数点，取小数点前的时间      */
                    if (collectSplit.length > 1) {
                        holder.setText(R.id.poster_collect_time, collectSplit[0]);
                    } else {
                        holder.setText(R.id.poster_collect_time, collectTime);
                    }
                }
            }
        }
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> param = new HashMap<String, String>();
                // The collection id alone identifies what to delete. Unlike the seller list, no
                // member id is sent.
                param.put("mcId", bean.getMcId());
                api.postMemberCollectionAlt("delete", ZSLAdvertiseResponse.class, param,
                        new ApiService.Callback<ZSLAdvertiseResponse>() {
                            @Override
                            public void onSuccess2(Response<ZSLAdvertiseResponse> response, ZSLAdvertiseResponse zslAdvertiseResponse) {
                                if(zslAdvertiseResponse.getStatus()==1){
                                    /*   删除列表数据,刷新列表    */
                                    items.remove(bean);
                                    notifyDataSetChanged();
                                }
                            }

                            // A failed request is ignored and the row stays.
                            @Override
                            public void onFailure(Response<ZSLAdvertiseResponse> response, int code, String message) {
                            }
                        });
            }
        });
        // The last row shows line_2 instead of line_1.
        if (position == items.size() - 1) {
            holder.setVisibility(R.id.line_2, View.VISIBLE);
            holder.setVisibility(R.id.line_1, View.GONE);
        } else {
            holder.setVisibility(R.id.line_1, View.VISIBLE);
            holder.setVisibility(R.id.line_2, View.GONE);
        }
    }
}
