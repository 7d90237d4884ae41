/*
 * Parses a JSONObject into a ParsedResult with a ParseContext, possibly throwing JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface ObjectParser {
  ParsedResult parse(ParseContext context, JSONObject json) throws JSONException;
}
