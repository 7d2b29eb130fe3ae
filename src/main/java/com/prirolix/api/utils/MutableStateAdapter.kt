/*
 * Lets Moshi read and write a Compose MutableState<Boolean> as a plain JSON boolean, wrapping the
 * value on read and unwrapping it on write.
 */
package com.prirolix.api.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MutableStateAdapter : JsonAdapter<MutableState<Boolean>>() {

    @FromJson
    override fun fromJson(reader: JsonReader): MutableState<Boolean> {
        return mutableStateOf(reader.nextBoolean())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: MutableState<Boolean>?) {
        // A null state, or a null inside it, is written as JSON null.
        val v = value?.value
        writer.value(v)
    }
}
