/*
 * Serializes changes to a ListAdapter's list. Each helper wraps its edit in a task that takes a
 * done callback and passes it to start, which queues the task in mSubmitList. doOnNext runs the
 * task at the head, which stays in the list until it calls done; done removes it and runs the next
 * task. The editing helpers copy currentList, change the copy and call submitList, calling done
 * from the commit callback, so each edit starts from the list the previous edit committed. find
 * and findIndex read currentList directly, outside the queue.
 */
package com.prirolix.lib.base.extension

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * This is a top-level delegated extension property, so a single lazy list backs mSubmitList for
 * every ListAdapter instance, and tasks from all adapters share one queue.
 */
val ListAdapter<*, *>.mSubmitList by lazy {
    mutableListOf<(done: () -> Unit) -> Unit>()
}

private fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.doOnNext() {//执行第一个未完成的任务
    // The list must not be empty here. The head is removed only when its task calls done, so the
    // list stays non-empty while that task runs.
    mSubmitList[0].invoke {
        mSubmitList.removeAt(0)//执行完毕
        if (mSubmitList.isNotEmpty()) {//是否有后续任务
            doOnNext()//执行
        }
    }
}

private fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.start(block: (done: () -> Unit) -> Unit) {
    // A non-empty list means a task is still running, and its done callback will reach this one.
    if (mSubmitList.isNotEmpty()) {//表示正在执行中，未完成的任务
        mSubmitList.add(block)
    } else {//表示无任务，无正在执行
        // The task is added before doOnNext runs, so that index 0 holds this task.
        mSubmitList.add(block)
        doOnNext()//执行
    }
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.doOnJob(block: () -> Unit) {
    start {
        // Runs block synchronously and then calls done, so the next queued task starts right away.
        block()
        it()
    }
}

/**
 * 设置列表数据
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.setData(
    data: MutableList<T>,
    callback: Runnable? = null
) {
    start {
        submitList(data) {
            // done is called before callback, so the next queued task starts before callback runs.
            it()
            callback?.run()
        }
    }
}

/**
 * 添加列表数据到尾部
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.addData(
    data: Collection<T>,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        newList.addAll(data)
        submitList(newList) {
            it()
            callback?.run()
        }
    }

}

/**
 * 添加列表数据到指定位置
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.addData(
    index: Int,
    data: Collection<T>,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        // index must be in 0..size; for example, a list of size 3 accepts 0 to 3.
        newList.addAll(index, data)
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

/**
 * 添加到尾部
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.addData(data: T, callback: Runnable? = null) {
    start {
        val newList = currentList.toMutableList()
        newList.add(data)
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

/**
 * 添加数据到指定位置
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.addData(
    index: Int,
    data: T,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        newList.add(index, data)
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

/**
 * 删除指定下标
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.remoteAt(index: Int, callback: Runnable? = null) {
    start {
        val newList = currentList.toMutableList()
        newList.removeAt(index)
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.remote(data: T, callback: Runnable? = null) {
    start {
        val newList = currentList.toMutableList()
        // Removes only the first equal element; if none matches, the unchanged copy is still
        // submitted.
        newList.remove(data)
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

/**
 * 与指定下标的数据交换位置
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.moveTo(
    oldIndex: Int,
    newIndex: Int,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        // Swaps the two items rather than moving one: [a, b, c] with oldIndex 0 and newIndex 2
        // gives [c, b, a].
        val oldTmp = newList[oldIndex]
        val newTmp = newList[newIndex]
        newList[oldIndex] = newTmp
        newList[newIndex] = oldTmp
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

/**
 * 替换指定下标的数据
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.replaceAt(
    index: Int,
    data: T,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        newList[index] = data
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

/**
 * 替换全部数据
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.replaceAll(
    data: MutableList<T>,
    callback: Runnable? = null
) {
    start {
        currentList.toMutableList()
        submitList(data) {
            it()
            callback?.run()
        }
    }
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.replace(
    old: T,
    data: T,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        // Uses the first equal element; old must be present, since indexOf returns -1 otherwise.
        val index = newList.indexOf(old)
        newList[index] = data
        submitList(newList) {
            it()
            callback?.run()
        }
    }
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.replaceWhich(
    which: (T) -> Boolean,
    newItem: T,
    callback: Runnable? = null
) {
    start {
        val newList = currentList.toMutableList()
        val indexValue = newList.withIndex().firstOrNull { which(it.value) }
        // If no item matches, done is called without submitting, so the queue moves on and
        // callback is not run.
        indexValue?.let { value ->
            newList[value.index] = newItem
            submitList(newList) {
                it()
                callback?.run()
            }
        } ?: it()
    }
}

/**
 * 根据条件来查询数据
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.find(block: (T) -> Boolean): IndexedValue<T>? {
    // Reads currentList as it is now, so edits still waiting in the queue are not seen.
    return currentList.withIndex().firstOrNull { block(it.value) }
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.findIndex(block: (T) -> Boolean): Int {
    // Returns -1 when no item matches.
    return find(block)?.index ?: -1
}
