/*
 * Shows one chat's message history as category tabs, each tab with its own page. The categories
 * come from a parcelable list in the intent. initData injects the chat info and the starting tab
 * index, then hands the chat info to the activity's view model. A scrollable tab row and a
 * horizontal pager share one pager state, so tapping a tab scrolls the pager and swiping changes
 * the selected tab. Category id 1 is shown as a four-column image and video grid, and every other
 * id as a lazy list, each backed by its own keyed view model. The item composables draw single
 * messages and pass their bean to the onClick they are given.
 */
package com.prirolix.bis.chat.ui.history

import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.ui.WiseWordsScrollableTabRow
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.common.utils.getTimeFormatText
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.LightPrimary
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 聊天记录列表页面
 */
class ChatHistoryCategoryActivity : BaseComposeActivity() {

    /**
     * IMAGE_VIDEO_COLUMN fixes the grid at four columns. With the 3 dp gaps set on the grid, a 360
     * dp wide screen gives cells of (360 - 3 × 3) / 4 = 87.75 dp, and ImageItem and VideoItem make
     * each cell square.
     */
    companion object {
        private const val TAG = "ChatHistoryActivity"

        /**
         * 图片、视频的列数
         */
        private const val IMAGE_VIDEO_COLUMN = 4

    }

    /**
     * 当前的聊天信息
     */
    @Autowired
    @JvmField
    var chatInfo: ChatInfo? = null

    /**
     * 当前Tab的index
     */
    @Autowired(name = "currentPage")
    @JvmField
    var initialPage: Int = 0

    /**
     * This view model is scoped to the activity, so it survives configuration changes. initData
     * writes the chat info into it, and getViewModel hands the same instance to the base class.
     */
    internal val chatViewModel by viewModels<ChatHistoryViewModel>()

    /**
     * The list is read from the intent once, on first access. If the intent is null or has no
     * "category" extra, the let yields null and the elvis turns it into an empty list. In that
     * case the pager has zero pages and the tab row has no tabs.
     */
    private val categories by lazy {
        intent?.let {
            // From API 34 on, the class-typed overload is called, which returns a typed list
            // without an unchecked cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getParcelableArrayListExtra(
                    "category",
                    ChatHistoryCategory::class.java
                )
            } else {
                // Below API 34 only the untyped generic overload is available. It is deprecated,
                // hence the suppression.
                @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra<ChatHistoryCategory>("category")
            }
        } ?: emptyList()
    }

    override fun initData() {
        router().inject(this)
        chatViewModel.chatInfo = chatInfo
    }

    /**
     * The screen title comes from a string resource rather than from the chat info.
     */
    override fun getTitleText(): String = getString(R.string.chat_history_category_title)

    /**
     * Fills the base activity's content box with a full-size column that holds the tabs and pager.
     */
    @Composable
    override fun BoxScope.Content() {
        Column(Modifier.fillMaxSize()) {
            ChatHistoryContainer()
        }
    }

    /**
     * Gives the base class the same activity-scoped view model that initData configured.
     */
    override fun getViewModel(): BaseViewModel = chatViewModel

    /**
     * The screen background uses the theme's secondaryBg, the same colour the tab row uses, so the
     * tab strip blends into the page.
     */
    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.secondaryBg

    /**
     * Builds the tab row and pager around one pager state. The state's currentPage decides both
     * which tab is selected and which page is shown, so the two cannot drift apart.
     */
    @Composable
    private fun ChatHistoryContainer() {
        // The scope is tied to this composition, so a tab-click scroll animation is cancelled if
        // the container leaves the screen.
        val coroutineScope = rememberCoroutineScope()
        // The starting page is the injected "currentPage" extra, so passing 2 opens on the third
        // tab. The page count is read from categories through the lambda, so it always matches the
        // number of tabs.
        val pagerState = rememberPagerState(
            initialPage = this@ChatHistoryCategoryActivity.initialPage
        ) { categories.size }

        Column(Modifier.fillMaxWidth()) {
            // edgePadding is 0 dp so the first tab starts at the screen edge. The built-in divider
            // is blanked because a separate hairline divider is drawn below the row.
            WiseWordsScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                containerColor = MaterialTheme.colorScheme.secondaryBg,
                contentColor = MaterialTheme.colorScheme.secondaryBg,
                edgePadding = 0.dp,
                divider = {},
            ) {
                // One tab is built per category, in list order. A tab is selected when its index
                // equals the pager's currentPage, which follows the pager while the user swipes.
                categories.forEachIndexed { index, category ->
                    val selected = pagerState.currentPage == index
                    // A click only starts an animated scroll. The selection then updates through
                    // currentPage and is not set directly here.
                    Tab(
                        selected = selected,
                        onClick = {
                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        },
                        text = {
                            ChatHistoryCategoryTabText(category, selected)
                        },
                    )
                }
            }

            // A 0.5 dp light gray line stands in for the tab row's own divider, separating the
            // tabs from the pages.
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE4E4E4))
            // The pager passes each page index to the lambda. Because the page count is
            // categories.size, categories[page] is always in range.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = pagerState.pageCount
            ) { page ->
                val item = categories[page]
                // id 为 1 的分类是图片、视频
                when (item.id) {
                    // Only id 1 gets the grid. Any other id, including ids the screen does not
                    // know, falls through to the plain list.
                    1 -> ChatImageVideoHistoryColumn(category = item)
                    else -> ChatHistoryColumn(category = item)
                }
            }
        }
    }

    /**
     * 消息列表
     */
    @Composable
    private fun ChatHistoryColumn(category: ChatHistoryCategory) {
        // The key makes one view model per category, scoped to this activity, so each tab keeps
        // its own list and scroll state; category id 3 gives the key "{3}".
        val viewModel = viewModel<ChatHistoryCategoryViewModel>(key = "{${category.id}}")
        // The tip is kept per category id. derivedStateOf recomputes it only when the state read
        // by the lambda built from the category changes, not on every recomposition.
        val emptyTips = remember(category.id) { derivedStateOf(ChatHistoryColumnEmptyTipsLambda(category)) }
        // Setting beyondViewportPageCount to pageCount composes every page at once, so each page
        // loads its category when the screen opens.
        LaunchedEffect(category) {
            // The effect is keyed on the category. It restarts if a different category is passed
            // and is cancelled when the page leaves composition, so the load runs as a coroutine
            // bound to this page.
            ChatHistoryColumnLoad(viewModel, category, this@ChatHistoryCategoryActivity).load
        }
        // Keyed on Unit, the effect is set up once each time the page enters composition. The
        // cleanup it returns runs when the page leaves.
        DisposableEffect(Unit, effect = ChatHistoryColumnDispose(viewModel))
        // The list state comes from the view model, so the scroll position outlives this
        // composable. The content builder receives the history list, this activity (which owns the
        // item composables), the paging state and the empty tip.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = viewModel.getListState(),
            content = ChatHistoryColumnList(
                viewModel.chatHistoryList,
                this@ChatHistoryCategoryActivity,
                viewModel.statePage,
                emptyTips
            )
        )
    }

    /**
     * 图片视频消息列表，按月分组
     */
    @Composable
    private fun ChatImageVideoHistoryColumn(category: ChatHistoryCategory) {
        // This grid view model is keyed the same way, so id 1 gives "{1}".
        val viewModel = viewModel<ChatImageVideoHistoryViewModel>(key = "{${category.id}}")
        // The effect is keyed on the category, like the list page. It loads the image and video
        // history for this category and gets the activity for its context.
        LaunchedEffect(category) {
            viewModel.loadChatImageVideoHistory(category, this@ChatHistoryCategoryActivity)
        }
        // The cleanup built from the grid's view model runs when this page leaves composition.
        DisposableEffect(Unit, effect = ChatImageVideoHistoryEffect(viewModel))
        // The grid state lives in the view model, so the scroll position is kept. The content
        // builder also receives the view model itself along with the list and paging state. The 3
        // dp spacing applies both between rows and between columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(IMAGE_VIDEO_COLUMN),
            modifier = Modifier.fillMaxSize(),
            state = viewModel.gridState,
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            content = ChatImageVideoHistoryColumnBuilder(
                viewModel.chatHistoryList,
                this@ChatHistoryCategoryActivity,
                viewModel,
                viewModel.statePage
            )
        )

    }

    /**
     * Draws a month label for the image and video grid. The row is 44 dp tall and aligns its text
     * to the bottom with 8 dp of padding, so the label sits just above the cells that follow it.
     */
    @Composable
    internal fun HeaderItem(month: String) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = month,
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                color = Color(0xFF999999),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    /**
     * 图片Item
     */
    @Composable
    internal fun ImageItem(bean: ImageMessageBean, onClick: (TUIMessageBean) -> Unit) {
        // The cell starts with an empty model and paints the gray placeholder or error colour. It
        // shows a picture once the image file is on disk, downloading it first when needed.
        val uri = remember { mutableStateOf("") }
        // This holder is shared by the download started below and the dispose effect. Both
        // therefore see the same callback instance.
        val mCallBack = remember { mutableStateOf<TUIValueCallback<Any>?>(null) }
        // The lookup re-runs only when the bean changes.
        LaunchedEffect(bean) {
            // The effect is keyed on the bean. When the cell is reused for another image, the
            // download starts again and writes the new path into uri.
            downloadImageItem(bean, uri, mCallBack)
        }
        DisposableEffect(bean) {
            // The dispose effect is also keyed on the bean. Its cleanup runs before a new bean's
            // download starts and when the cell leaves composition.
            imageItemDisposableEffect(mCallBack)
        }
        // The debounced click passes the whole bean, not the path, so the caller can open the
        // original message.
        Box(
            modifier = Modifier.debounceClickable { onClick(bean) },
            contentAlignment = Alignment.Center
        ) {
            // The image is cropped into a 1:1 box. Gray is shown both while loading and on
            // failure.
            AsyncImage(
                model = uri.value,
                contentDescription = "image",
                modifier = Modifier.aspectRatio(1f),
                placeholder = ColorPainter(Color.Gray),
                error = ColorPainter(Color.Gray),
                contentScale = ContentScale.Crop,
            )
        }
    }

    /**
     * 视频Item
     */
    @Composable
    internal fun VideoItem(bean: VideoMessageBean, onClick: (TUIMessageBean) -> Unit) {
        // The path of the snapshot is written here by the loader and read by AsyncImage.
        val uri = remember { mutableStateOf("") }
        // This holder is shared by the snapshot loader and its dispose effect, like the one in
        // ImageItem.
        val mCallBack = remember { mutableStateOf<TUIValueCallback<Any?>?>(null) }
        // The video length in seconds goes through DateTimeUtil.formatSecondsTo00 to get the
        // overlay label. It is computed once, when the cell first composes.
        val duration = remember {
            DateTimeUtil.formatSecondsTo00(bean.duration)
        }
        LaunchedEffect(bean) {
            // Video cells load the snapshot file rather than the video itself.
            VideoSnapshotLoader(bean, uri, mCallBack).load()
        }
        // Keyed on the bean, so the cleanup runs before a new bean's snapshot loads and when the
        // cell leaves composition.
        DisposableEffect(bean, effect = VideoSnapshotDisposeEffect(mCallBack))
        // The Box stacks the snapshot and a play badge. The whole cell is clickable and passes the
        // video bean.
        Box(
            modifier = Modifier.debounceClickable { onClick(bean) },
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = uri.value,
                contentDescription = "snapshot",
                modifier = Modifier.aspectRatio(1f),
                placeholder = ColorPainter(Color.Gray),
                error = ColorPainter(Color.Gray),
                contentScale = ContentScale.Crop,
            )
            // The badge sits 4 dp in from the bottom-left corner of the square cell.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 4.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 12 dp play icon marks the cell as a video.
                Image(
                    painter = painterResource(R.drawable.chat_ic_message_history_video_play),
                    contentDescription = "playVideo",
                    modifier = Modifier.size(12.dp)
                )
                Spacer(Modifier.width(2.dp))
                // The formatted duration is drawn in white over the snapshot, next to the play
                // icon.
                Text(
                    text = duration!!,
                    color = Color.White,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    /**
     * 文本（链接）消息Item
     */
    @Composable
    internal fun LinkItem(bean: TextMessageBean, onClick: (TUIMessageBean) -> Unit) {
        // 消息发表时间
        val time = remember(bean.messageTime) {
            // messageTime is treated as seconds, and multiplying by 1000 gives the milliseconds
            // Date expects. For example, 60 becomes 60000 ms. The text is recomputed only when
            // messageTime changes.
            Date(bean.messageTime * 1000).getTimeFormatText()
        }
        // The padding comes before debounceClickable in the chain, so the clickable area is the 72
        // dp row minus its padding. SpaceBetween pins the header to the top and the message text
        // to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 16.dp, vertical = 15.dp)
                .debounceClickable { onClick(bean) },
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The header row puts the avatar and sender name on the left and the send time on the
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The avatar address comes from AppConfig.getUserAvatar. The default avatar is
                    // used both while loading and on error, and the circle clip applies to both.
                    AsyncImage(
                        model = AppConfig.getUserAvatar(bean.faceUrl),
                        contentDescription = "avatar",
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar),
                        error = painterResource(com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = bean.userDisplayName!!,
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                Text(
                    text = time,
                    color = TEXT_BBBBBBBB,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Link text is drawn in the primary colour and cut to one ellipsized line, so long
            // links keep the row at 72 dp.
            Text(
                text = bean.text!!,
                color = LightPrimary,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }

    /**
     * 文件类型的消息Item
     */
    @Composable
    internal fun FileItem(bean: FileMessageBean, onClick: (TUIMessageBean) -> Unit) {
        // The raw fileSize is passed to FileUtil.formatFileSize to get a readable label. It is
        // computed once, when the item first composes.
        val fileSize = remember {
            FileUtil.formatFileSize(bean.fileSize)
        }
        // The send time is computed the same way as in LinkItem: seconds times 1000, then
        // formatted.
        val fileTime = remember(bean.messageTime) {
            Date(bean.messageTime * 1000).getTimeFormatText()
        }
        // The row is 72 dp tall: a 48 dp file icon on the left, then the name above a line of
        // sender, size and time.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .debounceClickable { onClick(bean) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(com.prirolix.bis.common.R.drawable.common_ic_file),
                contentDescription = "file",
                modifier = Modifier.size(48.dp)
            )
            Spacer(Modifier.width(12.dp))
            // The text column fills the space left after the icon. SpaceAround gives the name and
            // the meta line equal space around them.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                Text(
                    text = bean.fileName!!,
                    style = MaterialTheme.typography.titleLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The sender name is capped at 100 dp and ellipsized, so a long name cannot
                    // push the size and time out of the row.
                    Text(
                        text = bean.userDisplayName!!,
                        modifier = Modifier.widthIn(
                            max = 100.dp
                        ),
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = fileSize!!,
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                    )

                    Spacer(Modifier.width(12.dp))

                    // The send time closes the meta line, 12 dp after the size.
                    Text(
                        text = fileTime,
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

    /**
     * 位置类型的消息
     */
    @Composable
    internal fun LocationItem(bean: LocationMessageBean, onClick: (TUIMessageBean) -> Unit) {
        // The send time is derived from messageTime in seconds, as in the other items, and is
        // recomputed only when it changes.
        val time = remember(bean.messageTime) {
            Date(bean.messageTime * 1000).getTimeFormatText()
        }
        // Location items are 128 dp tall, taller than the others, to fit the header row plus a 60
        // dp address card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(128.dp)
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .debounceClickable { onClick(bean) },
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The header matches LinkItem: avatar and name on the left, time on the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = AppConfig.getUserAvatar(bean.faceUrl),
                        contentDescription = "avatar",
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar),
                        error = painterResource(com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = bean.userDisplayName!!,
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                Text(
                    text = time,
                    color = TEXT_BBBBBBBB,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // The card has a light gray rounded background with 8 dp corners. It holds the place
            // title on top and the detail line below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color(0xFFF6F6F6), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // A 20 dp location pin sits beside the title, which is one ellipsized line.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(com.prirolix.bis.common.R.drawable.common_ic_location),
                        contentDescription = "location",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = bean.title,
                        style = MaterialTheme.typography.titleLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                // The detail gets another 12 dp of horizontal padding on top of the card's own, so
                // it starts indented under the title.
                Text(
                    text = bean.detail,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = Color(0xFF999999),
                    style = MaterialTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    /**
     * 笔记消息Item
     */
    @Composable
    internal fun NotesItem(message: CustomCollectionMessage, onClick: (TUIMessageBean) -> Unit) {
        // The note's send time uses the same seconds-to-milliseconds conversion, keyed on
        // messageTime.
        val noteTime = remember(message.messageTime) {
            Date(message.messageTime * 1000).getTimeFormatText()
        }
        // The layout mirrors FileItem, but the meta line has only the sender and time, with no
        // size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .debounceClickable { onClick(message) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 48 dp notes icon takes the place of the file icon.
            Image(
                painter = painterResource(com.prirolix.bis.common.R.drawable.common_ic_notes),
                contentDescription = "file",
                modifier = Modifier.size(48.dp)
            )
            Spacer(Modifier.width(12.dp))
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                // The note's desc is the title line, cut to one ellipsized line.
                Text(
                    text = message.desc,
                    style = MaterialTheme.typography.titleLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The sender name is capped at 100 dp here too, so the time stays visible.
                    Text(
                        text = message.userDisplayName!!,
                        modifier = Modifier.widthIn(
                            max = 100.dp
                        ),
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = noteTime,
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

    /**
     * Wraps the same container in the app theme on a white full-size box. It depends on the
     * activity's categories and initialPage, so it needs a live activity.
     */
    @Composable
    private fun PreviewContent() {
        WiseWorldsTheme {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                Column(Modifier.fillMaxSize()) {
                    ChatHistoryContainer()
                }
            }
        }
    }

}
