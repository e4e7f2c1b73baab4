/*
 * Loads translations from the given file and stores them in the repository paired with the locale
 * code, replacing the previous pair.
 */
package app.translations

import app.core.LocaleSource
import java.io.File

class TranslationCacheWriter(
    private val repository: TranslationRepository,
    private val locale: LocaleSource,
    private val file: File
) {
    suspend fun write() {
        repository.translations = locale.code to repository.loadTranslations(file)
    }
}
