/*
 * Renders content inside a clickable Column whose accessibility settings come from the model's
 * properties.
 */
package br.com.lordatro.nimbus.compose.layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import br.com.lordatro.nimbus.compose.layout.extensions.accessibility
import br.com.lordatro.nimbus.compose.layout.model.TouchableApi
import br.com.lordatro.nimbus.compose.layout.model.TouchableModel

@Composable
fun NimbusTouchable(
    model: TouchableApi,
    modifier: Modifier = Modifier,
    onPress: (Any?) -> Unit,
    content: @Composable () -> Unit,
) {
    // Fails when properties is null, and the cast below fails unless the properties are a
    // TouchableModel.
    val properties = requireNotNull(model.properties)
    val touchable = properties as TouchableModel

    // Every click passes null to onPress.
    Column(modifier.clickable { onPress(null) }.accessibility(touchable)) {
        content()
    }
}
