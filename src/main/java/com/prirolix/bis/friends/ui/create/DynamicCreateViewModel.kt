/*
 * Keeps the Compose state for writing a new dynamic: the text, the picked media, the location, the
 * mentioned friends, the visibility choice with its tag and friend lists, and the groups. Each
 * piece is replaced as a whole through its update method. createDynamic reads that state once and
 * uploads local media. It then sends a CreateDynamicReq, fetches the new dynamic's detail and
 * extra info, and converts them with selfId. Finally it posts the result on FlowBus and closes the
 * screen. The init block must inject accountService before selfId is read, and it subscribes to
 * group-deletion events that prune the group list.
 */
package com.prirolix.bis.friends.ui.create

import android.app.Application
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.asIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.repo.response.FileUploadResp
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo.FriendInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.bis.friends.repo.req.CreateDynamicReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.ImageUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DynamicCreateViewModel(val app: Application) : BaseBisViewModel(app) {

    @JvmField
    var accountService: AccountService? = null

    /**
     * Stays empty when no account service or user is available; it is only used when converting
     * the created dynamic.
     */
    private var selfId: String = ""

    init {
        // Fills accountService through ARouter; without this call the check below would always see
        // null.
        router().inject(this)
        accountService?.user?.let {
            selfId = it.wtId
        }
        registerEvent()
    }

    private val _content = mutableStateOf("")
    val content: State<String> = _content
    private val _selectedMediaList = mutableStateListOf<LocalMedia>()
    val selectedMediaList: List<LocalMedia>
        get() = _selectedMediaList

    private val _locationInfo = mutableStateOf<MapLocationInfo?>(null)
    val locationInfo: State<MapLocationInfo?> = _locationInfo

    private val _atFriendList = mutableStateListOf<FriendInfo>()
    val atFriendList: List<FriendInfo>
        get() = _atFriendList

    /**
     * Starts at 1. createDynamic treats 3 as a can-see list and 4 as a cannot-see list, and it
     * sends no tag or friend lists for any other value.
     */
    private val _visibleType = mutableIntStateOf(1)
    val visibleType: IntState = _visibleType.asIntState()

    private val _visibleTypeTagList = mutableStateListOf<Tag>()
    val visibleTypeTagList: List<Tag>
        get() = _visibleTypeTagList

    private val _visibleTypeFriendList = mutableStateListOf<FriendInfo>()
    val visibleTypeFriendList: List<FriendInfo>
        get() = _visibleTypeFriendList

    private val _groupList = mutableStateListOf<DynamicGroupInfo>()
    val groupList: List<DynamicGroupInfo>
        get() = _groupList

    fun updateContent(content: String) {
        _content.value = content
    }

    fun updateSelectedMediaList(selectedMediaList: List<LocalMedia>) {
        _selectedMediaList.clear()
        _selectedMediaList.addAll(selectedMediaList)
    }

    fun updateLocationInfo(locationInfo: MapLocationInfo?) {
        _locationInfo.value = locationInfo
    }

    fun updateAtFriendList(atFriendList: List<FriendInfo>) {
        _atFriendList.clear()
        _atFriendList.addAll(atFriendList)
    }

    /**
     * The tag and friend lists are kept for every type, but createDynamic only sends them when the
     * type is 3 or 4.
     */
    fun updateVisibleType(visibleType: Int, visibleTypeTagList: List<Tag>, visibleTypeFriendList: List<FriendInfo>) {
        _visibleType.intValue = visibleType
        _visibleTypeTagList.clear()
        _visibleTypeTagList.addAll(visibleTypeTagList)
        _visibleTypeFriendList.clear()
        _visibleTypeFriendList.addAll(visibleTypeFriendList)
    }

    fun updateGroupList(groupList: List<DynamicGroupInfo>) {
        _groupList.clear()
        _groupList.addAll(groupList)
    }

    fun createDynamic() {
        vmScope.launch {
            showLoading()
            // At most one of the image list and the cover/video pair gets set, and all three stay
            // null when nothing is selected.
            var imageUrl: String? = null
            var imageUrlList: String? = null
            var videoUrl: String? = null
            // 判断是否为图片或者视频
            if (selectedMediaList.isNotEmpty()) {
                // Only a selection of exactly one video takes this branch; several items, or a
                // single non-video, go through the image uploads.
                if (selectedMediaList.size == 1 && FileUtil.isVideo(selectedMediaList[0].mimeType)) {
                    // 上传视频
                    val item1 = selectedMediaList[0]
                    val availablePath = item1.availablePath
                    // A missing or blank thumbnail is replaced by a snapshot taken from the video
                    // file.
                    val videoThumbnailPath = if(item1.videoThumbnailPath.isNullOrBlank()){
                        ImageUtil.getVideoSnapshot(availablePath!!)
                    } else{
                        item1.videoThumbnailPath
                    }
                    // The cover and the video upload in parallel within the same coroutine.
                    val imgUrl = async { upload(videoThumbnailPath) }
                    val vUrl = async { upload(availablePath) }
                    imageUrl = imgUrl.await().url
                    videoUrl = vUrl.await().url
                } else {
                    // 上传图片
                    val mediaResultDeferredList = selectedMediaList.mapIndexed { index, it ->
                        async { index to upload(it.availablePath) }
                    }
                    // Pairing each upload with its index keeps the selection order. Results whose
                    // url is null are dropped, so urls a, null, c become "a,c".
                    imageUrlList = mediaResultDeferredList.awaitAll().sortedBy { it.first }.mapNotNull { it.second.url }.joinToString(",")
                }
            }

            // 上传完媒体文件，调用创建动态接口
            val createDynamicReq = CreateDynamicReq(
                content = content.value,
                coverImage = imageUrl,
                images = imageUrlList,
                video = videoUrl,
                address = locationInfo.value?.title,
                lat = locationInfo.value?.lat?.toString(),
                lng = locationInfo.value?.lon?.toString(),
                releaseType = visibleType.intValue,
                remindWtIds = atFriendList.map { it.wtId }.ifEmpty { null },
                canSeeTags = if (visibleType.intValue == 3) visibleTypeTagList.map { it.id } else null,
                canSeeWtIds = if (visibleType.intValue == 3) visibleTypeFriendList.map { it.wtId } else null,
                notCanSeeTags = if (visibleType.intValue == 4) visibleTypeTagList.map { it.id } else null,
                notCanSeeWtIds = if (visibleType.intValue == 4) visibleTypeFriendList.map { it.wtId } else null,
                groupIds = groupList.map { it.id }.ifEmpty { null }
            )

            // 创建动态
            val dynamicDetail = DynamicRepo.createDynamic(createDynamicReq)
            // A response without an id falls back to an empty string, which is still used for both
            // follow-up lookups.
            val dynamicId = dynamicDetail.id ?: ""
            val dynamicDetailResp = DynamicRepo.getDynamicDetail(dynamicId)
            val extraInfoResp = DynamicRepo.getDynamicExtraInfo(dynamicId)
            val dynamicInfo = dynamicDetailResp.toDynamicInfo(extraInfoResp, selfId)
            // Subscribers to this key receive the converted dynamic. Loading is dismissed and the
            // activity closed only after every call above returns.
            FlowBus.emit("Dynamic-DynamicCreate", dynamicInfo)
            dismissLoading()
            destroyActivity()
        }
    }

    /**
     * 如果为本地图片，先上传，再返回响应
     * 否则不上传，直接返回包含该路径的响应
     */
    private suspend fun upload(mesUrl: String): FileUploadResp{
        // Local images are uploaded through FileRepo. Any other path comes back unchanged inside a
        // response, so remote media is reused without uploading.
        return if (ImageUtil.isLocalImage(mesUrl)) {
            val response = FileRepo.uploadImage(mesUrl)
            response
        } else{
            FileUploadResp("","",mesUrl)
        }
    }

    private fun registerEvent() {
        vmScope.launch {
            launch {
                // Each event carries a group id. Every matching group is removed, and an unknown
                // id leaves the list as it is.
                FlowBus.autoRemoveCollect("Dynamic-GroupDelete").collectLatest {
                    _groupList.removeIf { group -> group.id == it }
                }
            }
        }
    }

    companion object {
        private const val TAG = "DynamicCreateViewModel"
    }
}
