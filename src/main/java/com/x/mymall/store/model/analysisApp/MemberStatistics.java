/*
 * Empty serializable class that declares no fields, constructors or methods of its own.
 */
package com.x.mymall.store.model.analysisApp;

import java.io.Serializable;

public class MemberStatistics implements Serializable {
}
