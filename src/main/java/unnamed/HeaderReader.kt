package unnamed

import java.io.EOFException

class HeaderReader(val source: g12)
{
    /**
     * Shared budget: every line read is charged against it, so each later line gets a smaller
     * bound.
     */
    var limit = 262144L

    @Throws(EOFException::class)
    fun readHeaders(): fx1
    {
            // parse the result headers until the first blank line
            val headers = ArrayList<String>(20)
            while(true)
            {
                val line = readLine()
                // An empty line ends the headers, so line[0] below always has a character.
                if(line.isEmpty())
                    break

                // Key and value split by the first colon after the first character.
                val colon = line.indexOf(':', 1)
                // The search skips index 0, so ":a:b" gives name ":a" and value "b".
                if(colon != -1)
                {
                    val key = line.substring(0, colon)
                    val value = line.substring(colon + 1)

                    // Names and values alternate in one flat list, and only values are trimmed.
                    headers.add(key)
                    headers.add(value.trim())
                }
                else if(line[0] == ':')
                {
                    // Leading colon: empty name, the rest is the value.
                    val value = line.substring(1)

                    headers.add("")
                    headers.add(value.trim())
                }
                else
                {
                    // No colon.
                    headers.add("")
                    headers.add(line.trim())
                }
            }
            return fx1(headers.toTypedArray(), null)
    }

    /**
     * Reads one line from the source, bounded by and charged against the remaining limit.
     */
    @Throws(EOFException::class)
    fun readLine(): String
    {
            val line = source.t(limit)
            limit -= line.length
            return line
    }
}
