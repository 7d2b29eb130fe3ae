/*
 * Shows the user's custom stickers in a four-column grid with an add tile first, and lets the user
 * pick an image to add or switch into an edit mode to select and delete stickers. The grid reads
 * FaceManager.customFaceList, while CustomFaceViewModel holds editMode and selectedIdList and
 * performs the load, add, select and delete actions. onInitData asks the view model to load the
 * list. The title action toggles edit mode, and the bottom delete bar is composed only while edit
 * mode is on. Adding opens a picture selector in lifecycleScope and hands the first picked path to
 * the view model.
 */
package com.prirolix.bis.chat.ui.customface

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.timcommon.component.face.CustomFace
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.ERROR
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.utils.PictureSelectorUtils
import kotlinx.coroutines.launch

/**
 * 自定义表情页面
 */
@Suppress("Unused")
class CustomFaceActivity : BaseComposeActivity() {
    /**
     * viewModels() scopes one instance to this activity, so the title action, every grid item and
     * the delete bar share the same editMode and selection list.
     */
    private val viewModel: CustomFaceViewModel by viewModels()
    @Composable
    override fun BoxScope.Content() {
        val customFaceList = FaceManager.customFaceList
        val editMode by viewModel.editMode
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the grid only the height left after the delete bar, so a long grid
            // scrolls instead of pushing the bar off screen.
            CustomFaceGrid(customFaceList, Modifier.weight(1f))
            if(editMode) BottomDeleteColumn()
        }
    }
    @Composable
    override fun getContainerColor() =  MaterialTheme.colorScheme.lightBg
    @Composable
    override fun getTitleContainerColor() =  MaterialTheme.colorScheme.lightBg
    override fun getTitleText(): String {
        return getString(R.string.chat_custom_face_title)
    }

    @Composable
    override fun TitleRightAction() {
        // The State object is read only inside derivedStateOf, so the remembered label recomputes
        // when editMode.value flips: "完成" (done) in edit mode and "删除" (delete) otherwise.
        val editMode = viewModel.editMode
        val content by remember {
            derivedStateOf {
                if(editMode.value) {
                    "完成"
                }else {
                    "删除"
                }
            }
        }
        Box (
            contentAlignment = Alignment.Center,
            modifier = Modifier.padding(end = 16.dp),
        ) {
            Text(content, modifier = Modifier.clickable { viewModel.changeEditMode() }, style = MaterialTheme.typography.titleLarge)

        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onInitData(intent: Intent) {
        // The intent is not read; loading is left entirely to the view model.
        viewModel.getCustomFaceList()
    }


    @Composable
    private fun CustomFaceGrid(
        list: List<CustomFace>,
        modifier: Modifier = Modifier
    ) {
        // PaddingValues(16.dp, 8.dp) is horizontal then vertical, so on a 360dp wide screen each
        // cell is (360 - 32 - 3 × 17) / 4 = 69.25dp wide, and aspectRatio(1f) makes it square.
        LazyVerticalGrid(
            GridCells.Fixed(4),
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(17.dp),
            horizontalArrangement =  Arrangement.spacedBy(17.dp)
        ) {
            // The add tile is emitted before the faces, so it always fills the first cell.
            item(key = "add") {
                Image(
                    painter = painterResource(R.drawable.chat_ic_custom_emoji_add),
                    contentDescription = "Add Custom Emoji",
                    modifier = Modifier
                        .aspectRatio(1f)
                        .debounceClickable {
                            onClickAdd()
                        },
                    contentScale = ContentScale.Crop
                )
            }
            // Keys come from faceKey, so faceKey values must be unique within the list, because
            // the lazy grid rejects duplicate keys.
            itemsIndexed(list, key = {
                _, item ->
                item.faceKey
            }) {_, item ->
                CustomFaceItem(item)
            }
        }
    }

    @Composable
    private fun CustomFaceItem(item: CustomFace) {
        val editMode by viewModel.editMode
        // remember has no key, but this slot is keyed by faceKey, so the derived icon stays tied
        // to one face and switches as that faceKey enters or leaves selectedIdList.
        val resourceId by remember {
            derivedStateOf<Int> {
                if(viewModel.selectedIdList.contains(item.faceKey)) {
                    com.prirolix.bis.common.R.drawable.ic_selected
                }else {
                    com.prirolix.bis.common.R.drawable.ic_unselected_stroke
                }
            }
        }
        Box(
            modifier = Modifier.clickable {
                viewModel.selectCustomFace(item)
            },
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = AppConfig.getUserAvatar(item.url),
                contentDescription = "customFace",
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = ColorPainter(Color.Gray),
                error = ColorPainter(Color.Gray),
                contentScale = ContentScale.Crop
            )
            // The selection badge sits in the top-right corner and appears only in edit mode.
            if(editMode) Image(
                painter = painterResource(resourceId),
                contentDescription = "select",
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(top = 5.dp, end = 5.dp)
                    .size(20.dp)
            )
        }
    }

    @Composable
    private fun BottomDeleteColumn() {
        // The size is read during composition, so the count in the label follows the selection.
        val size = viewModel.selectedIdList.size
        Column (
            modifier = Modifier.fillMaxWidth().height(48.dp)
                .debounceClickable {
                    // The whole 48dp bar is the tap target, and it calls deleteCustomFaces even
                    // when nothing is selected.
                    viewModel.deleteCustomFaces()
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(R.drawable.chat_ic_custom_face_delete), contentDescription = "delete", modifier = Modifier.size(20.dp))
            Text("删除已选（${size}）", color = ERROR, style = MaterialTheme.typography.bodySmall)

        }
    }

    private fun onClickAdd() {
        // lifecycleScope cancels the pick if the activity is destroyed; an empty result adds
        // nothing, and only the first entry's availablePath is used.
        this.lifecycleScope.launch {
            val result = PictureSelectorUtils.pictureSelectorImager(this@CustomFaceActivity, 1, true)
            if(result.isNotEmpty()) {
                viewModel.addCustomFace(result[0].availablePath)
            }
        }
    }

}
