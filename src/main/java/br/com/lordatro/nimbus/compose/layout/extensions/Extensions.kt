/*
 * Small helpers for the layouts: a null-safe Boolean test, a switch that drops all window insets,
 * and a Modifier extension that turns a touchable's accessibility data into Compose semantics.
 */
package br.com.lordatro.nimbus.compose.layout.extensions

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import br.com.lordatro.nimbus.compose.layout.model.TouchableModel

fun Boolean?.isTrue() = this == true

fun WindowInsets.ignoreSafeArea(ignore: Boolean) = if (ignore) WindowInsets(0) else this

fun Modifier.accessibility(touchable: TouchableModel): Modifier {
    // Without accessibility data the modifier comes back untouched and adds no semantics.
    val accessibility = touchable.accessibility ?: return this
    return semantics {
        accessibility.accessibilityLabel?.let { contentDescription = it }
        if (accessibility.isHeader.isTrue()) heading()
    }
}
