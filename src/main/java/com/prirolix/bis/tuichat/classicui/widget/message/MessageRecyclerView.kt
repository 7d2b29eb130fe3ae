/*
 * A vertical list for messages that reports two things: upward scrolls that reach the first row,
 * and taps on empty space. It also offers helpers that jump to the end or to one message, which it
 * highlights through MessageAdapter.
 */
package com.prirolix.bis.tuichat.classicui.widget.message

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 消息列表：从旧到新排列，滑到顶部时加载更早的消息，点空白处收起输入面板
 */
class MessageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Called when the first item comes into view while scrolling up. */
    var onLoadMoreListener: (() -> Unit)? = null

    /** Called on a tap that no message consumed. */
    var onEmptySpaceClickListener: (() -> Unit)? = null

    val messageAdapter: MessageAdapter?
        get() = adapter as? MessageAdapter

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With no item animator, inserts, removals and changes apply at once without animation.
        itemAnimator = null
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on each upward scroll step while position 0 is visible, so the listener
                // may be called several times in a row.
                if (dy < 0 && isAtTop()) {
                    onLoadMoreListener?.invoke()
                }
            }
        })
    }

    private fun isAtTop(): Boolean {
        val manager = layoutManager as? LinearLayoutManager ?: return false
        return manager.findFirstVisibleItemPosition() == 0
    }

    /** 是否停在最后一条消息 */
    fun isLastItemVisible(): Boolean {
        val manager = layoutManager as? LinearLayoutManager ?: return true
        val count = adapter?.itemCount ?: 0
        // Allows one row of slack: with 10 items, a last visible position of 8 or 9 counts as
        // being at the end. An empty list counts as well.
        return count == 0 || manager.findLastVisibleItemPosition() >= count - 2
    }

    fun scrollToEnd() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            scrollToPosition(count - 1)
        }
    }

    /** 滚动到某条消息并高亮 */
    fun scrollToMessage(id: String?) {
        val adapter = messageAdapter ?: return
        val index = adapter.indexOf(id)
        if (index >= 0) {
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, height / 3)
            adapter.highlight(id)
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP) {
            val child = findChildViewUnder(e.x, e.y)
            if (child == null) {
                onEmptySpaceClickListener?.invoke()
            }
        }
        // The event is passed on to super either way, so scrolling and flinging still work.
        return super.onTouchEvent(e)
    }
}
