// Stand-in for the Baidu map SDK class TextOptions, written for this project: a text label's text, colours, size,
// position and alignment.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stores a text label's settings without checking any of them, so an unset value stays null or 0.
 */
public class TextOptions extends OverlayOptions {
    private String text;
    private int fontColor;
    private int fontSize;
    private int bgColor;
    private LatLng position;
    private int alignX;
    private int alignY;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getBgColor() {
        return bgColor;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }
}
