/*
 * Reads a channel id from a JSON string, adds it to the builder's URI path and returns it together
 * with the builder's id. If `mw.l` rejects the index, it returns null instead.
 */
package channels

import com.google.android.gms.internal.ads.mw
import json.JsonException
import json.JsonValue
import parser.ParserStep
import request.ChannelIdBuilder
import response.ChannelIdResult

internal class ChannelIdFieldParser(private val builder: ChannelIdBuilder) : FieldParser,
    ParserStep {

    override fun parseChannelId(
        index: Int,
        value: String?,
        input: LinkedHashMap<String, String>?
    ): ChannelIdResult? {
        if (!mw.l(index)) {
            return null
        }

        val channelIdValue = JsonValue.parseString(value).optMap().get("channel_id")
            ?: throw JsonException("Missing required field: 'channel_id'")
        val channelId = channelIdValue.getString() as String
        // The path is extended only when the builder has a URI builder, and `id()` is read after
        // that step.
        builder.uriBuilder?.appendPath(channelId)
        val id = builder.id().toString()

        return ChannelIdResult(channelId = channelId, id = id)
    }
}
