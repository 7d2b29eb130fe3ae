/*
 * Keeps the chat's message beans in one list and turns each bean into a row whose holder class
 * comes from holderClassOf. View types are the indices of those classes in viewTypes, assigned the
 * first time each class is met, and onCreateViewHolder builds the holder from its class by
 * reflection. Binding copies the click listener, the multi-select flag and the previous message's
 * time into the holder, then applies or clears the highlight. Every change to the list goes
 * through the methods below, which send the matching notify calls. Inserts and removals also
 * refresh the row whose predecessor changed.
 */
package com.prirolix.bis.tuichat.classicui.widget.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageBaseHolder
import com.prirolix.bis.timcommon.interfaces.OnItemClickListener
import com.prirolix.bis.tuichat.bean.message.CustomBusinessCardMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.bis.tuichat.bean.message.CustomGroupTipsMessage
import com.prirolix.bis.tuichat.bean.message.CustomNameCardMessage
import com.prirolix.bis.tuichat.bean.message.CustomNewFriendTipsMessage
import com.prirolix.bis.tuichat.bean.message.CustomTipsMessage
import com.prirolix.bis.tuichat.bean.message.FaceMessageBean
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.bean.message.TipsMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.CustomBlackTipsMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.CustomCollectionMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.CustomNameCardMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.CustomNewFriendTipsMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.CustomNewGroupTipsMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.FileMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.ImageMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.LocationMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.SoundMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.TextMessageHolder
import com.prirolix.bis.tuichat.classicui.widget.message.viewholder.TipsMessageHolder
import com.prirolix.bis.tuichat.ui.view.message.viewholder.CustomBusinessCardMessageHolder

/**
 * 消息列表的适配器，按时间从旧到新排列
 *
 * Each item is laid out by the holder class of its bean (see [holderClassOf]); every holder is
 * built as HolderClass(View) on an inflated message_adapter_item_content, and its base class puts
 * the holder's own layout into it. Revoked messages show as a tip line.
 */
class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The backing list in display order, oldest first. getItemList hands out this same list, not a
     * copy.
     */
    private val dataSource = mutableListOf<TUIMessageBean>()
    /**
     * This list only grows, so a view type, once handed out, keeps naming the same holder class
     * for recycled holders.
     */
    private val viewTypes = mutableListOf<Class<out MessageBaseHolder<*>>>()

    var onItemClickListener: OnItemClickListener? = null

    /** 多选模式 */
    var isMultiSelectMode = false
        set(value) {
            field = value
            // Rebinds every row, because onBindViewHolder is where each holder receives the flag.
            notifyDataSetChanged()
        }

    /** id of the message to highlight (a located message), or null */
    private var highlightId: String? = null

    /**
     * Returns null for out-of-range positions, including -1, which onBindViewHolder relies on for
     * the first row.
     */
    fun getItem(position: Int): TUIMessageBean? = dataSource.getOrNull(position)

    fun getItemList(): List<TUIMessageBean> = dataSource

    override fun getItemCount(): Int = dataSource.size

    /**
     * Maps the row's holder class to a stable int. For example, if a text row is bound first and
     * an image row second, text gets 0 and image gets 1, and later rows of either kind reuse those
     * numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val clazz = holderClassOf(dataSource[position])
        var index = viewTypes.indexOf(clazz)
        if (index < 0) {
            viewTypes.add(clazz)
            index = viewTypes.size - 1
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.prirolix.bis.common.R.layout.message_adapter_item_content, parent, false)
        // Each holder class needs a public constructor that takes one View; without one,
        // getConstructor throws here.
        return viewTypes[viewType].getConstructor(View::class.java).newInstance(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = dataSource[position]
        val baseHolder = holder as MessageBaseHolder<TUIMessageBean>
        baseHolder.onItemClickListener = onItemClickListener
        baseHolder.isMultiSelectMode = isMultiSelectMode
        // The first row has no predecessor, so it gets 0 as the previous message time.
        baseHolder.previousMessageTime = getItem(position - 1)?.messageTime ?: 0
        baseHolder.layoutViews(msg, position)
        // Both branches are needed because holders are reused: without the clear, a recycled
        // holder would keep an earlier row's highlight.
        if (msg.id == highlightId) {
            baseHolder.setHighLightBackground(HIGHLIGHT_COLOR)
        } else {
            baseHolder.clearHighLightBackground()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Base holders get to release their state through onRecycled; the safe cast skips any
        // other holder.
        super.onViewRecycled(holder)
        (holder as? MessageBaseHolder<*>)?.onRecycled()
    }

    /** 替换全部消息 */
    fun setMessages(list: List<TUIMessageBean>) {
        dataSource.clear()
        dataSource.addAll(list)
        notifyDataSetChanged()
    }

    /** 在顶部加入更早的消息（已按从旧到新排列），跳过已有的 */
    fun addOlderMessages(list: List<TUIMessageBean>) {
        // Drops beans whose id is already shown. For example, shown [c, d] plus given [a, b, c]
        // leaves fresh = [a, b]. The check scans the whole list once for each given bean.
        val fresh = list.filter { bean -> dataSource.none { it.id == bean.id } }
        if (fresh.isEmpty()) return
        dataSource.addAll(0, fresh)
        notifyItemRangeInserted(0, fresh.size)
        // The old first row now sits at fresh.size and has a predecessor, so it is rebound to pick
        // up the new previous message time.
        if (dataSource.size > fresh.size) notifyItemChanged(fresh.size)
    }

    /**
     * Adds a message at the end, or updates it in place when one with the same id is shown
     * (a sent message coming back from the IM stand-in, for example).
     */
    fun addOrUpdateMessage(bean: TUIMessageBean) {
        val index = indexOf(bean.id)
        // A bean with an empty id never matches, because indexOf returns -1 for it, so it is
        // always appended.
        if (index >= 0 && bean.id.isNotEmpty()) {
            dataSource[index] = bean
            notifyItemChanged(index)
        } else {
            dataSource.add(bean)
            notifyItemInserted(dataSource.size - 1)
        }
    }

    /** 重绘某条消息（状态、进度变化） */
    fun updateMessage(bean: TUIMessageBean) {
        // Looks up the bean itself by equals first and falls back to its id. A bean found by
        // neither lookup is ignored.
        val index = dataSource.indexOf(bean).takeIf { it >= 0 } ?: indexOf(bean.id)
        if (index >= 0) {
            dataSource[index] = bean
            notifyItemChanged(index)
        }
    }

    fun removeMessage(bean: TUIMessageBean) {
        val index = dataSource.indexOf(bean).takeIf { it >= 0 } ?: indexOf(bean.id)
        if (index >= 0) {
            dataSource.removeAt(index)
            notifyItemRemoved(index)
            // The row that moved into index now has a new predecessor, so it is rebound too. When
            // the last row was removed, there is no such row.
            if (index < dataSource.size) notifyItemChanged(index)
        }
    }

    fun clear() {
        dataSource.clear()
        notifyDataSetChanged()
    }

    fun indexOf(id: String?): Int {
        // Null or empty ids never match, so rows without an id can't be found this way.
        if (id.isNullOrEmpty()) return -1
        return dataSource.indexOfFirst { it.id == id }
    }

    fun highlight(id: String?) {
        // Repaints the row highlighted before and the new one. Passing null or an unknown id only
        // clears the old highlight.
        val old = indexOf(highlightId)
        highlightId = id
        if (old >= 0) notifyItemChanged(old)
        val now = indexOf(id)
        if (now >= 0) notifyItemChanged(now)
    }

    companion object {
        private const val HIGHLIGHT_COLOR = 0x33FFB600

        /** The holder class that lays out [bean]. */
        @JvmStatic
        fun holderClassOf(bean: TUIMessageBean): Class<out MessageBaseHolder<*>> {
            // Checked before the type, so a revoked message of any kind shows as a tip line.
            if (bean.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                return TipsMessageHolder::class.java
            }
            // Branches are tried in order and the first matching type wins. A bean that matches
            // none of them falls back to the text holder.
            return when (bean) {
                is ImageMessageBean, is VideoMessageBean, is FaceMessageBean -> ImageMessageHolder::class.java
                is FileMessageBean -> FileMessageHolder::class.java
                is SoundMessageBean -> SoundMessageHolder::class.java
                is LocationMessageBean -> LocationMessageHolder::class.java
                is CustomNameCardMessage -> CustomNameCardMessageHolder::class.java
                is CustomCollectionMessage -> CustomCollectionMessageHolder::class.java
                is CustomTipsMessage -> CustomBlackTipsMessageHolder::class.java
                is CustomNewFriendTipsMessage -> CustomNewFriendTipsMessageHolder::class.java
                is CustomGroupTipsMessage -> CustomNewGroupTipsMessageHolder::class.java
                is CustomBusinessCardMessageBean -> CustomBusinessCardMessageHolder::class.java
                is TipsMessageBean -> TipsMessageHolder::class.java
                else -> TextMessageHolder::class.java
            }
        }
    }
}
