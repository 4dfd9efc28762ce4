/*
 * Holds a press callback, composable children and optional accessibility settings for a touchable
 * element.
 */
package br.com.lordatro.nimbus.compose.layout.model

import androidx.compose.runtime.Composable

data class TouchableModel(
    val onPress: (Any?) -> Unit,
    val children: @Composable () -> Unit,

    val accessibility: WithAccessibility? = null
)
