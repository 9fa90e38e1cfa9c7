package com.zenneria.ssa.models;

/**
 * A tagged EventBus message between screens; the tag says what the data is.
 */
public class EventBusVo {

    private String tag;
    private Object data;

    public EventBusVo(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
