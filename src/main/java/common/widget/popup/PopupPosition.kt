/*
 * Where a popup sits: in the centre, at the top or at the bottom.
 */
package common.widget.popup

enum class PopupPosition { CENTER, TOP, BOTTOM }
