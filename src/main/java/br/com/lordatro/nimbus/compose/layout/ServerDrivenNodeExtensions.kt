/*
 * Turns any object, a server-driven node or a map into a typed value with Jackson's convertValue;
 * both extension overloads hand off to the top-level parse.
 */
package br.com.lordatro.nimbus.compose.layout

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.zup.nimbus.core.tree.ServerDrivenNode

fun <T> parse(obj: Any, typeRef: TypeReference<T>): T{
    // A new mapper is built on each call, so nothing is cached between calls.
    val mapper = jacksonObjectMapper()
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)

    return mapper.convertValue(obj, typeRef)
}

fun <T> ServerDrivenNode.parse(typeRef: TypeReference<T>): T{
    return parse(this, typeRef)
}

fun <T> Map<String, Any>.parse(typeRef: TypeReference<T>): T{
    return parse(this, typeRef)
}
