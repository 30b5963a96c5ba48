// Stand-in for DropdownMenuEndIconDelegate.
package support.core;

abstract class DropdownEndIconDelegate {
    android.widget.AutoCompleteTextView autoCompleteTextView;
    boolean dropdownPopupShowing;

    abstract void onPopupStateChanged(boolean showing);
}
