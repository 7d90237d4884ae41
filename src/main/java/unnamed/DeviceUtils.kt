package unnamed

import android.os.Build
import android.util.Base64
import java.io.ByteArrayInputStream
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

/** Reads an object stored in a setting as Base64 of its Java serialization. */
fun deserialize(value: String): Any? =
    ObjectInputStream(ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT))).use { it.readObject() }
