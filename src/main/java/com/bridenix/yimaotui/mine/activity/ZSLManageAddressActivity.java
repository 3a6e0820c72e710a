/*
 * Lists the user's addresses and reloads them on every onResume, so an address added or edited on
 * another screen shows up when the user returns. The title bar's right-hand text opens
 * ZSLModifyAddressActivity in add mode. When the screen is opened with "oderGetAddress" set to
 * true, tapping an address returns it as "addressDetail" in the result and closes the screen.
 * addressList is shared by the onResume load, onAddressesLoaded and the item click, and it always
 * holds the list the current adapter was built from.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.adapter.AddressAdapter;
import com.bridenix.yimaotui.mine.AddressListCallback;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AddressBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.AddressListResponse;

import java.util.List;

/**
 * 管理地址，地址列表
 */
public class ZSLManageAddressActivity extends ZSLBaseActivity implements AdapterView.OnItemClickListener, AddressListCallback {
    private ListView addressListView;
    AddressAdapter addressAdapter;
    private Intent intent;
    private Bundle extras;
    private List<AddressBean> addressList;
    /**
     * Stays false unless the launching intent sets "oderGetAddress", so by default taps on
     * addresses do nothing.
     */
    private boolean fromOrder = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleBarMode(2, R.mipmap.back_image, new String[]{"地址管理", "新增"});
        setContentView(R.layout.activity_manage_address);
        addressListView = (ListView) findViewById(R.id.listview_address);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                // fromOrder can only become true here, which means extras is non-null whenever
                // fromOrder is true; onItemClick depends on this.
                fromOrder = extras.getBoolean("oderGetAddress");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs in onResume rather than initData, so it repeats each time the screen comes
        // back to the front.
        networkService.postAddress("getAddr", AddressListResponse.class, null, true, new ApiService.Callback<AddressListResponse>() {
            @Override
            public void onSuccess2(Response<AddressListResponse> response, AddressListResponse addressListResponse) {
                if (addressListResponse.getCode() == 1) {
                    List<AddressBean> address = addressListResponse.getData().getAddressList();
                    // A null or empty list leaves the previous adapter and addressList in place,
                    // so earlier rows stay on screen.
                    if (address != null && address.size() > 0) {
                        addressList = address;
                        addressAdapter = new AddressAdapter(ZSLManageAddressActivity.this, addressList, fromOrder, networkService);
                        // The default marker is switched on only for the picking mode.
                        if (fromOrder) {
                            addressAdapter.setShowDefault(true);
                        }
                        addressListView.setAdapter(addressAdapter);
                        addressAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Response<AddressListResponse> response, int errorCode, String msg) {

            }
        });
    }

    @Override
    protected void initListeners() {
        addressListView.setOnItemClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
    }

    @Override
    public void onRightTextClicked() {
        Intent intent = new Intent(this, ZSLModifyAddressActivity.class);
        // "add" tells the edit screen to create a new address rather than change one.
        intent.putExtra("pageType", "add"); ///点击增加地址时
        startActivity(intent);
    }

    @Override
    public void onAddressesLoaded(List<AddressBean> AddressList) {
        // Replaces both the list and the adapter. Unlike the onResume path, setShowDefault is not
        // called here even when fromOrder is true.
        addressList = AddressList;
        addressAdapter = new AddressAdapter(ZSLManageAddressActivity.this, AddressList, fromOrder, networkService);
        addressListView.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Outside picking mode a tap does nothing and the screen stays open.
        if (fromOrder) {
            if (addressList != null) {
                // position indexes addressList, the same list the adapter was built from.
                AddressBean addressBean = addressList.get(position);
                // The chosen address is put into the launching intent's own extras, and that
                // intent is handed back as the result.
                extras.putSerializable("addressDetail", addressBean);
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
            }
            // The screen also closes when no list has loaded, and in that case no result is set.
            finish();
        }
    }
}
