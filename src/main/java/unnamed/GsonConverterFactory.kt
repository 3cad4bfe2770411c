/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with the
 * Gson adapter for each declared type; jsonParseField is passed only to the response converter.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class GsonConverterFactory(
    private val gson: Gson,
    private val jsonParseField: String?
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // This never returns null, so Retrofit chooses this factory for every body type and never
        // consults a later factory.
        return GsonRequestConverter(gson, gson.getAdapter(TypeToken.get(type)))
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return GsonResponseConverter(gson, gson.getAdapter(TypeToken.get(type)), jsonParseField)
    }
}
