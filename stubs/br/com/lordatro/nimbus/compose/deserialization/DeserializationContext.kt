// Stand-in for the Nimbus host library's DeserializationContext: the component being read.
package br.com.lordatro.nimbus.compose.deserialization

import br.com.lordatro.nimbus.compose.ComponentData

class DeserializationContext(val component: ComponentData?)
