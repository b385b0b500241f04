package cyvorio.helthcius.aimeoV2.views.tab_layout;

/**
 * Callback that is passed the position chosen in a tab layout.
 */
public interface TabSelectionPosition {
    /*
     * Position from a tabs layout;
     * */

    void selectPosition(int position);
}
