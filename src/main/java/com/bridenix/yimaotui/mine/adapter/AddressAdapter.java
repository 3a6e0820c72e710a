/*
 * Binds a list of AddressBean to ListView rows that show consignee, phone and a formatted address,
 * plus buttons to set the default address, edit, or delete. getView caches row views in an
 * AddressViewHolder and rewires the click handlers on each bind. Set-default and delete send the
 * row's addressId through ApiService. On a result code of 1 they change the shared list in place:
 * set-default moves the default flag and reports the whole list back to the hosting
 * ZSLManageAddressActivity, while delete removes the bean and refreshes. Edit starts
 * ZSLModifyAddressActivity with the bean attached.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.mine.activity.ZSLManageAddressActivity;
import com.bridenix.yimaotui.mine.activity.ZSLModifyAddressActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AddressBean;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the list object the caller passed in, and the set-default and delete callbacks
     * change it in place, so the caller sees those edits.
     */
    private List<AddressBean> addresses;
    private LayoutInflater inflater;
    /**
     * When true, the default row's button is made visible; when false, this adapter leaves that
     * button's visibility as it is.
     */
    private boolean showDefault = false;
    /**
     * Applies to every row: true hides the delete button and false shows it.
     */
    private boolean hideDelete = false;
    /**
     * Created on the first delete tap and reused for every later one, so its button listeners are
     * set again on each tap.
     */
    private LayoutDialog dialog;
    private ApiService api;

    public AddressAdapter(Context context, List<AddressBean> addresses, boolean hideDelete, ApiService api){
        this.context = context;
        this.addresses = addresses;
        this.hideDelete = hideDelete;
        inflater = LayoutInflater.from(context);
        this.api = api;
    }

    public void setShowDefault(boolean showDefault){
        this.showDefault = showDefault;
    }
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id refers to a different address after rows are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AddressViewHolder holder=null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are cached in a holder stored as the tag; otherwise the holder is read back from
        // the tag.
        if (convertView==null){
            holder=new AddressViewHolder();
            convertView=inflater.inflate(R.layout.item_manageaddress,null);
            holder.consigneeText = (TextView) convertView.findViewById(R.id.tv_recriver);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phoneNumber);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.setDefaultButton = (TextView) convertView.findViewById(R.id.tv_setDefault);
            holder.modifyButton = (TextView) convertView.findViewById(R.id.tv_modify);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        }else{
            holder=(AddressViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below act on this row's bean; the modify
        // and delete listeners are replaced on every bind, so a recycled view never keeps its
        // previous row's handlers for those buttons.
        final AddressBean address=addresses.get(position);
        //设置视图的内容
        holder.phoneText.setText(address.getPhone());
        holder.consigneeText.setText("收货人：" + address.getConsignee());
        holder.addressText.setText(formatAddress(address));

        //处理选项的显示和隐藏
        if(hideDelete){
            holder.deleteButton.setVisibility(View.GONE);
        }else{
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // This method sets the button VISIBLE only here and never hides it, so its visibility
        // otherwise comes from the layout or an earlier bind of the recycled view.
        if(address.getIsDefault() == 1){
            holder.setDefaultButton.setBackgroundResource(R.drawable.button_bg_red);
            holder.setDefaultButton.setText("默认地址");
            holder.setDefaultButton.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            holder.setDefaultButton.setClickable(false);
            if(showDefault){
                holder.setDefaultButton.setVisibility(View.VISIBLE);
            }
        }else{
            holder.setDefaultButton.setBackgroundResource(R.drawable.address_gray_corner);
            holder.setDefaultButton.setText("设为默认地址");
            holder.setDefaultButton.setTextColor(ContextCompat.getColor(context, R.color.textColor_six ));
            holder.setDefaultButton.setClickable(true);

            holder.setDefaultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap();
                    params.put("addressId", address.getAddressId());
                    api.postAddress("setDefaultAddr", BaseResponse.class, params, true, new ApiService.Callback<BaseResponse>() {
                        // A failed request changes neither the list nor the rows.
                        @Override
                        public void onFailure(Response<BaseResponse> response, int code, String msg) {

                        }

                        @Override
                        public void onSuccess2(Response<BaseResponse> response, BaseResponse data) {
                            // Moves the default flag to this row in the shared list (clearing every
                            // other row), then hands the whole list to the activity.
                            if (data.getCode() == 1) {
                                for (AddressBean other : addresses) {
                                    other.setIsDefault(0);
                                }
                                // position is the index captured when this row was bound; the cast
                                // that follows needs the adapter's context to be a
                                // ZSLManageAddressActivity, or it throws ClassCastException.
                                addresses.get(position).setIsDefault(1);
                                ((ZSLManageAddressActivity) context).onAddressesLoaded(addresses);
                            }
                        }
                    });
                }
            });
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built lazily once, then shown again for later rows.
                if(dialog == null){
                    dialog = new LayoutDialog(R.layout.dialog_delete, context);
                }

                // Looked up and rewired on every tap, so the confirm button deletes the address of
                // the row tapped last, not the row that first created the dialog.
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                TextView deleteSure = (TextView) dialog.findViewById(R.id.tv_deletesure);
                dialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                deleteSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request is sent; if the request fails, the
                        // list stays as it was.
                        dialog.cancel();
                        HashMap<String, String> params = new HashMap();
                        params.put("addressId", address.getAddressId());
                        api.postAddress("delete", BaseResponse.class, params, true, new ApiService.Callback<BaseResponse>() {
                            @Override
                            public void onFailure(Response<BaseResponse> response, int code, String msg) {

                            }

                            @Override
                            public void onSuccess2(Response<BaseResponse> response, BaseResponse data) {

                                // Only a result code of 1 counts as success, and any other code
                                // leaves the row in place.
                                if (data.getCode() == 1) {
                                    // Removes the address bound to this row from the list given
                                    // to the constructor.
                                    addresses.remove(address);
                                    // This makes the ListView redraw with one row fewer, because
                                    // getCount reads the now-shorter list.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });

            }
        });
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen in "edit" mode with the whole bean put under
                // "addressBean"; putSerializable needs AddressBean to be Serializable.
                Intent intent = new Intent(context, ZSLModifyAddressActivity.class);

                intent.putExtra("pageType", "edit");
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressBean", address);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Joins province, city, country and town, each followed by one space, then the street address.
     * For example, province "A", city "null", country "C", town "" and address "D" give "A C D".
     * If every part is skipped and the address is null, the result is "".
     */
    private String formatAddress(AddressBean address) {
        StringBuffer addressText = new StringBuffer();
        String splitTxt = " ";
        String addressString = address.getAddress();
        String provinceString = address.getProvince();
        String cityString = address.getCity();
        String countryString = address.getCountry();
        String townString = address.getTown();
        // Each of the four region parts is skipped when it is null, empty, the literal text "null"
        // or a single space.
        if (provinceString != null && !provinceString.equals("") && !provinceString.equals("null") && !provinceString.equals(" ")) {
            addressText.append(provinceString);
            addressText.append(splitTxt);
        }

        if (cityString != null && !cityString.equals("") && !cityString.equals("null") && !cityString.equals(" ")) {
            addressText.append(cityString);
            addressText.append(splitTxt);
        }

        if (countryString != null && !countryString.equals("") && !countryString.equals("null") && !countryString.equals(" ")) {
            addressText.append(countryString);
            addressText.append(splitTxt);
        }
        if (townString != null && !townString.equals("") && !townString.equals("null") && !townString.equals(" ")) {
            addressText.append(townString);
            addressText.append(splitTxt);
        }
        // The street part is only checked for null, so an empty or "null" text is still appended.
        if (addressString != null) {
            addressText.append(addressString);
        }

        return addressText.toString();
    }

    /**
     * Stored as the row view's tag so that a recycled row skips the findViewById lookups.
     */
    class AddressViewHolder{

        private TextView consigneeText;
        private TextView phoneText;
        private TextView addressText;
        private TextView setDefaultButton;
        private TextView modifyButton;
        private TextView deleteButton;
    }

}
