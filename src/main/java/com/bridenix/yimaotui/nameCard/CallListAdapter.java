/*
 * Binds a list of phone or fax entries to rows that each hold an edit box and a type label. In
 * read-only mode, tapping a work-phone row fills in a shared call dialog and opens it. In editable
 * mode, the first row shows a plus button that inserts a fresh blank entry at the top. Edits are
 * written straight into the list given to the constructor, which is the same list held by the
 * superclass, so notifyDataSetChanged redraws from it.
 */
package com.bridenix.yimaotui.nameCard;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.library.util.ViewHolder;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.nameCard.module.CallItem;
import com.bridenix.yimaotui.nameCard.view.PhoneCallController;

import java.util.List;

/**
 * 名片中电话号码、传真等条目的Adapter
 */
public class CallListAdapter extends CommonAdapter<CallItem> {
    private PhoneCallController phonePresenter;
    private LayoutDialog phoneDialog;
    private Context context;
    private boolean editable;
    /**
     * This is the same object passed to super, so changes made through this field are what the
     * adapter renders.
     */
    private List<CallItem> items;      //数据集

    /**
     * 用来对号码、传真进行一些操作
     * @param context       解析布局的环境上下文
     * @param data          数据集
     * @param layoutId      限定布局的Id
     * @param editable      号码、传真等是否可编辑
     */
    public CallListAdapter(Context context, List<CallItem> data, int layoutId, boolean editable) {
        super(context, data, layoutId);
        this.editable = editable;
        this.items = data;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final CallItem item) {
        holder.setText(R.id.item_edittext, item.getValue());
        holder.setText(R.id.item_type, item.getType());
        // Row position, used so that only the first row shows the plus button.
        int devision = holder.getPosition();
        final EditText editText = ((EditText) holder.getView(R.id.item_edittext));
        final TextView typeView = ((TextView) holder.getView(R.id.item_type));
        View layCall = holder.getView(R.id.lay_call);

        //判断“+”的显示与隐藏
        if ((devision == 0 && editable) || items.size() == 0) {
            holder.getView(R.id.img_addcall).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_addcall).setVisibility(View.GONE);
        }

        // In read-only mode the box cannot take focus, so taps reach the row's click listener.
        if (!editable) {
            //该输入框不可编辑
            editText.setFocusable(false);
            layCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows labelled with the same work-phone type used for new entries start
                    // a call. The dialog and its controller are built on the first tap and then
                    // reused by every row. An empty number opens nothing.
                    if (typeView.getText().toString().equals("工作电话")) {
                        //唤醒拨号框
                        if (phoneDialog == null)
                            phoneDialog = new LayoutDialog(R.layout.dialog_more_phone, context);
                        if (phonePresenter == null)
                            phonePresenter = new PhoneCallController(phoneDialog, context);
                        if (editText.getText().toString().length() > 0) {
                            phonePresenter.setPhoneNumber(editText.getText().toString());
                            phoneDialog.show();
                        }
                    }
                }
            });
        }

        holder.getView(R.id.img_addcall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().length() > 0) {
                    //添加新的编辑框
                    CallItem first = new CallItem("工作电话", editText.getText().toString());
                    CallItem addItem = new CallItem("工作电话", "");
                    // Entries are compared by CallItem.toString. Example: the list is [work-phone
                    // ""], and the user types 123 in row 0 and taps plus. The top entry differs
                    // from first, so it is replaced by work-phone "123" and a blank entry is put
                    // in front, giving [blank, 123]. If the top entry already holds 123, only the
                    // blank is added.
                    if (!items.get(0).toString().equals(first.toString())) {
                        items.remove(0);
                        items.add(0, first);
                        items.add(0, addItem);
                    } else {
                        items.add(0, addItem);
                    }
                } else {
                    ToastUtil.show(context, "请输入工作电话再添加");
                }
                // Runs even after the toast, re-binding every row from the list.
                notifyDataSetChanged();
            }
        });
    }
}
