/*
 * Renders a server-driven FlowColumn node by wrapping its properties for deserialization, reading
 * a box style from them and taking the node's children as content. If no property error is found,
 * both go to the FlowColumn overload that takes style and content. Otherwise, in Development mode
 * only, it logs the errors and shows a red message; other modes render nothing.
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
internal fun FlowColumn(__component: ComponentData) {
    val __context = DeserializationContext(__component)
    val __properties = AnyServerDrivenData(__component.node.properties)
    
    val style = createBoxFromAnyServerDrivenData(
        data = __properties, context = __context
    )
    // With no component in the context, the content falls back to an empty lambda, so the column
    // still renders, just without children.
    val content = __context.component?.children ?: {}
    
    if (!__properties.hasError()) {
        FlowColumn(
            style = style, content = content
        )
    } else {
        if (Nimbus.getInstance().mode == NimbusMode.Development) {
            Nimbus.getInstance().logger.error(
                "Can't deserialize properties of the component with id ${__component.node.id} into the composable FlowColumn. See the errors below:${__properties.errorsAsString()}"
            )
            Text(
                text = "Error while deserializing component. Check the logs for details.",
                color = Color.Red,
            )
        }
    }
}
