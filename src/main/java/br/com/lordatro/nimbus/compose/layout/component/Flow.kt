/*
 * Wraps Compose's FlowRow and FlowColumn so that a Box style becomes the container's modifier and
 * the content runs inside it unchanged. Children fill a line and wrap to the next one when the
 * width or height runs out.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package br.com.lordatro.nimbus.compose.layout.component

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import br.com.lordatro.nimbus.compose.layout.style.model.Box
import br.com.lordatro.nimbus.compose.layout.style.model.modifier
import androidx.compose.foundation.layout.FlowColumn as ComposeFlowColumn
import androidx.compose.foundation.layout.FlowRow as ComposeFlowRow

@Composable
fun FlowRow(style: Box, content: @Composable () -> Unit) = ComposeFlowRow(style.modifier()) { content() }

@Composable
fun FlowColumn(style: Box, content: @Composable () -> Unit) = ComposeFlowColumn(style.modifier()) { content() }
