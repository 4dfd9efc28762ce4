/*
 * Renders a screen model as a Scaffold with a top app bar, holding an optional title and back
 * arrow, above the caller's content, and makes the activity window draw edge to edge behind
 * transparent system bars. NimbusScreen reads the Screen properties from the model and calls
 * ConfigureSafeArea before building the bar. The back arrow appears only when the navigator is not
 * on its first screen and the model's showBackButton holds, and tapping it navigates back. Status
 * bar insets, passed through ignoreSafeArea, become the bar's content padding.
 */
package br.com.lordatro.nimbus.compose.layout

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import br.com.lordatro.nimbus.compose.layout.extensions.ignoreSafeArea
import br.com.lordatro.nimbus.compose.layout.extensions.isTrue
import br.com.lordatro.nimbus.compose.layout.model.Screen
import br.com.lordatro.nimbus.compose.layout.model.ScreenApi
import br.zup.com.nimbus.compose.NimbusTheme
import br.zup.com.nimbus.compose.core.ui.internal.NimbusNavHostHelper
import com.google.accompanist.insets.ui.Scaffold
import com.google.accompanist.insets.ui.TopAppBar
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.compose.foundation.layout.WindowInsets

@Composable
fun NimbusScreen(
    model: ScreenApi,
    modifier: Modifier = Modifier,
    navHostHelper: NimbusNavHostHelper = NimbusTheme.nimbusNavigatorState.navHostHelper,
    content: @Composable () -> Unit,
) {
    // Throws IllegalArgumentException when the model has no properties, and ClassCastException
    // when they are not a Screen.
    val screenProperties = requireNotNull(model.properties) as Screen
    val ignoreSafeArea = requireNotNull(screenProperties.ignoreSafeArea)

    // Once decor no longer fits system windows, the layout draws under the status bar, which is
    // why the bar pads itself with status bar insets.
    ConfigureSafeArea()

    Scaffold(
        modifier = modifier,
        topBar = {
            val backgroundColor = MaterialTheme.colors.surface.copy(alpha = 0.9f)
            val navigationIcon =
                shouldShowNavigationIcon(
                    showBackButton = (!navHostHelper.isFirstScreen()) && screenProperties.showBackButton.isTrue(),
                    onClick = { navHostHelper.navigateBack() },
                )

            TopAppBar(
                title = { screenTitle(screenProperties) },
                backgroundColor = backgroundColor,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = WindowInsets.statusBars.ignoreSafeArea(ignoreSafeArea).asPaddingValues(),
                navigationIcon = navigationIcon,
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Scaffold padding keeps the content from sitting under the top bar.
                content()
            }
        },
    )
}

@Composable
private fun shouldShowNavigationIcon(
    showBackButton: Boolean? = true,
    onClick: () -> Unit = {},
): (@Composable () -> Unit)? {
    val navigationIcon: (@Composable () -> Unit) = {
        NavigationIcon(
            onClick = onClick,
        )
    }

    // A null result leaves the bar's navigation slot empty, so no arrow is drawn.
    return if (showBackButton.isTrue()) navigationIcon else null
}

@Composable
fun NavigationIcon(onClick: () -> Unit = {}) {
    IconButton(onClick = onClick, content = {
        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
    })
}

@Composable
fun screenTitle(screen: Screen) {
    // With a null title, the bar shows no title text.
    screen.title?.let { Text(it) }
}

@Composable
fun ConfigureSafeArea() {
    // The cast throws if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity

    // Called directly in composition, so it runs again on every recomposition.
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight

    // Applied after each successful composition, so theme changes update the bar colors; dark
    // icons on a light theme keep them readable over transparent bars.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons,
        )
    }
}
