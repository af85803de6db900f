package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

/**
 * Scroll details for a shared document: endpoint, page, width, height and the left and top scroll
 * offsets.
 */
public class DocumentScrollChangedElements {
    private String endpointID;
    private int height;
    private int page;
    /**
     * The scroll offsets are floats, so they can carry fractions.
     */
    private float scrollLeft;
    private float scrollTop;
    private int width;

    public String getEndpointID() {
        return endpointID;
    }

    public int getHeight() {
        return height;
    }

    public int getPage() {
        return page;
    }

    public float getScrollLeft() {
        return scrollLeft;
    }

    public float getScrollTop() {
        return scrollTop;
    }

    public int getWidth() {
        return width;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * This setter and setScrollTop take ints, which widen to float. A fractional offset can
     * therefore reach these fields only through means other than the setters, while a value such
     * as 12 reads back as 12.0.
     */
    public void setScrollLeft(int scrollLeft) {
        this.scrollLeft = scrollLeft;
    }

    public void setScrollTop(int scrollTop) {
        this.scrollTop = scrollTop;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
