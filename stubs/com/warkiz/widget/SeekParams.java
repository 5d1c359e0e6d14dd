// Replacement for the warkiz IndicatorSeekBar library: what onSeeking reports.
package com.warkiz.widget;

public class SeekParams {
    /**
     * Only these two fields; the library's SeekParams also carries seekBar and progressFloat,
     * among others.
     */
    public int progress;
    public boolean fromUser;

    public SeekParams(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
