package com.sollenor.juchang.m_entity;

import com.android.billingclient.api.ProductDetails;

/**
 * A pay package as a pay screen lists it: the package (googsInfo), its place in its own list
 * (position), whether it is the checked one (select), and for Google Play packages the store's
 * product (data; null until the store has listed it, see base.GooglePlayPurchase). Java,
 * because callers use both property and getter forms (isSelect / isSelect(), getGoogsInfo()).
 */
public class CommodityInfo {
    private ProductDetails data;
    private boolean select;
    private int position;
    private GoogsInfo googsInfo;

    public CommodityInfo(ProductDetails data, boolean select, int position, GoogsInfo googsInfo) {
        this.data = data;
        this.select = select;
        this.position = position;
        this.googsInfo = googsInfo;
    }

    public ProductDetails getData() { return data; }
    public void setData(ProductDetails data) { this.data = data; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public GoogsInfo getGoogsInfo() { return googsInfo; }
    public void setGoogsInfo(GoogsInfo googsInfo) { this.googsInfo = googsInfo; }
}
