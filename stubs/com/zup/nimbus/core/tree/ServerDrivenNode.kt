// Stand-in for the Nimbus core's ServerDrivenNode: a node of the server's tree.
package com.zup.nimbus.core.tree

data class ServerDrivenNode(
    val id: String = "",
    val component: String = "",
    val properties: Map<String, Any?>? = null,
    val children: List<ServerDrivenNode>? = null,
)
