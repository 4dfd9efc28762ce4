package br.com.lordatro.nimbus.compose.layout.model

data class TouchableApi(val properties: TouchableModel? = null)

data class WithAccessibility(
    val accessibilityLabel: String? = null,
    val isHeader: Boolean? = null,
)
