// Stand-in for the old Nimbus host's NimbusTheme: the navigator of the running host.
package br.zup.com.nimbus.compose

import br.zup.com.nimbus.compose.core.ui.internal.NimbusNavHostHelper

object NimbusTheme {
    val nimbusNavigatorState = NimbusNavigatorState
}

object NimbusNavigatorState {
    val navHostHelper = NimbusNavHostHelper()
}
