package unnamed

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Serialization proxy for a map: writes a flags byte, the size and then each key and value,
 * and resolves to the rebuilt map when read back.
 */
private class SerializedMapProxy(private var map: Map<*, *>) : Externalizable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }

    /**
     * Externalizable needs a public no-arg constructor; the placeholder map is replaced in
     * readExternal.
     */
    constructor() : this(hu0.g())

    /**
     * The stream yields the rebuilt map, not this proxy.
     */
    private fun readResolve(): Any = map

    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        // writeExternal only ever writes 0, so any other value means an unreadable stream.
        if (flags != 0) throw InvalidObjectException("Unsupported flags value: $flags")
        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")

        val result = hu0.c<Any?, Any?>(size)
        repeat(size) {
            val key = input.readObject()
            val value = input.readObject()
            result[key] = value
        }
        map = hu0.a(result)
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0) // flags
        output.writeInt(map.size)
        for ((k, v) in map.entries) {
            output.writeObject(k)
            output.writeObject(v)
        }
    }

}
