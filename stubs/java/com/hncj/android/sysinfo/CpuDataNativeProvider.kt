// Stand-in for the maker's native CPU info reader com.hncj.android.sysinfo.CpuDataNativeProvider:
// reads the CPU name from /proc/cpuinfo, falling back to Build.HARDWARE.
package com.hncj.android.sysinfo

import android.os.Build
import java.io.File

object CpuDataNativeProvider {
    fun getCpuName(): String {
        val line = runCatching { File("/proc/cpuinfo").readLines() }.getOrDefault(emptyList())
            .firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") }
        return line?.substringAfter(':')?.trim()?.ifEmpty { null } ?: Build.HARDWARE
    }
}
