package br.com.lordatro.nimbus.compose.layout.example

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import br.com.lordatro.nimbus.compose.*
import br.com.lordatro.nimbus.compose.layout.*
import br.com.lordatro.nimbus.compose.layout.model.*
import br.zup.com.nimbus.compose.NimbusTheme
import com.fasterxml.jackson.module.kotlin.*
import com.zup.nimbus.core.tree.ServerDrivenNode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shows the content in a ComponentActivity under Robolectric. */
fun show(content: @Composable () -> Unit): ComponentActivity =
    Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent(content = content) }

/** Plays the Nimbus host: pushes the screen files that -Dscreens names and shows the last one. */
fun startExample(): ComponentActivity {
    Nimbus(NimbusMode.Development)
    val screens = NimbusTheme.nimbusNavigatorState.navHostHelper.screens
    System.getProperty("screens", "example/screen.json").split(",").forEach { screens.add(jacksonObjectMapper().readValue(File(it))) }
    return show { screens.lastOrNull()?.let { NimbusScreen(it.parse(jacksonTypeRef<ScreenApi>())) { Children(it) } } }
}

// Text and touchable are the host's own components; the library draws those that it knows.
@Composable
private fun Children(parent: ServerDrivenNode) {
    parent.children?.forEach { node ->
        val children = @Composable { Children(node) }
        val onPress = { _: Any? -> println("pressed ${node.id}") }
        when (node.component) {
            "text" -> Text(node.properties?.get("text").toString())
            "touchable" -> {
                val accessibility = node.properties?.get("accessibility")?.let { parse(it, jacksonTypeRef<WithAccessibility>()) }
                NimbusTouchable(TouchableApi(TouchableModel(onPress, children, accessibility)), onPress = onPress, content = children)
            }
            else -> layoutComponents[node.component]?.invoke(ComponentData(node, children))
        }
    }
}

/** The merged semantics nodes that the activity shows, once it is idle. */
fun ComponentActivity.nodes(): List<SemanticsNode> {
    shadowOf(Looper.getMainLooper()).idle()
    val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    return all((root.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
}

/** A line for each node that shows something: its text, [content description] and "clickable". */
fun ComponentActivity.shown() = nodes().mapNotNull { node ->
    listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "[", "]"),
        "clickable".takeIf { SemanticsActions.OnClick in node.config },
    ).joinToString(" ").ifEmpty { null }
}

/** Runs the example under Robolectric: mvn test -Dtest=ExampleRun -Dscreens=first.json,second.json */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() = startExample().shown().forEach(::println)
}
