// Stand-in for the host platform's Application: only the members this program calls, with default results.
package com.intellij.openapi.application;

public class Application {
}
