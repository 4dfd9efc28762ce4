/*
 * Shapes that Jackson reads from nodes: a screen's title, back-button and safe-area flags wrapped
 * as ScreenApi's properties, a touchable's model wrapped in TouchableApi, and accessibility data.
 */
package br.com.lordatro.nimbus.compose.layout.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

data class Screen(
    val title: String? = null,
    val showBackButton: Boolean? = true,
    val ignoreSafeArea: Boolean = false,
)

// A whole node converts into it: its other fields are ignored.
@JsonIgnoreProperties(ignoreUnknown = true)
data class ScreenApi(val properties: Screen? = null)

class TouchableApi(val properties: TouchableModel? = null)

data class WithAccessibility(
    val accessibilityLabel: String? = null,
    val isHeader: Boolean? = null,
)
