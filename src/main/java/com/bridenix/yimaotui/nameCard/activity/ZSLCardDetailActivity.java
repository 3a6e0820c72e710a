/*
 * Shows a saved card, passed in as the serializable "itemCard" extra, in read-only form, with a
 * tap-to-enlarge card image and a dialog for the main phone number. initData fills the views bound
 * by initViews, so it needs that call to have run first. initListeners routes taps on the image
 * and on the phone row to onOtherClick. Null card fields show as empty text, and the work phones
 * and fax become CallItem rows for a CallListAdapter. cardImageUrl is set only when the card has
 * an image, and the image tap checks that value before doing anything.
 */
package com.bridenix.yimaotui.nameCard.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.library.util.ImageLoader2;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.library.view.ZSLListView;
import com.bridenix.library.view.view.FullscreenImageDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.nameCard.CallListAdapter;
import com.bridenix.yimaotui.nameCard.module.CallItem;
import com.bridenix.yimaotui.nameCard.view.PhoneCallController;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示名片的详情
 */
public class ZSLCardDetailActivity extends ZSLBaseActivity {
    private TextView phoneText;
    private TextView emailText;
    private TextView addressText;
    private TextView companyText;
    private ZSLListView detailList;
    private TextView professionText;
    private TextView nameText;
    private RelativeLayout phoneLayout;
    private ImageView cardImageView;
    /**
     * Holds the relative image path, which gets ApiService.storageRoot in front when the image
     * loads; it stays empty when the card has no image, and then a tap on the image does nothing.
     */
    private String cardImageUrl = "";
    private LoadingDialog loadingDialog;
    /**
     * The phone dialog and its controller are both created on the first tap on the phone row and
     * reused on later taps.
     */
    private LayoutDialog phoneDialog;
    private PhoneCallController morePhoneView;

    @Override
    protected void initViews(Bundle argument) {
        this.setTitleBarMode(2, R.mipmap.back_image, new String[]{"", ""});
        this.setContentView(R.layout.activity_carddetail_2);
        phoneText = (TextView) findViewById(R.id.tv_card_phone);
        emailText = (TextView) findViewById(R.id.tv_card_email);
        addressText = (TextView) findViewById(R.id.tv_card_address);
        companyText = (TextView) findViewById(R.id.tv_card_company);
        detailList = (ZSLListView) findViewById(R.id.detail_card_list);
        professionText = (TextView) findViewById(R.id.tv_card_work);
        nameText = (TextView) findViewById(R.id.tv_card_name);
        phoneLayout = (RelativeLayout) findViewById(R.id.lay_detailphone);
        cardImageView = (ImageView) findViewById(R.id.card_detail_iv);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no card, the views keep their layout defaults and no list adapter is
        // set.
        if (bundle != null) {
            Card card = (Card) bundle.getSerializable("itemCard");
            if (card != null) {
                phoneText.setText(card.getCellphone() == null ? "" : card.getCellphone());
                emailText.setText(card.getEmail() == null ? "" : card.getEmail());
                addressText.setText(card.getAddr() == null ? "" : card.getAddr());
                companyText.setText(card.getCompany() == null ? "" : card.getCompany());
                //如果存在多个电话号码
                List<CallItem> items = new ArrayList<>();
                String tel = card.getTel();
                // Each comma-separated number becomes one work-phone row, e.g. "111,222" gives two
                // rows; a null or empty tel adds no rows.
                if (tel != null && !tel.equals("")) {
                    String[] telArray = tel.split(",");
                    if (telArray.length > 0) {
                        for (String tel_item : telArray) {
                            CallItem item = new CallItem("工作电话", tel_item);
                            items.add(item);
                        }
                    }
                }
                //获取传真的数据
                String fax = card.getFax();
                // A fax row is added in both branches, so the list ends with exactly one fax row,
                // which is blank when the card has no fax.
                if (fax != null && !fax.equals("")) {
                    CallItem item = new CallItem("传真", fax);
                    items.add(item);
                } else {
                    CallItem item = new CallItem("传真", "");
                    items.add(item);
                }
                String imgUrl = card.getCardImg();
                //进行图片的加载
                if (imgUrl != null && !imgUrl.equals("")) {
                    this.cardImageUrl = imgUrl;
                    utils.displayImageSourceCache(this, ApiService.storageRoot + imgUrl, cardImageView, R.mipmap.bannerdefault);
                }
                // Uses the same row layout as ZSLCardScanActivity, but passes false as the last
                // argument where that screen passes true.
                CallListAdapter adapter = new CallListAdapter(this, items, R.layout.item_card_call, false);
                detailList.setAdapter(adapter);
                professionText.setText(card.getProfession() == null ? "" : card.getProfession());
                nameText.setText(card.getName() == null ? "" : card.getName());
            }
        }
    }

    @Override
    protected void initListeners() {
        cardImageView.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.lay_detailphone:
                //弹出dailog来获取没有显示的电话号码
                if (phoneDialog == null) {
                    phoneDialog = new LayoutDialog(R.layout.dialog_more_phone, this);
                }
                if (morePhoneView == null) {
                    morePhoneView = new PhoneCallController(phoneDialog, this);
                }
                // The dialog opens only when the phone text is non-empty, and the controller gets
                // the number from the view again on each tap.
                if (phoneText.getText().toString() != null && !phoneText.getText().toString().equals("")) {
                    morePhoneView.setPhoneNumber(phoneText.getText().toString());
                    phoneDialog.show();
                }
                break;
            case R.id.card_detail_iv:

                //点击图片的时候，显示全屏图片
                if (!cardImageUrl.equals("")) {
                    // The loading dialog stays up during the bitmap load and both callbacks
                    // dismiss it; the full-screen dialog is shown only after a bitmap arrives.
                    loadingDialog.show();
                    final FullscreenImageDialog dialog = new FullscreenImageDialog(this, R.style.Dialog_Fullscreen);
                    utils.loadBitmap(this, ApiService.storageRoot + cardImageUrl, new ImageLoader2.OnImageLoadListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            dialog.setImage(bitmap, ZSLCardDetailActivity.this);
                            dialog.show();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            loadingDialog.dismiss();
                        }
                    });
                }

                break;
        }
    }
}
