/*
 * Binds each Card to a list row: name, profession and company as text, plus a card image fetched
 * from the storage root when the card has one.
 */
package com.bridenix.yimaotui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.Card;

import java.util.List;

/**
 * <p>
 * 功能描述：名片列表适配器
 * <p>
 */
public class CardAdapter extends CommonAdapter<Card> {
    private List<Card> cards;
    private Context context;

    public CardAdapter(Context context, List<Card> cards, int layoutId) {
        super(context, cards, layoutId);
        // The context is kept for the image loader call in convert.
        this.context = context;
        this.cards = cards;
    }

    @Override
    public void convert(ViewHolder helper, Card item) {
        // The holder is reset before binding, since rows are reused for different cards.
        helper.reset();
        // Null text fields become "" so a reused row never keeps a previous card's text.
        helper.setText(R.id.card_name, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.card_profession, item.getProfession() == null ? "" : item.getProfession());
        helper.setText(R.id.card_address, item.getCompany() == null ? "" : item.getCompany());
        ImageView ivCard = (ImageView) helper.getView(R.id.card_iv);
        // With no image path nothing is loaded. Otherwise the URL is storageRoot + cardImg, and
        // card_default is passed as the fallback.
        if (item.getCardImg() != null) {
            imageLoader.displayBitmapSource(context, ApiService.storageRoot + item.getCardImg(), ivCard, R.mipmap.card_default);
        }
    }
}
