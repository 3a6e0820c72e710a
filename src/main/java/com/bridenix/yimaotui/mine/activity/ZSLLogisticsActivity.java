/*
 * Shows the courier company and tracking number of an order passed in the intent under
 * "orderDetail", then queries the tracking history by company and number. It shows a state label
 * and the trace entries in reverse order. initData sets companyNo and expressNo and then calls
 * loadLogisticsTrack, which reads them. Without extras both stay null and the request is still
 * sent. Nothing on this screen responds to clicks, and failed requests change nothing on screen.
 */
package com.bridenix.yimaotui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.adapter.LogisticsAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.LogisticsData;
import com.bridenix.yimaotui.networkservice.model.LogisticsDataResponse;
import com.bridenix.yimaotui.networkservice.model.QueryOrderBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 物流跟踪
 */

public class ZSLLogisticsActivity extends ZSLBaseActivity {
    private TextView stateText;
    private TextView companyNameText;
    private TextView expressNoText;
    private ListView traceList;
    private LogisticsAdapter traceAdapter;
    private String companyNo;
    private String expressNo;
    private String traceTitle;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "物流跟踪", R.mipmap.back_image);
        setContentView(R.layout.activity_zsllogistics);
        companyNameText = (TextView) findViewById(R.id.tv_logistics_company);
        expressNoText = (TextView) findViewById(R.id.tv_logistics_no);
        stateText = (TextView) findViewById(R.id.tv_logistics_state);
        traceList = (ListView) findViewById(R.id.lvTrace);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The order arrives as a Serializable under "orderDetail"; only its company number,
            // name and express number are used.
            QueryOrderBean trackDetailEntity = (QueryOrderBean) extras.getSerializable("orderDetail");
            companyNo = trackDetailEntity.getCompanyNo();
            expressNo = trackDetailEntity.getExpressNo();

            companyNameText.setText(trackDetailEntity.getCompanyName());
            expressNoText.setText(expressNo);
        }
        loadLogisticsTrack();
    }

    // 按快递公司和单号查询物流轨迹
    private void loadLogisticsTrack() {
        HashMap<String, String> childParams = new HashMap<>();
        childParams.put("companyNo", companyNo);
        childParams.put("expressNo", expressNo);
        networkService.getLogisticsTrack(LogisticsDataResponse.class, childParams, new ApiService.Callback<LogisticsDataResponse>() {
            @Override
            public void onSuccess2(Response<LogisticsDataResponse> response, LogisticsDataResponse logisticsDataResponse) {
                // Status 1 is success; any other status only shows the response message.
                if (logisticsDataResponse.getStatus() == 1) {
                    String state = logisticsDataResponse.getState();
                    // Only states "2", "3" and "4" have labels; any other value leaves the state
                    // text as it was.
                    if ("2".equalsIgnoreCase(state)) {
                        stateText.setText("在途中");
                    } else if ("3".equalsIgnoreCase(state)) {
                        stateText.setText("已签收");
                    } else if ("4".equalsIgnoreCase(state)) {
                        stateText.setText("问题件");
                    }
                    List<LogisticsData> logisticsData = logisticsDataResponse.getData();
                    if (logisticsData != null) {
                        // Reverses the response's own list in place, so [a, b, c] is shown as [c,
                        // b, a]. A new adapter is created for every load.
                        Collections.reverse(logisticsData); //倒序显示物流信息
                        traceAdapter = new LogisticsAdapter(activity, logisticsData);
                        traceList.setAdapter(traceAdapter);
                    }
                } else {
                    String msg = logisticsDataResponse.getMsg();
                    // A null or empty message shows no toast.
                    if (msg != null && !msg.equals("")) {
                        ToastUtil.show(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<LogisticsDataResponse> response, int errorCode, String msg) {
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onOtherClick(View v) {
    }
}
