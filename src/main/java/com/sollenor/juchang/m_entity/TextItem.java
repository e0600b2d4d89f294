package com.sollenor.juchang.m_entity;

/**
 * One entry of a text menu (settings choices, the comment action menu): the text shown, the
 * listener its tap goes to, a tag telling the entries apart (empty for a plain cancel entry) and
 * an optional text colour resource (0 for the default) or the value a choice stores under its tag
 * (settings choices). Java, because callers use both property and getter forms (tag / getTag()).
 */
public class TextItem {
    private String text;
    private TextItemClickListener listener;
    private String tag;
    private int color;
    private String value;

    public TextItem(String text, TextItemClickListener listener, String tag) {
        this(text, listener, tag, 0);
    }

    public TextItem(String text, TextItemClickListener listener, String tag, int color) {
        this.text = text;
        this.listener = listener;
        this.tag = tag;
        this.color = color;
    }

    public TextItem(String text, TextItemClickListener listener, String tag, String value) {
        this(text, listener, tag, 0);
        this.value = value;
    }

    public String getText() { return text; }
    public TextItemClickListener getListener() { return listener; }
    public String getTag() { return tag; }
    public int getColor() { return color; }
    public String getValue() { return value; }
}
