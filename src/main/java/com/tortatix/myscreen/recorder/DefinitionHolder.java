/*
 * Mutable holder for a single definition value, set publicly; it stays 0 until setDefinition is
 * called.
 */
package com.tortatix.myscreen.recorder;

public final class DefinitionHolder {

    private int mDefinition;

    /**
     * 获取清晰度.
     *
     * @return 当前清晰度.
     */
    private int getDefinition() {
        return mDefinition;
    }

    public final void setDefinition(int definition) {
        this.mDefinition = definition;
    }
}
