package com.x.mymall.core.contract;

import java.io.Serializable;

/**
 * Named only by the server-side GoodsManagedService; no member is used.
 */
public class VersionInfo implements Serializable {
}
