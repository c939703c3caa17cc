// Stand-in for the host platform's options of opening a project.
package com.intellij.ide.impl

class OpenProjectTask
