package unnamed

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter

/** Writes a request body as JSON through the type's adapter. */
class GsonRequestConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
        adapter.write(writer, value)
        // Closing flushes the writer into the buffer; reading before it would give a short or
        // empty body.
        writer.close()
        // The content type names UTF-8 to match the writer's encoding.
        return RequestBody.create(MediaType.get("application/json; charset=UTF-8"), buffer.readByteString())
    }
}

/**
 * Reads a response body through the type's adapter: the whole body, or, when [jsonParseField] is
 * set, only that field of the body's top-level object (null when the object lacks it).
 */
class GsonResponseConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val jsonParseField: String?
) : Converter<ResponseBody, T> {
    /**
     * use closes the body on every path, including the early returns.
     */
    override fun convert(value: ResponseBody): T? = value.use { body ->
        val reader = gson.newJsonReader(body.charStream())
        if (jsonParseField == null) return adapter.read(reader)
        // Expects a top-level object; an array or a primitive makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // The first field of that name is read and the rest of the body is left unread.
            if (reader.nextName() == jsonParseField) return adapter.read(reader)
            reader.skipValue()
        }
        null
    }
}
