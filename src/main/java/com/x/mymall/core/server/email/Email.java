package com.x.mymall.core.server.email;

import java.io.Serializable;

/**
 * Named only by the server-side StoreManagedService; no member is used.
 */
public class Email implements Serializable {
}
