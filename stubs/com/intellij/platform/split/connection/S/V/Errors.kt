// Stand-in for the host platform's connection errors: a failure that ends the connection, and one that it recovers from.
package com.intellij.platform.split.connection.S.V

class V(message: String) : Exception(message)

class q(message: String) : Exception(message)
