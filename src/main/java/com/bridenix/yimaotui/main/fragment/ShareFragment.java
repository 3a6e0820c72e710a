/*
 * Shows the "共享" tab: the title is set, then a tokenless "index" request is posted. On a
 * successful reply, the returned item list is bound to a GridView through a new ShareAdapter. The
 * views are found in createView before onViewReady uses them.
 */
package com.bridenix.yimaotui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.adapter.ShareAdapter;
import com.bridenix.yimaotui.common.ZSLBaseFragment;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.TestShareModel;
import com.bridenix.yimaotui.networkservice.model.ZSLShareResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLShareSubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareFragment extends ZSLBaseFragment{

    private TextView titleView;
    private GridView gridView;

    private List<TestShareModel> shareItems = new ArrayList<>();
    /**
     * Holds 21 labels; shareIcons below holds 21 mipmap ids.
     */
    private String[] shareNames = {"共享衣服","共享服装"
                ,"共享雨伞","充电宝","共享汽车","共享电脑"
                ,"共享手机","共享玩具","共享数码","户外用品"
                ,"共享工具","共享技能","境外WiFi","共享民宿"
                ,"共享别墅","共享皮包","共享健康","共享运动"
                ,"共享旅游","共享教育","共享美食"};

    private int[] shareIcons = {R.mipmap.share_1,R.mipmap.share_2
            ,R.mipmap.share_3,R.mipmap.share_4,R.mipmap.share_5,R.mipmap.share_6
            ,R.mipmap.share_7,R.mipmap.share_8,R.mipmap.share_9,R.mipmap.share_10
            ,R.mipmap.share_11,R.mipmap.share_12,R.mipmap.share_13,R.mipmap.share_14
            ,R.mipmap.share_15,R.mipmap.share_16,R.mipmap.share_17,R.mipmap.share_18
            ,R.mipmap.share_19,R.mipmap.share_20,R.mipmap.share_21
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View shareView = inflater.inflate(R.layout.fragment_share,null);
        titleView = (TextView) shareView.findViewById(R.id.title);
        gridView = (GridView) shareView.findViewById(R.id.gridview);
        return shareView;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        titleView.setText("共享");

        HashMap<String,String> params = new HashMap<>();
        // The request carries an empty parameter map.
        networkService.postShareNoToken("index", ZSLShareResponse.class, params, new ApiService.Callback<ZSLShareResponse>() {
            @Override
            public void onSuccess2(Response<ZSLShareResponse> response, ZSLShareResponse zslShareResponse) {
                // The grid is filled only when status is 1 and the data wrapper is non-null;
                // otherwise it stays empty.
                if (zslShareResponse.getStatus()==1 && zslShareResponse.getData() !=  null){
                    List<ZSLShareSubData> dataList = zslShareResponse.getData().getData();
                    // A new adapter is built from the nested list each time onViewReady gets a
                    // reply.
                    ShareAdapter shareAdapter = new ShareAdapter(activity,dataList,R.layout.share_item);
                    gridView.setAdapter(shareAdapter);
                    shareAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Response<ZSLShareResponse> response, int errCode, String msg) {

            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onOtherClick(View v) {

    }
}
