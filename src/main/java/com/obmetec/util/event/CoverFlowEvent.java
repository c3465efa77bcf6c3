/*
 * Carries one int position, fixed at construction and read through getPos.
 */
package com.obmetec.util.event;

public class CoverFlowEvent {
    private int pos;

    public CoverFlowEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
