package br.com.lordatro.nimbus.compose.layout

import androidx.compose.runtime.Composable
import br.com.lordatro.nimbus.compose.ComponentData
import br.com.lordatro.nimbus.compose.layout.component.FlowColumn
import br.com.lordatro.nimbus.compose.layout.component.FlowRow

// The library's components, by the name of a node's component.
val layoutComponents: Map<String, @Composable (ComponentData) -> Unit> = mapOf(
    "flowRow" to { FlowRow(it) },
    "flowColumn" to { FlowColumn(it) },
)
