package com.prirolix.bis.chat.ui.bg

import com.prirolix.bis.chat.R

/**
 * The first entry has id 0 and no drawable; it stands for the default background.
 */
val imageData = listOf(
    ImageItemData(0, "默认", false,false),
    ImageItemData(R.drawable.chat_bg_2, "海边", true,false),
    ImageItemData(R.drawable.chat_bg_3, "插图", false,true),
    ImageItemData(R.drawable.chat_bg_4, "极光", true,true),
    ImageItemData(R.drawable.chat_bg_5, "雪山", false,false),
    ImageItemData(R.drawable.chat_bg_6, "星空", true,false),
)
