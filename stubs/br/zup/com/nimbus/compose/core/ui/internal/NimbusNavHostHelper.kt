// Stand-in for the old Nimbus host's NimbusNavHostHelper: the host's back stack of screens.
package br.zup.com.nimbus.compose.core.ui.internal

import androidx.compose.runtime.mutableStateListOf
import com.zup.nimbus.core.tree.ServerDrivenNode

class NimbusNavHostHelper {
    val screens = mutableStateListOf<ServerDrivenNode>()

    fun isFirstScreen() = screens.size <= 1

    fun navigateBack() = screens.removeLastOrNull()
}
