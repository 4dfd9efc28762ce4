/*
 * Describes a container's style and turns it into a Compose Modifier. Server data is read into a
 * Box by property name. modifier() then applies size, background and padding in that order, so the
 * color fills the whole sized area and padding only shrinks the content inside it: width 100 with
 * padding 10 leaves 80 dp for children.
 */
package br.com.lordatro.nimbus.compose.layout.style.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.lordatro.nimbus.compose.deserialization.DeserializationContext
import br.com.lordatro.nimbus.core.deserialization.AnyServerDrivenData

// The style of a container: a color as "#RRGGBB" or "#AARRGGBB", sizes in dp.
data class Box(
    val backgroundColor: String? = null,
    val padding: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
)

/**
 * Each field is read by name from the raw data, and an absent one stays null, which modifier()
 * treats as unspecified.
 */
fun createBoxFromAnyServerDrivenData(data: AnyServerDrivenData, context: DeserializationContext) = Box(
    backgroundColor = data.stringOrNull("backgroundColor"),
    padding = data.doubleOrNull("padding"),
    width = data.doubleOrNull("width"),
    height = data.doubleOrNull("height"),
)

// Unspecified sizes and colors leave the layout and drawing as they are.
fun Box.modifier() = Modifier
    .size(width?.dp ?: Dp.Unspecified, height?.dp ?: Dp.Unspecified)
    .background(backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Unspecified)
    .padding((padding ?: 0.0).dp)
