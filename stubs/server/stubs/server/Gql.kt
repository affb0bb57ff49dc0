// Part of the replacement server (stubs/server): a small GraphQL engine. It parses the documents
// the app sends (operations, variables, fragments, inline fragments, aliases, @include/@skip) and
// executes them against objects that resolve their own fields (GqlObject), the way a GraphQL
// server does: unknown fields and fragments are errors, __typename is answered for every object.
package stubs.server

class GqlError(message: String) : RuntimeException(message)

/** An object of the schema: its type name, the interfaces it has, and its fields. */
interface GqlObject {
    val typename: String
    val interfaces: Set<String> get() = emptySet()
    fun field(name: String, args: Map<String, Any?>): Any?
}

/** An enum value, written in a document without quotes. */
data class EnumValue(val name: String)

private data class VarRef(val name: String)

sealed class Selection
class FieldNode(val alias: String?, val name: String, val args: Map<String, Any?>, val directives: List<Pair<String, Map<String, Any?>>>, val selections: List<Selection>) : Selection()
class SpreadNode(val fragment: String, val directives: List<Pair<String, Map<String, Any?>>>) : Selection()
class InlineNode(val typeCondition: String?, val directives: List<Pair<String, Map<String, Any?>>>, val selections: List<Selection>) : Selection()

class Operation(val type: String, val name: String?, val variables: Map<String, Any?>, val selections: List<Selection>)
class Fragment(val name: String, val typeCondition: String, val selections: List<Selection>)
class Document(val operations: List<Operation>, val fragments: Map<String, Fragment>)

/** Recursive-descent parser of the GraphQL query language (executable documents only). */
class GqlParser(private val src: String) {
    private var pos = 0
    private var token: String = ""
    private var tokenIsString = false

    init {
        advance()
    }

    fun parseDocument(): Document {
        val operations = mutableListOf<Operation>()
        val fragments = mutableMapOf<String, Fragment>()
        while (token.isNotEmpty() || tokenIsString) {
            when {
                token == "{" -> operations += Operation("query", null, emptyMap(), selectionSet())
                token == "fragment" -> {
                    advance()
                    val name = name()
                    expect("on")
                    val type = name()
                    fragments[name] = Fragment(name, type, selectionSet())
                }
                token == "query" || token == "mutation" || token == "subscription" -> {
                    val type = token
                    advance()
                    val name = if (token != "(" && token != "{" && token != "@") name() else null
                    val variables = mutableMapOf<String, Any?>()
                    if (token == "(") {
                        advance()
                        while (token != ")") {
                            expect("$")
                            val variable = name()
                            expect(":")
                            // Variable types are read and then dropped, so supplied values are
                            // neither checked nor coerced. A GraphQL server would reject a missing
                            // required variable or one of the wrong type before executing.
                            typeRef()
                            variables[variable] = if (token == "=") { advance(); value(true) } else null
                        }
                        advance()
                    }
                    directives()
                    operations += Operation(type, name, variables, selectionSet())
                }
                else -> throw GqlError("Syntax Error: Unexpected $token")
            }
        }
        return Document(operations, fragments)
    }

    private fun typeRef() {
        if (token == "[") {
            advance(); typeRef(); expect("]")
        } else {
            name()
        }
        if (token == "!") advance()
    }

    private fun selectionSet(): List<Selection> {
        expect("{")
        val selections = mutableListOf<Selection>()
        while (token != "}") {
            if (token.isEmpty()) throw GqlError("Syntax Error: Expected Name, found <EOF>")
            if (token == "...") {
                advance()
                if (token == "on" || token == "{" || token == "@") {
                    val type = if (token == "on") { advance(); name() } else null
                    selections += InlineNode(type, directives(), selectionSet())
                } else {
                    selections += SpreadNode(name(), directives())
                }
            } else {
                var alias: String? = null
                var name = name()
                if (token == ":") {
                    advance(); alias = name; name = name()
                }
                val args = if (token == "(") arguments(false) else emptyMap()
                val directives = directives()
                selections += FieldNode(alias, name, args, directives, if (token == "{") selectionSet() else emptyList())
            }
        }
        advance()
        return selections
    }

    private fun directives(): List<Pair<String, Map<String, Any?>>> {
        val list = mutableListOf<Pair<String, Map<String, Any?>>>()
        while (token == "@") {
            advance()
            val name = name()
            list += name to (if (token == "(") arguments(false) else emptyMap())
        }
        return list
    }

    private fun arguments(constant: Boolean): Map<String, Any?> {
        expect("(")
        val args = LinkedHashMap<String, Any?>()
        while (token != ")") {
            val name = name()
            expect(":")
            args[name] = value(constant)
        }
        advance()
        return args
    }

    private fun value(constant: Boolean): Any? {
        if (tokenIsString) {
            val s = token; advance(); return s
        }
        return when {
            token == "$" -> {
                if (constant) throw GqlError("Syntax Error: Unexpected variable in a constant")
                advance(); VarRef(name())
            }
            token == "[" -> {
                advance()
                val list = mutableListOf<Any?>()
                while (token != "]") list += value(constant)
                advance(); list
            }
            token == "{" -> {
                advance()
                val map = LinkedHashMap<String, Any?>()
                while (token != "}") {
                    val key = name(); expect(":"); map[key] = value(constant)
                }
                advance(); map
            }
            token == "true" || token == "false" -> (token == "true").also { advance() }
            token == "null" -> null.also { advance() }
            token.first() == '-' || token.first().isDigit() -> {
                val number = token; advance()
                if (number.contains('.') || number.contains('e') || number.contains('E')) number.toDouble() else number.toLong().let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
            }
            else -> EnumValue(name())
        }
    }

    private fun name(): String {
        if (tokenIsString || token.isEmpty() || !(token.first().isLetter() || token.first() == '_')) throw GqlError("Syntax Error: Expected Name, found ${if (token.isEmpty()) "<EOF>" else token}")
        return token.also { advance() }
    }

    private fun expect(expected: String) {
        if (tokenIsString || token != expected) throw GqlError("Syntax Error: Expected $expected, found ${if (token.isEmpty()) "<EOF>" else token}")
        advance()
    }

    private fun advance() {
        tokenIsString = false
        while (pos < src.length) {
            val c = src[pos]
            if (c == '#') {
                while (pos < src.length && src[pos] != '\n') pos++
            } else if (c.isWhitespace() || c == ',' || c == '\uFEFF') {
                pos++
            } else break
        }
        if (pos >= src.length) {
            token = ""; return
        }
        val c = src[pos]
        when {
            src.startsWith("...", pos) -> { token = "..."; pos += 3 }
            src.startsWith("\"\"\"", pos) -> {
                val end = src.indexOf("\"\"\"", pos + 3)
                if (end < 0) throw GqlError("Syntax Error: Unterminated string")
                token = src.substring(pos + 3, end).trimIndent(); tokenIsString = true; pos = end + 3
            }
            c == '"' -> {
                val sb = StringBuilder()
                pos++
                while (pos < src.length && src[pos] != '"') {
                    if (src[pos] == '\\') {
                        pos++
                        when (val e = src[pos]) {
                            'n' -> sb.append('\n'); 't' -> sb.append('\t'); 'r' -> sb.append('\r'); 'b' -> sb.append('\b'); 'f' -> sb.append('\u000C')
                            'u' -> { sb.append(src.substring(pos + 1, pos + 5).toInt(16).toChar()); pos += 4 }
                            else -> sb.append(e)
                        }
                    } else sb.append(src[pos])
                    pos++
                }
                if (pos >= src.length) throw GqlError("Syntax Error: Unterminated string")
                pos++
                token = sb.toString(); tokenIsString = true
            }
            c in "!$():=@[]{}|&" -> { token = c.toString(); pos++ }
            c.isLetterOrDigit() || c == '_' || c == '-' -> {
                val start = pos
                pos++
                while (pos < src.length && (src[pos].isLetterOrDigit() || src[pos] == '_' || (src[pos] == '.' && (src[start].isDigit() || src[start] == '-')) || ((src[pos] == '-' || src[pos] == '+') && src[pos - 1].lowercaseChar() == 'e' && src[start].let { it.isDigit() || it == '-' }))) pos++
                token = src.substring(start, pos)
            }
            else -> throw GqlError("Syntax Error: Unexpected character \"$c\"")
        }
    }
}

/** Runs one operation of a document against a root object and gives the response map. */
class GqlExecutor(private val document: Document, private val variables: Map<String, Any?>) {
    private val errors = mutableListOf<Map<String, Any?>>()

    fun execute(root: (String) -> GqlObject, operationName: String?): Map<String, Any?> {
        val operation = when {
            operationName != null -> document.operations.firstOrNull { it.name == operationName }
            document.operations.size == 1 -> document.operations.first()
            else -> null
        } ?: return mapOf("errors" to listOf(mapOf("message" to "Unknown operation ${operationName ?: "(none named)"}")))
        val values = LinkedHashMap<String, Any?>(operation.variables)
        operation.variables.keys.forEach { if (variables.containsKey(it)) values[it] = variables[it] }
        val data = try {
            selectionsOf(root(operation.type), operation.selections, values, emptyList())
        } catch (e: GqlError) {
            errors += mapOf("message" to e.message)
            null
        }
        return if (errors.isEmpty()) mapOf("data" to data) else mapOf("data" to data, "errors" to errors)
    }

    private fun selectionsOf(obj: GqlObject, selections: List<Selection>, vars: Map<String, Any?>, path: List<Any>): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        collect(obj, selections, vars).forEach { (key, field) ->
            val fieldPath = path + key
            result[key] = if (field.name == "__typename") obj.typename else try {
                val args = field.args.mapValues { resolve(it.value, vars) }
                complete(obj.field(field.name, args), field, vars, fieldPath)
            } catch (e: GqlError) {
                // A failed field becomes null right where it is. A GraphQL server would carry that
                // null up to the nearest nullable parent when the field is declared non-null, but
                // no field types exist here. The error has a message and a path but no locations.
                errors += mapOf("message" to e.message, "path" to fieldPath)
                null
            }
        }
        return result
    }

    private fun collect(obj: GqlObject, selections: List<Selection>, vars: Map<String, Any?>, into: LinkedHashMap<String, FieldNode> = LinkedHashMap()): LinkedHashMap<String, FieldNode> {
        for (selection in selections) {
            when (selection) {
                is FieldNode -> if (included(selection.directives, vars)) {
                    val key = selection.alias ?: selection.name
                    val earlier = into[key]
                    into[key] = if (earlier == null) selection else FieldNode(earlier.alias, earlier.name, earlier.args, earlier.directives, earlier.selections + selection.selections)
                }
                is SpreadNode -> if (included(selection.directives, vars)) {
                    // An unknown fragment, and the selection errors below, are found only while
                    // executing. Only the enclosing field, or at the top the whole data, becomes
                    // null. A GraphQL server rejects such a document during validation and returns
                    // no data.
                    val fragment = document.fragments[selection.fragment] ?: throw GqlError("Unknown fragment \"${selection.fragment}\".")
                    if (applies(obj, fragment.typeCondition)) collect(obj, fragment.selections, vars, into)
                }
                is InlineNode -> if (included(selection.directives, vars) && (selection.typeCondition == null || applies(obj, selection.typeCondition))) {
                    collect(obj, selection.selections, vars, into)
                }
            }
        }
        return into
    }

    private fun applies(obj: GqlObject, type: String) = type == obj.typename || type in obj.interfaces

    private fun included(directives: List<Pair<String, Map<String, Any?>>>, vars: Map<String, Any?>): Boolean = directives.all { (name, args) ->
        when (name) {
            "include" -> resolve(args["if"], vars) == true
            "skip" -> resolve(args["if"], vars) != true
            else -> true
        }
    }

    private fun resolve(value: Any?, vars: Map<String, Any?>): Any? = when (value) {
        is VarRef -> vars[value.name]
        is EnumValue -> value.name
        is List<*> -> value.map { resolve(it, vars) }
        is Map<*, *> -> value.entries.associate { it.key.toString() to resolve(it.value, vars) }
        else -> value
    }

    private fun complete(value: Any?, field: FieldNode, vars: Map<String, Any?>, path: List<Any>): Any? = when (value) {
        null -> null
        is GqlObject -> {
            // A server reports this and the next error during validation, so the query never runs.
            if (field.selections.isEmpty()) throw GqlError("Field \"${field.name}\" of type \"${value.typename}\" must have a selection of subfields.")
            selectionsOf(value, field.selections, vars, path)
        }
        is Iterable<*> -> value.mapIndexed { index, item -> complete(item, field, vars, path + index) }
        is Enum<*> -> value.name
        else -> {
            if (field.selections.isNotEmpty()) throw GqlError("Field \"${field.name}\" must not have a selection since it has no subfields.")
            value
        }
    }
}
