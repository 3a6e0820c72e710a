/*
 * Binds each collected-seller row with the seller's name, the collection date and time, and three
 * actions. Cancel first asks the server for this member's poster collection for that seller. A
 * confirm dialog appears only if the reply has status 1 and either posters are collected or the
 * seller has a brochure path. Confirming sends a delete request, and on status 1 the bean is
 * dropped from items. Detail opens ZSLSaveDatailActivity with the bean. The brochure action either
 * opens ZSLPDFActivity or shows a toast when there is no brochure. Replies arrive through
 * ApiService callbacks that change the shared items list.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.mine.activity.ZSLPDFActivity;
import com.bridenix.yimaotui.mine.activity.ZSLSaveDatailActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLAdvertiseResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectSubData;

import java.util.HashMap;
import java.util.List;

public class CollectSellerAdapter extends CommonAdapter<ZSLAllCollectSubData> {
    /**
     * Confirmation dialog, built anew for each qualifying lookup reply and kept here so its own
     * button handlers can dismiss it.
     */
    private LayoutDialog rejectDialog;
    private Context context;
    private ApiService api;
    private UserInfoStore userInfo;
    /**
     * The same list the base adapter holds. A successful delete removes from it, and its size
     * decides which divider the last row shows.
     */
    private List<ZSLAllCollectSubData> items;
    /**
     * This flag is shared by all rows, not kept per row. Each cancel click sets it from that row's
     * poster path.
     */
    private boolean hasPoster = true;  //判断商家是否可以传播，默认是true

    public CollectSellerAdapter(Context context, List<ZSLAllCollectSubData> datas, int itemLayoutId, ApiService api, UserInfoStore userInfo) {
        super(context, datas, itemLayoutId);
        this.context = context;
        this.api = api;
        this.items = datas;
        this.userInfo = userInfo;
    }

    @Override
    public void convert(final ViewHolder holder, final ZSLAllCollectSubData bean) {
        // The position is captured at bind time. The delete callback later removes the row by its
        // bean.
        final int position = holder.getPosition();

        holder.setText(R.id.collect_name, bean.getSellerName());


        String collectDate = bean.getCreatDate();
        if (collectDate != null && !collectDate.equals("")) {
            String[] split = collectDate.split("\\s+");
            if (split != null && split.length > 0) {
                /*      日期       */
                holder.setText(R.id.collect_date, split[0]);

                if (split.length > 1) {
                    /*      时间      */
                    String collectTime = split[1];
                    String[] collectSplit = collectTime.split("\\.");
                    /*      如果出现小数点，取小数点前的时间      */
                    if (collectSplit.length > 1) {
                        holder.setText(R.id.collect_time, collectSplit[0]);
                    } else {
                        holder.setText(R.id.collect_time, collectTime);
                    }
                }
            }
        }

        TextView tv_cancel = (TextView) holder.getView(R.id.tv_cancellsave);
        TextView tv_detail = (TextView) holder.getView(R.id.tv_savedetail);
        TextView tv_pdf = (TextView) holder.getView(R.id.tv_cpdf);

        // Parameters for the poster-collection lookup, built at bind time and captured by the
        // cancel handler. The lookup always asks for page 1 of this member's collection for this
        // seller.
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("mId", userInfo.getMemberId(context));
        param.put("sellerId", bean.getSellerId());
        param.put("pageNO", "1");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*  判断是否有海报  */
                String disseminatePoster = bean.getDisseminatePoster();
                // Set just before the request so the reply callback below can read it. It is true
                // only when the brochure path is neither null nor empty.
                hasPoster = !(disseminatePoster == null || "".equals(disseminatePoster));


                api.postMemberCollectionAlt2("getPosterCollection", ZSLAllCollectResponse.class, param,
                        new ApiService.Callback<ZSLAllCollectResponse>() {
                            @Override
                            public void onSuccess2(Response<ZSLAllCollectResponse> response, ZSLAllCollectResponse sellerResponse) {
                                // The dialog appears when the lookup returns status 1 and either
                                // the collected-poster total is above zero or hasPoster is true.
                                // For example, a total of 0 with an empty brochure path shows
                                // nothing and deletes nothing. A failed lookup is ignored.
                                if (sellerResponse.getStatus() == 1 && (sellerResponse.getData().getTotal() > 0 || hasPoster)) {
                                    rejectDialog = new LayoutDialog(R.layout.dialog_collect, context);
                                    TextView tv_sure = (TextView) rejectDialog.findViewById(R.id.collect_sure);
                                    TextView tv_cancel = (TextView) rejectDialog.findViewById(R.id.collect_cancel);
                                    tv_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rejectDialog.dismiss();

                                            // A separate map for the delete call, holding only the
                                            // seller and member ids without the page number. It
                                            // shadows the lookup map captured above.
                                            final HashMap<String, String> param = new HashMap<String, String>();
                                            param.put("sellerId", bean.getSellerId());
                                            param.put("mId", userInfo.getMemberId(context));
                                            api.postMemberCollectionAlt("delete", ZSLAdvertiseResponse.class, param,
                                                    new ApiService.Callback<ZSLAdvertiseResponse>() {
                                                        @Override
                                                        public void onSuccess2(Response<ZSLAdvertiseResponse> response, ZSLAdvertiseResponse zslAdvertiseResponse) {
                                                            if (zslAdvertiseResponse.getStatus() == 1) {
                                                                // Removal is by bean, not by the position captured
                                                                // at bind, so the right row goes even after earlier
                                                                // removals have shifted the indexes.
                                                                items.remove(bean);
                                                                notifyDataSetChanged();
                                                            }
                                                        }

                                                        // A failed delete leaves the list unchanged, and the
                                                        // dialog is already dismissed.
                                                        @Override
                                                        public void onFailure(Response<ZSLAdvertiseResponse> response, int code, String message) {
                                                        }
                                                    });

                                        }
                                    });
                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rejectDialog.dismiss();
                                        }
                                    });
                                    rejectDialog.show();
                                }
                            }

                            @Override
                            public void onFailure(Response<ZSLAllCollectResponse> response, int code, String message) {
                            }
                        });
            }
        });


        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZSLSaveDatailActivity.class);
                // The whole collection bean is sent as the extra, so the detail screen has every
                // field of the entry.
                intent.putExtra("collect", bean);
                context.startActivity(intent);
            }
        });


        tv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*  判断是否有海报  */
                String disseminatePoster = bean.getDisseminatePoster();
                if (disseminatePoster == null || "".equals(disseminatePoster)) {
                    ToastUtil.show(context,"商家暂无宣传册");
                } else {
                    Bundle bundle = new Bundle();
                    // The stored brochure path is joined to ApiService.storageRoot to form the
                    // location the PDF screen loads.
                    bundle.putString("disseminatePoster", ApiService.storageRoot + bean.getDisseminatePoster());
                    // The file name falls back to the seller id when the seller name is null or
                    // empty.
                    bundle.putString("fileName", bean.getSellerName() == null ? bean.getSellerId() : bean.getSellerName().equals("") ? bean.getSellerId() : bean.getSellerName());
                    bundle.putString("sellId", bean.getSellerId());
                    bundle.putString("mcId", bean.getMcId());
                    Intent intent = new Intent(context, ZSLPDFActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // Uses the position captured at bind. The last row shows line_2 instead of line_1.
        if (position == items.size() - 1) {
            holder.setVisibility(R.id.line_2, View.VISIBLE);
            holder.setVisibility(R.id.line_1, View.GONE);
        } else {
            holder.setVisibility(R.id.line_1, View.VISIBLE);
            holder.setVisibility(R.id.line_2, View.GONE);
        }

    }


}
