package unnamed

import android.content.Context

/** The device's own music, as [LocalRingReader] reads it. */
object RingtoneRepository {
    suspend fun getLocalRingtones(context: Context) = LocalRingReader.load(context)
}
