/*
 * A Serializable type that can also render itself as a JSONObject.
 */
package app.json;

import java.io.Serializable;

import org.json.JSONObject;

public interface JsonConvertible extends Serializable
{
	JSONObject toJson();
}
