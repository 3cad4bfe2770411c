package apiserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.Deflater
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/**
 * The files that the catalog's URLs point at, made in code: a song's audio is a sine tone (its
 * pitch set by the song id) lasting the song's duration, as 16-bit mono PCM WAV; a cover is a
 * solid-colour PNG whose colour comes from its path.
 */
object Media {
    private const val RATE = 8000

    fun wav(song: Catalog.Song): ByteArray {
        val samples = RATE * song.duration / 1000
        val hz = 220.0 * 2.0.pow((song.id % 24) / 12.0)
        val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) {
            // 50 ms fade in and out, so the tone starts and stops without a click.
            val fade = min(1.0, min(i, samples - i) / (RATE * 0.05))
            data.putShort((sin(2 * PI * hz * i / RATE) * 8000 * fade).toInt().toShort())
        }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2)
            .putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(samples * 2)
        return header.array() + data.array()
    }

    fun png(path: String, size: Int = 64): ByteArray {
        val hash = path.hashCode()
        val row = ByteArray(1 + size * 3)
        for (x in 0 until size) {
            // Each channel between 96 and 223: a mid-tone colour, different per path.
            for (c in 0..2) row[1 + x * 3 + c] = (96 + (hash shr (8 * c) and 0x7f)).toByte()
        }
        val raw = ByteArrayOutputStream()
        repeat(size) { raw.write(row) }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val zipped = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf))
        val ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array()

        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", ihdr)
        chunk(out, "IDAT", zipped.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, body: ByteArray) {
        val crc = CRC32().apply { update(type.toByteArray()); update(body) }
        DataOutputStream(out).apply {
            writeInt(body.size)
            write(type.toByteArray())
            write(body)
            writeInt(crc.value.toInt())
        }
    }
}
