/*
 * Groups faces under one id and icon, keyed by face key so adding an existing key replaces that
 * face, while getFaces returns a new list.
 */
package com.prirolix.bis.timcommon.component.face

/**
 * @desc 表情实体的扩展包，统一组织了一个表情组的父级信息
 */
data class FaceGroup(val groupID: Int,
    val groupIcon: Int,
    val pageColumnCount: Int, //单页面中列数
    private val faces: MutableMap<String, ChatFace> = mutableMapOf()

) {
    fun getFaces() = ArrayList(faces.values)

    fun addFace(faceKey: String, face: ChatFace) {
        faces[faceKey] = face
    }

    fun getFace(faceKey: String) = faces[faceKey]

    fun resetFaces() {
        faces.clear()
    }


}
