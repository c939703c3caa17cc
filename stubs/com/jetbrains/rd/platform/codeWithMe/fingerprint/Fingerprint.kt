// Stand-in for the host's session fingerprints, read from and written to the sessions file of a log folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import com.intellij.openapi.application.PathManager
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

class Fingerprint(val fingerprint: String)

/** A session's fingerprint: the hash of the address it connects to and the client's identity. */
class ClientFingerprint private constructor(val fingerprint: String) {
  companion object {
    fun from(uri: URI, identity: String): ClientFingerprint =
      ClientFingerprint(MessageDigest.getInstance("SHA-256").digest("$uri\n$identity".toByteArray()).joinToString("") { "%02x".format(it) })
  }
}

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

  /** Adds the fingerprint to the sessions file of the log folder. */
  fun writeSessionFingerprint(session: ClientFingerprint) {
    val path = PathManager.getLogDir().resolve(SESSIONS_JSON)
    val known = if (Files.exists(path)) getFingerprints(path, false).map { it.fingerprint } else emptyList()
    Files.createDirectories(path.parent)
    JsonFactory().createGenerator(Files.newOutputStream(path)).use { generator ->
      generator.writeStartArray()
      for (fingerprint in known + session.fingerprint) {
        generator.writeStartObject()
        generator.writeStringField("fingerprint", fingerprint)
        generator.writeEndObject()
      }
      generator.writeEndArray()
    }
  }

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}
