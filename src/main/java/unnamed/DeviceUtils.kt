package unnamed

import android.os.Build
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream

/** Whether this device's model is in a device list (the GPU black and white lists). */
object DeviceUtils {
    @JvmStatic
    fun isInSet(models: Set<String>): Boolean = Build.MODEL in models

    @JvmStatic
    fun isInList(models: List<String>): Boolean = Build.MODEL in models
}

/** The GPU lists that apply when the cloud settings give none. */
object GpuConfig {
    val defaultBlackList: List<String> = emptyList()
    val defaultWhiteList: List<String> = emptyList()
}

/**
 * Reads an object stored in a setting: its Java serialization, each byte written as two letters
 * from 'a' (high half first).
 */
fun deserialize(hexRepresentation: String): Any? {
    if (hexRepresentation.length == 0) {
        return null
    }
    try {
        val by = ByteArray(hexRepresentation.length / 2)
        for (i in 0 until hexRepresentation.length step 2) {
            by[i / 2] = ((hexRepresentation[i] - 'a') shl 4).toByte()
            by[i / 2] = ((hexRepresentation[i + 1] - 'a') + by[i / 2]).toByte()
        }
        return ObjectInputStream(ByteArrayInputStream(by)).readObject()
    } catch (e: Exception) {
        throw IOException("Deserialization error: " + e.message)
    }
}
