/*
 * Renders a server-driven FlowRow node the same way as FlowColumn: its properties are wrapped for
 * deserialization, a box style is read from them and its children become the content. Valid
 * properties go to the FlowRow overload that takes style and content.
 */
package br.com.lordatro.nimbus.compose.layout.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import br.com.lordatro.nimbus.compose.ComponentData
import br.com.lordatro.nimbus.compose.Nimbus
import br.com.lordatro.nimbus.compose.NimbusMode
import br.com.lordatro.nimbus.compose.deserialization.DeserializationContext
import br.com.lordatro.nimbus.compose.layout.style.model.createBoxFromAnyServerDrivenData
import br.com.lordatro.nimbus.core.deserialization.AnyServerDrivenData

@Composable
internal fun FlowRow(__component: ComponentData) {
    val __context = DeserializationContext(__component)
    val __properties = AnyServerDrivenData(__component.node.properties)
    
    val style = createBoxFromAnyServerDrivenData(
        data = __properties, context = __context
    )
    // A missing component yields an empty content lambda rather than null, so the row can still be
    // drawn with no children.
    val content = __context.component?.children ?: {}
    
    if (!__properties.hasError()) {
        FlowRow(style = style, content = content)
    } else {
        // Outside Development mode, a node with bad properties is skipped quietly: nothing is
        // logged and nothing is drawn in its place.
        if (Nimbus.getInstance().mode == NimbusMode.Development) {
            Nimbus.getInstance().logger.error(
                "Can't deserialize properties of the component with id ${__component.node.id} into the composable FlowRow. See the errors below:${__properties.errorsAsString()}"
            )
            Text(
                text = "Error while deserializing component. Check the logs for details.",
                color = Color.Red,
            )
        }
    }
}
