/*
 * Renders a 210dp emoji panel for the chat input: a row of face group icons above a horizontal
 * pager with one page per group in FaceManager.faceGroupList. The icon row and the pager share one
 * PagerState, so tapping an icon moves the pager and the highlighted icon follows the pager's
 * current page. Page 0 shows the default emoji grid with delete and send actions, page 1 shows the
 * custom faces from FaceManager.customFaceList, and any later page renders nothing. Every tap is
 * handed back to the caller through the lambda parameters.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.ui.getChatBottomBarBg
import com.prirolix.bis.common.ui.DefaultEmojiGrid
import com.prirolix.bis.timcommon.component.face.CustomFace
import com.prirolix.bis.timcommon.component.face.Emoji
import com.prirolix.bis.timcommon.component.face.FaceGroup
import com.prirolix.bis.timcommon.component.face.FaceManager
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatEmojiBar(
    onClickEmoji:(Emoji)->Unit,
    onDeleteEmoji:()->Unit,
    onClickCustomFace:(Int,CustomFace)->Unit,
    onClickSend:()->Unit
) {
    // Needed because scrollToPage is a suspend function and click handlers are not coroutines.
    val scope = rememberCoroutineScope()
    val faceList = FaceManager.faceGroupList
    // The page count is read from the same list the icon row shows, so each icon index matches a
    // pager page index.
    val faceListState = rememberPagerState(pageCount = { faceList.size })
    Column (
        modifier = Modifier.fillMaxWidth().height(210.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keys must be unique within a lazy layout, so two groups with the same groupID would
            // fail here. The first icon gets no start padding and each later one gets 16dp, so the
            // row starts flush with its 14dp side padding.
            itemsIndexed(faceList,key = { _,item -> item.groupID }) { index1,item  ->
                Box(
                    modifier = Modifier
                        .padding( start =  if (index1 == 0)0.dp else 16.dp)
                        .size(28.dp)
                        .clickable {
                            scope.launch {
                                // Jumps straight to the page without animating. The highlight
                                // updates because the background colour reads currentPage.
                                faceListState.scrollToPage(index1)
                            }

                        }
                        .background(
                            color = if (index1 == faceListState.currentPage) Color(0xFFE4E4F0) else Color.Transparent,
                            shape = RoundedCornerShape(6.dp)
                        ),
                    contentAlignment = Alignment.Center
                ){
                    Image(
                        painter = painterResource(item.groupIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
        // The 30dp icon row plus this 180dp pager add up to the 210dp column height.
        HorizontalPager(
            state = faceListState,
            modifier = Modifier
                .fillMaxSize()
                .height(180.dp)
        ) { page ->
            when(page){
                // Page 0 is treated as the default emoji group whatever that group contains, so
                // the order of faceGroupList decides which grid appears where.
                0->{
                    DefaultEmojiGrid(
                        faceGroup = faceList[page],
                        onClickEmoji = onClickEmoji,
                        onDeleteEmoji = onDeleteEmoji,
                        onClickSend = onClickSend,
                        actionBackGround = getChatBottomBarBg(MaterialTheme.colorScheme),
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // Only the group's column count is used on this page. The faces shown come from
                // FaceManager.customFaceList, not from the group.
                1->{
                    CustomEmojiGrid(
                        faceGroup = faceList[page],
                        onClickCustomFace= onClickCustomFace
                    )
                }
            }
        }
    }

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomEmojiGrid(
    faceGroup:FaceGroup,
    onClickCustomFace:(Int,CustomFace)->Unit
){
    // Read directly from FaceManager, not from faceGroup.
    val custonFaceList = FaceManager.customFaceList
    LazyVerticalGrid (
        columns = GridCells.Fixed(faceGroup.pageColumnCount),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 9.dp, top = 12.dp,12.dp,52.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ){
        // This add tile always takes the first grid cell, so the custom face at list index i sits
        // in cell i+1. For example, the first custom face, at index 0, appears in the second cell.
        item {
            Image(
                painter = painterResource(id = R.drawable.pop_menu_add_custom_face),
                contentDescription = "add",
                Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {

                    },
                contentScale = ContentScale.Inside
            )
        }
        // faceKey values must be unique, or the grid will fail when keying its items. The url is
        // passed through AppConfig.getUserAvatar before loading, and a gray fill is shown while it
        // loads or if it fails.
        itemsIndexed(custonFaceList, key = { _,item->item.faceKey }){ index ,item->
            AsyncImage(
                model = AppConfig.getUserAvatar(item.url),
                contentDescription = "customFace",
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Passes the face's position in customFaceList, not its grid cell, since
                        // the add tile is not counted.
                        onClickCustomFace(index,item)
                    },
                placeholder = ColorPainter(Color.Gray),
                error = ColorPainter(Color.Gray),
                contentScale = ContentScale.Crop
            )
        }
    }

}

/**
 * The 250dp preview height leaves room for the 210dp panel.
 */
@Preview(
    showSystemUi = true,
    heightDp = 250
)
@Composable
fun PreviewChatEmojiBar() {
    // No-op callbacks, so the preview only shows whatever FaceManager holds when it renders.
    ChatEmojiBar(
        onClickEmoji = {},
        onDeleteEmoji = {},
        onClickCustomFace = {_,_->},
        onClickSend = {}
    )
}
