// Stand-in for Jetpack AppSearch's GenericDocument (see AppSearchSession.kt). A document class
// instance is turned into one by reflection: its "id" and "namespace" fields name it, the
// static SCHEMA_TYPE constant (else the simple class name) gives its type, every other field is a
// property (strings, numbers, booleans, nested document classes and lists of them).
package androidx.appsearch.app

import java.lang.reflect.Modifier

class GenericDocument private constructor(
    val namespace: String,
    val id: String,
    val schemaType: String,
    private val properties: Map<String, Any?>
) {
    val propertyNames: Set<String> get() = properties.keys

    fun getProperty(name: String): Any? = properties[name]

    /**
     * A multi-valued property is kept as a list and reads null here, whereas AppSearch returns its
     * first value.
     */
    fun getPropertyString(name: String): String? = properties[name] as? String

    fun getPropertyLong(name: String): Long = (properties[name] as? Number)?.toLong() ?: 0L

    fun getPropertyBoolean(name: String): Boolean = properties[name] as? Boolean ?: false

    fun getPropertyDocument(name: String): GenericDocument? = properties[name] as? GenericDocument

    override fun toString() = "GenericDocument($namespace/$id, $schemaType, $properties)"

    class Builder(private val namespace: String, private val id: String, private val schemaType: String) {
        private val properties = LinkedHashMap<String, Any?>()
        fun setPropertyString(name: String, vararg values: String) = apply { properties[name] = values.singleOrNull() ?: values.toList() }
        fun setPropertyLong(name: String, vararg values: Long) = apply { properties[name] = values.singleOrNull() ?: values.toList() }
        fun setPropertyDocument(name: String, vararg values: GenericDocument) = apply { properties[name] = values.singleOrNull() ?: values.toList() }
        fun build() = GenericDocument(namespace, id, schemaType, properties)
    }

    companion object {
        @JvmStatic
        fun fromDocumentClass(document: Any): GenericDocument {
            if (document is GenericDocument) return document
            // Properties take their Java field names, the fields called id and namespace name the
            // document, and any object is converted, whereas AppSearch reads its document
            // annotations and rejects a class without them.
            val fields = allFields(document.javaClass)
            fun value(name: String) = fields.firstOrNull { it.name == name }?.let { it.isAccessible = true; it.get(document) }
            val properties = LinkedHashMap<String, Any?>()
            for (field in fields) {
                if (field.name == "id" || field.name == "namespace") continue
                field.isAccessible = true
                properties[field.name] = toProperty(field.get(document))
            }
            return GenericDocument(
                value("namespace") as? String ?: "",
                value("id") as? String ?: "",
                schemaTypeOf(document.javaClass),
                properties
            )
        }

        private fun schemaTypeOf(type: Class<*>): String = try {
            type.getField("SCHEMA_TYPE").get(null) as String
        } catch (e: ReflectiveOperationException) {
            type.simpleName
        }

        private fun allFields(type: Class<*>): List<java.lang.reflect.Field> {
            val fields = ArrayList<java.lang.reflect.Field>()
            var c: Class<*>? = type
            while (c != null && c != Any::class.java) {
                c.declaredFields.filterTo(fields) { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
                c = c.superclass
            }
            return fields
        }

        private fun toProperty(value: Any?): Any? = when (value) {
            null, is String, is Number, is Boolean, is ByteArray -> value
            is Collection<*> -> value.map { toProperty(it) }
            is Enum<*> -> value.name
            else -> fromDocumentClass(value)
        }
    }
}
