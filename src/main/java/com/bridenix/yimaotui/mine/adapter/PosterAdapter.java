/*
 * Lists poster reward messages, each with a claim button whose colour, label and action come from
 * the item's isUse and readState. Pressing an active button posts the item's three poster ids to
 * the server. Code 1 opens ZSLAnswerActivity with the list item and the returned poster message;
 * any other code with a message shows a toast and marks that item as no longer usable. The adapter
 * sets up the ApiService singleton when constructed.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMessageBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterMsgResponse;

import java.util.HashMap;
import java.util.List;

public class PosterAdapter extends CommonAdapter<PosterMessageBean> {
    public ApiService serviceClient = null;
    private Context context;

    /**
     * The context is cast to Activity for ApiService.init, so passing any other kind of Context
     * throws ClassCastException.
     */
    public PosterAdapter(Context context, List<PosterMessageBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context = context;
        serviceClient = ApiService.getInstance();
        serviceClient.init((Activity) this.context, getClass().getName());
    }

    public void updateData(List<PosterMessageBean> list, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CommonViewHolder holder, final PosterMessageBean bean, final int position) {
        holder.setText(R.id.tv_poster_title, bean.getTitle());
        String receiveMoney = bean.getReceiveMoney();

        // A null or empty receiveMoney shows "0.0元"; otherwise the raw string gets the 元 suffix,
        // so "5" becomes "5元".
        holder.setText(R.id.tv_poster_money, (!TextUtils.isEmpty(receiveMoney) ? receiveMoney + "元" : "0.0元"));
        Button btnReceive = (Button) holder.getView(R.id.btn_receive);
        // Each branch sets background, text and listener together, because a recycled holder may
        // still carry the previous item's click listener; isUse other than 1 gets the grey 已过期
        // button.
        if (bean.getIsUse() == 1) {
            // readState 0 or 3 is the only case that attaches a click handler; 1, 2 and 4 get the
            // brown button with the listener cleared.
            if (bean.getReadState() == 0 || bean.getReadState() == 3) {
                btnReceive.setBackgroundResource(R.drawable.btn_corner_red);
                btnReceive.setText("领取");
                btnReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        receivePoster(bean, position);
                    }
                });
            } else if (bean.getReadState() == 1) {
                btnReceive.setBackgroundResource(R.drawable.btn_corner_brown);
                btnReceive.setText("领取失败");
                btnReceive.setOnClickListener(null);
            } else if (bean.getReadState() == 2 || bean.getReadState() == 4) {
                btnReceive.setBackgroundResource(R.drawable.btn_corner_brown);
                btnReceive.setText("已领取");
                btnReceive.setOnClickListener(null);
            }
        } else {
            btnReceive.setBackgroundResource(R.drawable.btn_corner_grey);
            btnReceive.setText("已过期");
            btnReceive.setOnClickListener(null);
        }
    }

    private void receivePoster(final PosterMessageBean bean, final int position) {
        // The request carries the three poster ids taken from the clicked item.
        HashMap<String, String> getJoinActityMessageServicParamMap = new HashMap<String, String>();
        getJoinActityMessageServicParamMap.put("posterGrantId", bean.getPosterGrantId());
        getJoinActityMessageServicParamMap.put("posterConditionId", bean.getPosterConditionId());
        getJoinActityMessageServicParamMap.put("posterMsgId", bean.getPosterMsgId());
        serviceClient.postPosterMsg("getSendPosterMsgDetail", PosterMsgResponse.class, getJoinActityMessageServicParamMap, new ApiService.Callback<PosterMsgResponse>() {
            @Override
            public void onSuccess2(Response<PosterMsgResponse> response, PosterMsgResponse posterMsgResponse) {
                // On code 1 both beans are passed to ZSLAnswerActivity as extras, and putExtra
                // with an object compiles only for Serializable or Parcelable types.
                if (posterMsgResponse.getCode() == 1) {
                    PosterMsgBean posterMsgBean = posterMsgResponse.getData().getPosterMsg();
                    Intent intent = new Intent(context, ZSLAnswerActivity.class);
                    intent.putExtra("posterMessageBean", bean);
                    intent.putExtra("posterMsgBean", posterMsgBean);
                    context.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(posterMsgResponse.getMessage())) {
                        ToastUtil.show(context, posterMsgResponse.getMessage());
                        // Sets isUse to 0 on the item at the clicked position and redraws, so its
                        // button turns grey. Nothing changes if that position is now past the end
                        // of the list, and an empty message skips both the toast and this update.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (i == position) {
                                dataList.get(i).setIsUse(0);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response<PosterMsgResponse> response, int responseCode, String msg) {
            }
        });
    }

}
