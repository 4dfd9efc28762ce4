package br.com.lordatro.nimbus.compose.layout

import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.*
import br.com.lordatro.nimbus.compose.*
import br.com.lordatro.nimbus.compose.layout.example.*
import br.com.lordatro.nimbus.compose.layout.model.*
import br.zup.com.nimbus.compose.core.ui.internal.NimbusNavHostHelper
import com.fasterxml.jackson.module.kotlin.*
import com.zup.nimbus.core.tree.ServerDrivenNode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutTest {
    private fun ComponentActivity.click() = nodes().firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!()

    private fun node(json: String) = jacksonObjectMapper().readValue<ServerDrivenNode>(json)

    private fun flow(component: String, properties: String): ComponentActivity {
        val node = node("""{"id":"f","properties":$properties,"children":[{"id":"1"},{"id":"2"},{"id":"3"}]}""")
        return show { layoutComponents.getValue(component)(ComponentData(node) { node.children!!.forEach { Text(it.id) } }) }
    }

    @Test
    fun parseDropsNullsAndConvertsNodes() {
        assertEquals(Screen("Home"), parse(mapOf("title" to "Home", "showBackButton" to null), jacksonTypeRef<Screen>()))
        val node = node("""{"properties":{"title":"Home","showBackButton":false,"ignoreSafeArea":true},"children":[{}]}""")
        assertEquals(ScreenApi(Screen("Home", false, true)), node.parse(jacksonTypeRef<ScreenApi>()))
        val wrong = node("""{"properties":{"showBackButton":"maybe"}}""")
        assertThrows(IllegalArgumentException::class.java) { wrong.parse(jacksonTypeRef<ScreenApi>()) }
    }

    @Test
    fun screenShowsBackArrowOnlyAfterTheFirstScreen() {
        val helper = NimbusNavHostHelper().apply { screens.add(ServerDrivenNode()) }
        val activity = show { NimbusScreen(ScreenApi(Screen("Home")), navHostHelper = helper) {} }
        assertEquals(listOf("Home"), activity.shown())
        helper.screens.add(ServerDrivenNode())
        assertEquals(listOf("Home", "[Back] clickable"), activity.shown())
        activity.click()
        assertEquals(listOf("Home"), activity.shown())
        helper.screens.add(ServerDrivenNode())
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
        assertTrue(SemanticsProperties.Heading in activity.nodes()[1].config)
        activity.click()
        assertEquals(listOf(null), pressed)
        assertThrows(IllegalArgumentException::class.java) { show { NimbusTouchable(TouchableApi(), onPress = {}) {} } }
    }

    @Test
    fun flowRowWrapsItsChildren() {
        val activity = flow("flowRow", """{"width":1}""")
        assertEquals(listOf("1", "2", "3"), activity.shown())
        assertEquals(3, activity.nodes().drop(1).distinctBy { it.boundsInRoot.top }.size)
    }

    @Test
    fun flowColumnWrapsItsChildren() {
        val activity = flow("flowColumn", """{"height":1}""")
        assertEquals(listOf("1", "2", "3"), activity.shown())
        assertEquals(3, activity.nodes().drop(1).distinctBy { it.boundsInRoot.left }.size)
    }

    @Test
    fun wrongPropertyShowsErrorOnlyInDevelopment() {
        val logged = mutableListOf<String>()
        Nimbus(NimbusMode.Development) { logged.add(it) }
        assertEquals(listOf("Error while deserializing component. Check the logs for details."), flow("flowRow", """{"padding":"ten"}""").shown())
        assertTrue("id f " in logged.single() && "padding" in logged.single())
        Nimbus(NimbusMode.Release) { logged.add(it) }
        assertEquals(listOf<String>(), flow("flowColumn", """{"padding":"ten"}""").shown())
        assertEquals(1, logged.size)
    }

    @Test
    fun exampleShowsTheShippedScreen() {
        assertEquals(listOf("Kotlin", "Compose", "News", "About [About us] clickable", "Home"), startExample().shown())
    }
}
