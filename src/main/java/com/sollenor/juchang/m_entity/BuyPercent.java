package com.sollenor.juchang.m_entity;

/**
 * A bulk chapter purchase option: chapter_num chapters (-1 for the rest of the work) at percent of
 * the unit_price, offered while can_buy_num chapters remain. Java, because callers use both the
 * constructor and getter forms.
 */
public class BuyPercent {
    /** -1 by default: the extra option of the download list is the whole work. */
    private int chapter_num = -1;
    private int percent = 100;
    private int unit_price = 0;
    private int can_buy_num = 0;

    public BuyPercent() {
    }

    public BuyPercent(int chapter_num, int percent, int unit_price, int can_buy_num) {
        this.chapter_num = chapter_num;
        this.percent = percent;
        this.unit_price = unit_price;
        this.can_buy_num = can_buy_num;
    }

    public int getChapter_num() { return chapter_num; }
    public void setChapter_num(int chapter_num) { this.chapter_num = chapter_num; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public int getUnit_price() { return unit_price; }
    public void setUnit_price(int unit_price) { this.unit_price = unit_price; }
    public int getCan_buy_num() { return can_buy_num; }
    public void setCan_buy_num(int can_buy_num) { this.can_buy_num = can_buy_num; }
}
