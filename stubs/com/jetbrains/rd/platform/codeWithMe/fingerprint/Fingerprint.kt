// Stand-in for the host's session fingerprints, read from the sessions file of a log folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.nio.file.Files
import java.nio.file.Path

class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  /** Reads the "fingerprint" fields of the objects in the file; with [failOnError] false a broken file reads as empty. */
  fun getFingerprints(path: Path, failOnError: Boolean): List<Fingerprint> = try {
    JsonFactory().createParser(Files.newInputStream(path)).use { parser ->
      val result = mutableListOf<Fingerprint>()
      while (parser.nextToken() != null) {
        if (parser.currentToken == JsonToken.FIELD_NAME && parser.currentName() == "fingerprint" && parser.nextToken() == JsonToken.VALUE_STRING) {
          result += Fingerprint(parser.text)
        }
      }
      result
    }
  }
  catch (e: Exception) {
    if (failOnError) throw e else emptyList()
  }

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}
