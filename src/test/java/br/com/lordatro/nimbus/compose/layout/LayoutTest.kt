/*
 * Robolectric tests that draw the layout components and the screen and touchable wrappers in a
 * real activity, and check them through the semantics tree. show() sets the content, nodes()
 * flattens the semantics tree, and shown() reduces each node to one line that the tests compare
 * with expected lists. startExample uses the same helpers: it pushes screen files onto the host's
 * back stack and draws the top one.
 */
package br.com.lordatro.nimbus.compose.layout

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import br.com.lordatro.nimbus.compose.*
import br.com.lordatro.nimbus.compose.layout.model.*
import br.zup.com.nimbus.compose.NimbusTheme
import br.zup.com.nimbus.compose.core.ui.internal.NimbusNavHostHelper
import com.fasterxml.jackson.module.kotlin.*
import com.zup.nimbus.core.tree.ServerDrivenNode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutTest {
    /**
     * Runs the first click action in tree order; each test that calls it has exactly one clickable
     * node.
     */
    private fun ComponentActivity.click() = nodes().firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!()

    private fun node(json: String) = jacksonObjectMapper().readValue<ServerDrivenNode>(json)

    /**
     * A node with id f and three children with ids 1 to 3, drawn by the named library component
     * with each child as a Text of its id.
     */
    private fun flow(component: String, properties: String): ComponentActivity {
        val node = node("""{"id":"f","properties":$properties,"children":[{"id":"1"},{"id":"2"},{"id":"3"}]}""")
        return show { layoutComponents.getValue(component)(ComponentData(node) { node.children!!.forEach { Text(it.id) } }) }
    }

    @Test
    fun parseDropsNullsAndConvertsNodes() {
        // A showBackButton given as null ends up as its default true, so the result equals a
        // Screen with only the title.
        assertEquals(Screen("Home"), parse(mapOf("title" to "Home", "showBackButton" to null), jacksonTypeRef<Screen>()))
        val node = node("""{"properties":{"title":"Home","showBackButton":false,"ignoreSafeArea":true},"children":[{}]}""")
        assertEquals(ScreenApi(Screen("Home", false, true)), node.parse(jacksonTypeRef<ScreenApi>()))
        val wrong = node("""{"properties":{"showBackButton":"maybe"}}""")
        assertThrows(IllegalArgumentException::class.java) { wrong.parse(jacksonTypeRef<ScreenApi>()) }
    }

    @Test
    fun screenShowsBackArrowOnlyAfterTheFirstScreen() {
        val helper = NimbusNavHostHelper().apply { screens.add(ServerDrivenNode()) }
        // One screen on the stack counts as the first, so only the title shows.
        val activity = show { NimbusScreen(ScreenApi(Screen("Home")), navHostHelper = helper) {} }
        assertEquals(listOf("Home"), activity.shown())
        // The stack is Compose state, so pushing a second screen recomposes the screen already
        // shown and the back arrow appears.
        helper.screens.add(ServerDrivenNode())
        assertEquals(listOf("Home", "[Back] clickable"), activity.shown())
        activity.click()
        assertEquals(listOf("Home"), activity.shown())
        helper.screens.add(ServerDrivenNode())
        // With two screens on the stack the arrow would show, but showBackButton false hides it.
        assertEquals(listOf("Home"), show { NimbusScreen(ScreenApi(Screen("Home", false)), navHostHelper = helper) {} }.shown())
        assertThrows(IllegalArgumentException::class.java) { show { NimbusScreen(ScreenApi()) {} } }
    }

    @Test
    fun touchablePressesWithNullAndDescribesItself() {
        val pressed = mutableListOf<Any?>()
        val content = @Composable { Text("A"); Text("B") }
        val touchable = TouchableModel({}, content, WithAccessibility("Open", isHeader = true))
        val activity = show { NimbusTouchable(TouchableApi(touchable), onPress = { pressed.add(it) }, content = content) }
        assertEquals(listOf("A B [Open] clickable"), activity.shown())
        // nodes()[1], right after the root, is the touchable's node, and it carries the merged
        // texts and the heading flag.
        assertTrue(SemanticsProperties.Heading in activity.nodes()[1].config)
        activity.click()
        assertEquals(listOf(null), pressed)
        assertThrows(IllegalArgumentException::class.java) { show { NimbusTouchable(TouchableApi(), onPress = {}) {} } }
    }

    @Test
    fun flowRowWrapsItsChildren() {
        // Texts are 1 wide and 35 high here: two fit on a line, the third wraps.
        assertEquals(listOf(0f, 0f, 35f), flow("flowRow", """{"width":2}""").nodes().drop(1).map { it.boundsInRoot.top })
    }

    @Test
    fun flowColumnWrapsItsChildren() {
        // Height 70 holds two 35-high texts in one column, so the third starts a new column 1 to
        // the right.
        assertEquals(listOf(0f, 0f, 1f), flow("flowColumn", """{"height":70}""").nodes().drop(1).map { it.boundsInRoot.left })
    }

    @Test
    fun wrongPropertyShowsErrorOnlyInDevelopment() {
        val logged = mutableListOf<String>()
        for (component in layoutComponents.keys) {
            Nimbus(NimbusMode.Development) { logged.add(it) }
            assertEquals(listOf("Error while deserializing component. Check the logs for details."), flow(component, """{"padding":"ten"}""").shown())
            Nimbus(NimbusMode.Release) { logged.add(it) }
            assertEquals(listOf<String>(), flow(component, """{"padding":"ten"}""").shown())
        }
        // Across both components and both modes, two messages are logged in all, and each names
        // the node id f and the bad property.
        assertTrue(logged.size == 2 && logged.all { "id f " in it && "padding" in it })
    }

    @Test
    fun exampleShowsTheShippedScreen() {
        assertEquals(listOf("Kotlin", "Compose", "News", "About [About us] clickable", "Home"), startExample().shown())
    }
}

// The example: it plays the host, and ExampleRun prints what the screen shows (see README).

fun show(content: @Composable () -> Unit): ComponentActivity =
    Robolectric.setupActivity(ComponentActivity::class.java).apply { setContent(content = content) }

/** Plays the Nimbus host: pushes the screen files that -Dscreens names and shows the last one. */
fun startExample(): ComponentActivity {
    Nimbus(NimbusMode.Development, System.err::println)
    val screens = NimbusTheme.nimbusNavigatorState.navHostHelper.screens
    // -Dscreens takes a comma-separated list of JSON files, with example/screen.json as the
    // default; each file is read as a node and pushed in order, so the last one given is on top.
    System.getProperty("screens", "example/screen.json").split(",").forEach { screens.add(jacksonObjectMapper().readValue(File(it))) }
    // Only the top screen is drawn, converted to ScreenApi; with no screens, nothing is drawn.
    return show { screens.lastOrNull()?.let { NimbusScreen(it.parse(jacksonTypeRef<ScreenApi>())) { Children(it) } } }
}

// Text and touchable are the host's own components; the library draws those that it knows.
@Composable
private fun Children(parent: ServerDrivenNode) {
    parent.children?.forEach { node ->
        val children = @Composable { Children(node) }
        val onPress = { _: Any? -> println("pressed ${node.id}") }
        // text and touchable are drawn here, and any other name is looked up in layoutComponents;
        // a name missing there draws nothing.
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

fun ComponentActivity.nodes(): List<SemanticsNode> {
    // Idling the main looper first runs pending compositions and recompositions, so reads made
    // after a state change see the new UI.
    shadowOf(Looper.getMainLooper()).idle()
    val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    // rootSemanticsNode is the merged tree, so a clickable node carries its children's texts; the
    // list is depth-first with the root first.
    return all((root.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
}

/** A line for each node that shows its text, [content description] or "clickable". */
fun ComponentActivity.shown() = nodes().mapNotNull { node ->
    listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "[", "]"),
        "clickable".takeIf { SemanticsActions.OnClick in node.config },
    ).joinToString(" ").ifEmpty { null }
}

@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() = startExample().shown().forEach(::println)
}
