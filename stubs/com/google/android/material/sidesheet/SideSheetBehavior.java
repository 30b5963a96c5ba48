// Stand-in for SideSheetBehavior internals.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public support.core.DragHelper z;
    public int y;

    public void y(int state) {
        this.y = state;
    }
}
