// Stand-in for the Nimbus host's Nimbus (mode, logger), NimbusMode and ComponentData.
package br.com.lordatro.nimbus.compose

import androidx.compose.runtime.Composable
import com.zup.nimbus.core.tree.ServerDrivenNode

enum class NimbusMode { Development, Release }

fun interface NimbusLogger {
    fun error(message: String)
}

class Nimbus(val mode: NimbusMode, val logger: NimbusLogger) {
    init {
        instance = this
    }

    companion object {
        private lateinit var instance: Nimbus

        fun getInstance() = instance
    }
}

class ComponentData(val node: ServerDrivenNode, val children: @Composable () -> Unit)
