/*
 * Adds nothing to AbstractFloatingResponse; its response code starts as ERROR.
 */
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
}
