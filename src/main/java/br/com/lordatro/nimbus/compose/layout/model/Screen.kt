package br.com.lordatro.nimbus.compose.layout.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

data class Screen(
    val title: String? = null,
    val showBackButton: Boolean? = true,
    val ignoreSafeArea: Boolean = false,
)

// A whole node converts into it, so the node's other fields are ignored.
@JsonIgnoreProperties(ignoreUnknown = true)
data class ScreenApi(val properties: Screen? = null)
