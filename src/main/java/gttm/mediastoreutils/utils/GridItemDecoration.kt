/*
 * Sets the spacing around each cell of a grid with panCount columns, chosen from the cell's
 * adapter position and the total item count.
 */
package gttm.mediastoreutils.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *
 *  Dùng để xử lý khoảng cách giữa các item trong Rec Image
 */
class GridItemDecoration(private val padding: Int,private val panCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        //Top Margin
        outRect.top = if(position < panCount) padding else padding/2
        //Bottom Margin
        if (itemCount / panCount > 0) {
            val isEnd =
                itemCount % panCount == 0 //Nếu chia pan có dư thì thêm hàng cuối
            val count = itemCount / panCount - 1
            // Only the last row gets bottom padding: with panCount 3 and 7 items the threshold is
            // 6, with 6 items it is 3; with fewer than panCount items no cell gets any.
            if (position >= if (isEnd) count * panCount else count * panCount + panCount) {
                outRect.bottom = padding
            }
        }
        // The first column gets full left padding, the last column full right padding, and middle
        // columns half on each side.
        if (position % panCount == 0) {
            outRect.left = padding
            outRect.right = if(panCount % 2 == 0)padding/4 else 0
        } else if ((position + 1) % panCount == 0) {
            outRect.right = padding
            outRect.left = if(panCount % 2 == 0)padding/4 else 0
        } else {
            outRect.left = padding / 2
            outRect.right = padding / 2
        }
    }
}
