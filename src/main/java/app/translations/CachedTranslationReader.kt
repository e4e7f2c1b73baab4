/*
 * Loads the cached translations file for the current locale into the repository, then logs and
 * rethrows any failure. The file is the locale code plus .xml inside the repository's directory,
 * so a code of da gives da.xml. A configured timeout of zero or more runs the load through
 * TranslationCacheWriter under that limit.
 */
package app.translations

import app.core.LocaleSource
import app.core.Logger
import app.core.Timeouts
import app.localeformat.describe
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.withTimeout

class CachedTranslationReader(
    private val locale: LocaleSource,
    private val activeRepository: TranslationRepository
) {
    suspend fun read() {
        Logger.info("Reading cached Translations for: ${locale.describe()}", null)

        val file =
            File(activeRepository.file, "${locale.code}.xml")

        runCatching {
            val timeout = Timeouts.CACHE_READ
            // A negative timeout reads the cache without a time limit.
            if (timeout >= 0L) {
                // When the limit expires, a cancellation exception is thrown that runCatching
                // catches, logs and rethrows. A timeout of zero expires at once.
                withTimeout(timeout) {
                    val cacheWriter =
                        TranslationCacheWriter(
                            this@CachedTranslationReader.activeRepository,
                            this@CachedTranslationReader.locale,
                            file
                        )
                    cacheWriter.write()
                }
            } else {
                val code = locale.code
                activeRepository.translations = code to activeRepository.loadTranslations(file)
            }
        }.onFailure {
            // A missing file gets its own message with the absolute path, but getOrThrow still
            // rethrows it.
            if (it is FileNotFoundException) {
                Logger.error(
                    "Reading cached Translation failed: No cached file ${file.absoluteFile} present",
                    null
                )
            } else {
                Logger.error("Reading cached Translation failed", it)
            }
        }.getOrThrow()
    }

}
